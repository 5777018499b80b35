/*
 * Gson fills summary and discount from the answer; callers must check summary for null before
 * reading its price and count.
 */
package model;

import com.google.gson.annotations.SerializedName;

import app.model.BaseResponse;

/**
 * One plan's sales over a range; summary is absent when it sold nothing.
 */
public class PlanSaleResponse extends BaseResponse {

    @SerializedName("summary")
    public Summary summary;

    @SerializedName("discount")
    public double discount;

    public class Summary {

        @SerializedName("price")
        public double price;

        @SerializedName("count")
        public int count;
    }
}
