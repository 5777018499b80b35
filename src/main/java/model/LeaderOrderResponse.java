/*
 * Gson fills orders from the answer's "orders" array, each with a name, price, number and a date
 * that the reading Gson turns into a java.util.Date.
 */
package model;

import java.util.ArrayList;
import java.util.Date;

import com.google.gson.annotations.SerializedName;

import app.model.BaseResponse;

/**
 * One leader's orders over a range.
 */
public class LeaderOrderResponse extends BaseResponse {

    @SerializedName("orders")
    public ArrayList<LeaderOrder> orders;

    /**
     * A non-static inner class, so each LeaderOrder belongs to an enclosing response instance.
     */
    public class LeaderOrder {

        @SerializedName("name")
        public String name;

        @SerializedName("price")
        public double price;

        @SerializedName("number")
        public int number;

        @SerializedName("date")
        public Date date;
    }
}
