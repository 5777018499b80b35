/*
 * Carries the sign-in result: access token, user and shop ids, name, mobile with country code,
 * active flag, role, default language, domain and the user's branches.
 */
package app.model;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class LoginResponse extends BaseResponse {

    @SerializedName("access_token")
    public String accessToken;

    @SerializedName("user_id")
    public int userId;

    @SerializedName("shop_id")
    public int shopId;

    @SerializedName("fname")
    public String firstName;

    @SerializedName("lname")
    public String lastName;

    @SerializedName("mobile")
    public String mobile;

    @SerializedName("country_code_id")
    public int countryCodeId;

    @SerializedName("country_code")
    public String countryCode;

    @SerializedName("active")
    public boolean active;

    @SerializedName("role")
    public String role;

    /**
     * The elements reuse BranchesResponse.BranchItem, so the same id, name and monetary_unit keys
     * apply.
     */
    @SerializedName("branches")
    public ArrayList<BranchesResponse.BranchItem> branches;

    @SerializedName("default_lang")
    public String defaultLang;

    @SerializedName("domain")
    public String domain;
}
