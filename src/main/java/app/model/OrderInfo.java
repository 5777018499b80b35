/*
 * Maps one order answer from JSON through Gson: order holds the OrderDetails, and plans sits
 * beside it at the top level. OrderDetails nests the customer's CustomerDetails, the questions and
 * the order items. CustomerDetails is also reused by OrderPageResponse.Order, and it is the only
 * type here that travels in a Parcel, writing and reading its four fields in the same order.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

import com.google.gson.annotations.SerializedName;

/**
 * One order with its items, questions and plans.
 */
public class OrderInfo extends BaseResponse {

    @SerializedName("order")
    public OrderDetails order;

    /**
     * Null, not empty, when the answer has no "plans" key.
     */
    @SerializedName("plans")
    public ArrayList<Plan> plans;

    /**
     * Absent numeric keys leave their fields at 0, and absent strings, dates and lists leave them
     * null.
     */
    public static class OrderDetails {

        /**
         * status_id and cancel_status are kept as raw numbers; no meaning is given to them here.
         */
        @SerializedName("status_id")
        public int statusId;

        @SerializedName("cancel_status")
        public int cancelStatus;

        @SerializedName("order_number")
        public int orderNumber;

        @SerializedName("description")
        public String description;

        @SerializedName("payment_method")
        public String paymentMethod;

        @SerializedName("payment_text")
        public String paymentText;

        @SerializedName("address_type")
        public String addressType;

        @SerializedName("address")
        public String address;

        @SerializedName("postal_code")
        public String postalCode;

        @SerializedName("location")
        public CustomerDetails location;

        /**
         * Gson parses the four times into Date; how the text is read depends on the Gson instance
         * that parses the answer.
         */
        @SerializedName("order_time")
        public Date orderTime;

        @SerializedName("preparation_time")
        public Date preparationTime;

        @SerializedName("delivery_time")
        public Date deliveryTime;

        @SerializedName("server_time")
        public Date serverTime;

        /**
         * Prices are doubles exactly as sent; nothing here adds them up or checks that they agree.
         */
        @SerializedName("order_price")
        public double orderPrice;

        @SerializedName("discount_price")
        public double discountPrice;

        @SerializedName("tax_price")
        public double taxPrice;

        @SerializedName("commission_price")
        public double commissionPrice;

        @SerializedName("delivery_price")
        public double deliveryPrice;

        @SerializedName("credit_price")
        public double creditPrice;

        @SerializedName("questions")
        public ArrayList<Question> questions;

        @SerializedName("order_items")
        public ArrayList<Item> orderItems;
    }

    public static class Question {

        @SerializedName("text")
        public String text;

        @SerializedName("type")
        public String type;

        @SerializedName("answer")
        public String answer;
    }

    /**
     * One order line; count, price and discount are kept as sent, and no line total is worked out
     * here.
     */
    public static class Item {

        @SerializedName("image_path")
        public String imagePath;

        @SerializedName("name")
        public String name;

        @SerializedName("tags")
        public ArrayList<String> tags;

        @SerializedName("note")
        public String note;

        @SerializedName("count")
        public int count;

        @SerializedName("price")
        public double price;

        @SerializedName("discount")
        public double discount;
    }

    /**
     * A plan attached to the order, holding only its name and price.
     */
    public static class Plan {

        @SerializedName("name")
        public String name;

        @SerializedName("price")
        public double price;
    }

    /**
     * The customer's name, phone and map point; parcelled with app.model.Order.
     */
    public static class CustomerDetails implements Parcelable, Serializable {

        @SerializedName("name")
        public String name;

        @SerializedName("phone")
        public String phone;

        @SerializedName("latitude")
        public double latitude;

        @SerializedName("longitude")
        public double longitude;

        /**
         * Parcel constructor used by CREATOR; it reads name, phone, latitude and longitude in the
         * order writeToParcel writes them.
         */
        protected CustomerDetails(Parcel in) {
            name = in.readString();
            phone = in.readString();
            latitude = in.readDouble();
            longitude = in.readDouble();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(phone);
            dest.writeDouble(latitude);
            dest.writeDouble(longitude);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android looks up this field by name when it reads a CustomerDetails from a Parcel.
         */
        public static final Creator<CustomerDetails> CREATOR = new Creator<CustomerDetails>() {
            @Override
            public CustomerDetails createFromParcel(Parcel in) {
                return new CustomerDetails(in);
            }

            @Override
            public CustomerDetails[] newArray(int size) {
                return new CustomerDetails[size];
            }
        };
    }
}
