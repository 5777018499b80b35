/*
 * Gson fills products from the "products" key of the search answer. SearchProduct is Serializable
 * so that a whole list of them can be written into CaptionEntry's parcel.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The product search's answer; a picked product is also kept in a post (CaptionDao, column a).
 */
public class CaptionModels extends BaseResponse {

    @SerializedName("products")
    public ArrayList<SearchProduct> products;

    public static class SearchProduct implements Serializable {
        @SerializedName("id")
        public int id;

        @SerializedName("code")
        public String code;

        @SerializedName("name")
        public String name;

        @SerializedName("unit_sentence")
        public String unitSentence;

        /**
         * Set from the JSON "selected" key; false when the key is absent.
         */
        @SerializedName("selected")
        public boolean selected;
    }
}
