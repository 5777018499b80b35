package app.api.model;

public class AddressRequest extends BaseRequest2 {
    /**
     * The int ids default to 0 if never set. lat and lng are held as strings.
     */
    public static class AddressDetail {
        @m6.c_2("id")
        public int id;
        @m6.c_2("order_id")
        public int orderId;
        @m6.c_2("area_id")
        public int areaId;
        @m6.c_2("address")
        public String address;
        @m6.c_2("postal_code")
        public String postalCode;
        @m6.c_2("area_name")
        public String areaName;
        @m6.c_2("lat")
        public String lat;
        @m6.c_2("lng")
        public String lng;
    }

    @m6.c_2("address")
    public AddressDetail address;
}
