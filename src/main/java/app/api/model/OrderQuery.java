/*
 * Request body carrying one order id under order_id, plus user_info.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

public class OrderQuery extends BaseRequest2 {
    @SerializedName("order_id")
    public int orderId;
}
