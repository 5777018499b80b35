package app.model;

import java.util.ArrayList;

import app.json.SerializedName;

public class OrderListResponse extends BaseResponse {

    @SerializedName("orders")
    public ArrayList<OrderEntry> orders;

    /**
     * Single-letter keys n and v map to name and an int value.
     */
    public class OrderEntry {

        @SerializedName("n")
        public String name;

        @SerializedName("v")
        public int value;
    }
}
