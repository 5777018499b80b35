package app.api.model;

/**
 * profileSetting stays null until the caller assigns it.
 */
public class ProfileSettingRequest extends BaseRequest2 {
    @m6.c_2("profile_setting")
    public ProfileSetting profileSetting;

    public static class ProfileSetting {
        @m6.c_2("device")
        public String device;

        @m6.c_2("avatar")
        public String avatar;
    }
}
