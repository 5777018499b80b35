/*
 * Holds a list of Order objects under the orders key and parcels it after the base status and
 * message, each element through Order's own parcel code.
 */
package app.model;

import android.os.Parcel;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class OrdersResponse extends BaseResponse {

    @SerializedName("orders")
    public ArrayList<Order> orders;

    protected OrdersResponse(Parcel in) {
        super(in);
        // createTypedArrayList rebuilds each element with Order.CREATOR, matching writeTypedList
        // below.
        orders = in.createTypedArrayList(Order.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // A null list is written so that it reads back as null.
        dest.writeTypedList(orders);
    }

    public static final Creator<OrdersResponse> CREATOR = new Creator<OrdersResponse>() {
        @Override
        public OrdersResponse createFromParcel(Parcel in) {
            return new OrdersResponse(in);
        }

        @Override
        public OrdersResponse[] newArray(int size) {
            return new OrdersResponse[size];
        }
    };
}
