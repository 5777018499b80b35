/*
 * Gson fills products from the "products" key of the answer; each ProductSale is an inner,
 * non-static class with four flat fields.
 */
package app.model;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

/**
 * The products whose sales can be reported: id, name, unit sentence and category.
 */
public class ProductSaleModels extends BaseResponse {

    @SerializedName("products")
    public ArrayList<ProductSale> products;

    public class ProductSale {

        @SerializedName("id")
        public int id;

        @SerializedName("name")
        public String name;

        /**
         * Kept as the text the answer sends.
         */
        @SerializedName("unit_sentence")
        public String unitSentence;

        @SerializedName("category")
        public String category;
    }
}
