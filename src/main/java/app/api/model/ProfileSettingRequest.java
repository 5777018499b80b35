/*
 * Request body nesting device and avatar strings under profile_setting. The nested object starts
 * null, so the caller creates it.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

public class ProfileSettingRequest extends BaseRequest2 {
    @SerializedName("profile_setting")
    public ProfileSetting profileSetting;

    public static class ProfileSetting {
        @SerializedName("device")
        public String device;

        @SerializedName("avatar")
        public String avatar;
    }
}
