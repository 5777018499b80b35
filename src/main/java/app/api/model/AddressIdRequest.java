package app.api.model;

/**
 * addressId defaults to 0 unless it is set.
 */
public class AddressIdRequest extends BaseRequest2 {
    @m6.c_2("address_id")
    public int addressId;
}
