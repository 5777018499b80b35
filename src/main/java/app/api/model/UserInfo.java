package app.api.model;

import app.common.AppConstants;

public class UserInfo {
    @m6.c_2("mobile")
    public String mobile;

    @m6.c_2("user_id")
    public int userId;

    @m6.c_2("shop_id")
    public int shopId;

    @m6.c_2("branch_id")
    public int branchId;

    @m6.c_2("country_code_id")
    public int countryCodeId;
    @m6.c_2("country_code")
    public String countryCode;

    /**
     * Every value is copied from AppConstants statics when the object is built. userId comes from
     * toolbarHeight, the same static BaseRequest2 checks.
     */
    public UserInfo() {
        mobile = AppConstants.baseUrl;
        userId = AppConstants.toolbarHeight;
        shopId = AppConstants.densityDpi;
        branchId = AppConstants.screenHeight;
        countryCodeId = AppConstants.screenWidth;
        countryCode = AppConstants.currentUser;
    }
}
