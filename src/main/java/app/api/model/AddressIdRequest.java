/*
 * Request body carrying one address id under address_id, with the inherited user_info block.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

public class AddressIdRequest extends BaseRequest2 {
    @SerializedName("address_id")
    public int addressId;
}
