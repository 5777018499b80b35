package app.api.model;

import com.google.gson.annotations.SerializedName;

import app.common.AppConstants;
import com.evlerix.imi24.appManager.utility.AppUtils;

public class BaseRequest2  {
    @SerializedName("user_info")
    public UserInfo userInfo;

    /**
     * Because the field is transient, default Java serialization skips it.
     */
    public transient String deviceId;
    public BaseRequest2()
    {
        // userInfo is created only when userId is non-zero; otherwise it stays null.
        if (AppConstants.userId != 0) {
            userInfo = new UserInfo();
        }
        deviceId = AppUtils.generateRandomString();
    }
}
