package app.api.model;

public class PhoneInfoRequest extends BaseRequest2 {
    @m6.c_2("phone_info")
    public PhoneInfo phoneInfo;
    /**
     * phoneInfo is built eagerly, so it is never null after construction.
     */
    public PhoneInfoRequest() {
        phoneInfo = new PhoneInfo();
    }
}
