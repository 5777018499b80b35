/*
 * Wraps one report: the total sell count as an int, and the total price, delivery price, tax,
 * commission and discount as doubles.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class ReportResponse extends BaseResponse {

    @SerializedName("report")
    public Report report;

    public class Report {

        @SerializedName("total_sell")
        public int totalSell;

        @SerializedName("total_price")
        public double totalPrice;

        @SerializedName("delivery_price")
        public double deliveryPrice;

        @SerializedName("tax")
        public double tax;

        @SerializedName("commission")
        public double commission;

        @SerializedName("discount")
        public double discount;
    }
}
