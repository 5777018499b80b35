package app.api.model;

import app.model.OrderListResponse2;

public class ProcessRequest extends BaseRequest2 {
    @m6.c_2("order_id")
    public int orderId;

    @m6.c_2("process_id")
    public int processId;
    /**
     * Unlike the other fields, status has no m6.c_2 annotation.
     */
    public OrderListResponse2.Order status;
}
