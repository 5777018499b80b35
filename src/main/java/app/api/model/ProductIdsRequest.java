package app.api.model;

import java.util.ArrayList;

public class ProductIdsRequest extends BaseRequest2 {
    /**
     * properties is typed as a list of Object and starts out null.
     */
    public static class ProductId {
        @m6.c_2("id")
        public int id;

        @m6.c_2("properties")
        public ArrayList<Object> properties;
    }

    @m6.c_2("product_ids")
    public ArrayList<ProductId> productIds;
}
