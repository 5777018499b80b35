package app.api.model;

import com.google.gson.annotations.SerializedName;

import app.model.OrderPageResponse;

public class ProcessRequest extends BaseRequest2 {
    @SerializedName("order_id")
    public int orderId;

    @SerializedName("process_id")
    public int processId;
    /**
     * Unlike the other fields, status has no @SerializedName annotation.
     */
    public OrderPageResponse.Order status;
}
