/*
 * Maps one page of the branch's order list from JSON through Gson. Each Order is a summary row,
 * and its location reuses OrderInfo.CustomerDetails, so the list and the single-order answer share
 * one map-point type.
 */
package app.model;

import java.util.ArrayList;
import java.util.Date;

import com.google.gson.annotations.SerializedName;

/**
 * One page of the branch's orders.
 */
public class OrderPageResponse extends BaseResponse {

    /**
     * Null when the answer has no "items" key; an empty JSON array gives an empty list.
     */
    @SerializedName("items")
    public ArrayList<Order> items;

    public static class Order {

        @SerializedName("id")
        public int id;

        @SerializedName("status_id")
        public int statusId;

        @SerializedName("cancel_status")
        public int cancelStatus;

        @SerializedName("number")
        public int number;

        @SerializedName("customer_name")
        public String customerName;

        @SerializedName("customer_phone")
        public String customerPhone;

        @SerializedName("date")
        public Date date;

        @SerializedName("delivery_type")
        public String deliveryType;

        @SerializedName("address")
        public String address;

        @SerializedName("location")
        public OrderInfo.CustomerDetails location;

        @SerializedName("payment_method")
        public String paymentMethod;

        @SerializedName("payment_title")
        public String paymentTitle;

        /**
         * The five price parts are kept separately as sent; no total is worked out here.
         */
        @SerializedName("products_price")
        public double productsPrice;

        @SerializedName("tax_price")
        public double taxPrice;

        @SerializedName("delivery_price")
        public double deliveryPrice;

        @SerializedName("packing_price")
        public double packingPrice;

        @SerializedName("discount_price")
        public double discountPrice;
    }
}
