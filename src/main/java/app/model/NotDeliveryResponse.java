/*
 * Binds the not_delivery array to a list of Order objects.
 */
package app.model;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class NotDeliveryResponse  extends BaseResponse {

    @SerializedName("not_delivery")
    public ArrayList<Order> notDeliveryOrders;
}
