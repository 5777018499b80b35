package app.api.model;

/**
 * Both ids default to 0 unless they are set.
 */
public class CancelRequest extends BaseRequest2 {
    @m6.c_2("order_id")
    public int orderId;

    @m6.c_2("cancel_id")
    public int cancelId;
}
