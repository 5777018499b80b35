/*
 * Gson fills the sold totals under summary and the discount from "discount_amount"; summary stays
 * null when nothing sold, so callers must check it first.
 */
package responses;

import com.google.gson.annotations.SerializedName;

import app.model.BaseResponse;

/**
 * One product's sales over a range; summary is absent when it sold nothing.
 */
public class SaleResponse extends BaseResponse {

    @SerializedName("summary")
    public Summary summary;

    @SerializedName("discount_amount")
    public double discountAmount;

    public class Summary {

        @SerializedName("total_amount")
        public double totalAmount;

        @SerializedName("total_discount")
        public double totalDiscount;

        @SerializedName("count")
        public int count;
    }
}
