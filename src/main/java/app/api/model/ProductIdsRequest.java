/*
 * Request body listing products under product_ids, each an id with an untyped properties list.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ProductIdsRequest extends BaseRequest2 {
    public static class ProductId {
        @SerializedName("id")
        public int id;

        /**
         * Elements are plain Object, so their JSON shape depends on whatever objects the caller
         * adds.
         */
        @SerializedName("properties")
        public ArrayList<Object> properties;
    }

    @SerializedName("product_ids")
    public ArrayList<ProductId> productIds;
}
