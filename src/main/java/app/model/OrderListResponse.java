package app.model;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class OrderListResponse extends BaseResponse {

    @SerializedName("orders")
    public ArrayList<OrderEntry> orders;

    /**
     * Single-letter keys n and v map to the order's day ("yyyy-MM-dd") and its amount.
     */
    public class OrderEntry {

        @SerializedName("n")
        public String date;

        @SerializedName("v")
        public int amount;
    }
}
