/*
 * Request body that wraps one address record under the address key: the record, order and area
 * ids, the text address, postal code, area name and coordinates.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

public class AddressRequest extends BaseRequest2 {
    public static class AddressDetail {
        @SerializedName("id")
        public int id;
        @SerializedName("order_id")
        public int orderId;
        @SerializedName("area_id")
        public int areaId;
        @SerializedName("address")
        public String address;
        @SerializedName("postal_code")
        public String postalCode;
        @SerializedName("area_name")
        public String areaName;
        /**
         * Latitude and longitude are held as strings, not numbers, so they reach the JSON as
         * quoted values.
         */
        @SerializedName("lat")
        public String lat;
        @SerializedName("lng")
        public String lng;
    }

    @SerializedName("address")
    public AddressDetail address;
}
