package app.api.model;

import com.google.gson.annotations.SerializedName;

import app.common.AppConstants;

public class UserInfo {
    @SerializedName("mobile")
    public String mobile;

    @SerializedName("user_id")
    public int userId;

    @SerializedName("shop_id")
    public int shopId;

    @SerializedName("branch_id")
    public int branchId;

    @SerializedName("country_code_id")
    public int countryCodeId;
    @SerializedName("country_code")
    public String countryCode;

    /**
     * Every value is copied from AppConstants statics when the object is built. userId comes from
     * AppConstants.userId, the same static BaseRequest2 checks.
     */
    public UserInfo() {
        mobile = AppConstants.mobile;
        userId = AppConstants.userId;
        shopId = AppConstants.shopId;
        branchId = AppConstants.branchId;
        countryCodeId = AppConstants.countryCodeId;
        countryCode = AppConstants.countryCode;
    }
}
