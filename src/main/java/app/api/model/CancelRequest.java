/*
 * Request body naming an order id and a cancel id, plus the inherited user_info block.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

public class CancelRequest extends BaseRequest2 {
    @SerializedName("order_id")
    public int orderId;

    @SerializedName("cancel_id")
    public int cancelId;
}
