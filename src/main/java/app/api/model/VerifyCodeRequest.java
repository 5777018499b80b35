/*
 * Request body sending a code together with the mobile number and country code id it belongs to.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

public class VerifyCodeRequest extends BaseRequest2{
    @SerializedName("mobile")
    public String mobile;

    @SerializedName("country_code_id")
    public int countryCodeId;

    @SerializedName("code")
    public String code;
}
