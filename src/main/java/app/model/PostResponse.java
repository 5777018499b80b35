/*
 * Gson fills products from the "products" key; each PublishProduct is a flat record with no id
 * linking it back to the post's own products.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The current name, unit, price and discount of a post's products.
 */
public class PostResponse extends BaseResponse {

    @SerializedName("products")
    public ArrayList<PublishProduct> products;

    public static class PublishProduct {
        @SerializedName("name")
        public String name;

        @SerializedName("unit")
        public String unit;

        @SerializedName("price")
        public double price;

        /**
         * A percentage as sent; nothing here applies it to the price.
         */
        @SerializedName("discount_percent")
        public double discountPercent;
    }
}
