/*
 * Request body that wraps a PhoneInfo, built when the request is constructed, under phone_info,
 * plus user_info.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

public class PhoneInfoRequest extends BaseRequest2 {
    @SerializedName("phone_info")
    public PhoneInfo phoneInfo;
    public PhoneInfoRequest() {
        phoneInfo = new PhoneInfo();
    }
}
