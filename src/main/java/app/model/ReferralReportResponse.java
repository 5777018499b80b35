/*
 * Maps a referral report from JSON through Gson. total, cleared and unsettled are each a Summary
 * of count and price, and payments repeats that Summary per payment type by extending it with a
 * type field.
 */
package app.model;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

/**
 * Orders of the users referred to the current user over a range: all of them, split by payment
 * type, and how many of them are cleared or still unsettled.
 */
public class ReferralReportResponse extends BaseResponse {

    @SerializedName("total")
    public Summary total;

    @SerializedName("payments")
    public ArrayList<Payment> payments;

    @SerializedName("cleared")
    public Summary cleared;

    @SerializedName("unsettled")
    public Summary unsettled;

    public static class Summary {

        @SerializedName("count")
        public int count;

        @SerializedName("price")
        public double price;
    }

    /**
     * Inherits count and price, so Gson fills all three fields from one JSON object.
     */
    public static class Payment extends Summary {

        /**
         * A PaymentMethod constant name.
         */
        @SerializedName("type")
        public String type;
    }
}
