package app.api.model;

/**
 * orderId defaults to 0 unless it is set.
 */
public class OrderIdRequest extends BaseRequest2 {
    @m6.c_2("order_id")
    public int orderId;
}
