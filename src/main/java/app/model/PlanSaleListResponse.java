/*
 * Maps the sale plan list from JSON through Gson; each PlanSale holds its products as PlanSaleItem
 * entries that carry only a name.
 */
package app.model;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

/**
 * The sale plans: each with its id, name, expiry and the names of its products.
 */
public class PlanSaleListResponse extends BaseResponse {

    @SerializedName("items")
    public ArrayList<PlanSale> items;

    public class PlanSale {

        @SerializedName("id")
        public int id;

        @SerializedName("name")
        public String name;

        /**
         * Kept as the raw text the answer sends; it is not parsed into a date here.
         */
        @SerializedName("expiration")
        public String expiration;

        @SerializedName("products")
        public ArrayList<PlanSaleItem> products;
    }

    public class PlanSaleItem {

        @SerializedName("name")
        public String name;
    }
}
