package app.api.model;

/**
 * Only operatingSystem is public. The other fields are set through setters, and countryCodeId
 * defaults to 0.
 */
public class LoginRequest extends BaseRequest2 {

    @m6.c_2("mobile")
    private String mobile;

    @m6.c_2("country_code_id")
    private int countryCodeId;
    @m6.c_2("hash")
    private String hash;

    @m6.c_2("operating_system")
    public String operatingSystem;
    @m6.c_2("firebase_token")
    private String firebaseToken;

    public void setCountryCodeId(int countryCodeId) {
        this.countryCodeId = countryCodeId;
    }

    public void setFirebaseToken(String firebaseToken) {
        this.firebaseToken = firebaseToken;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * operatingSystem stays null until this method is called.
     */
    public void setOperatingSystemAndroid() {
        this.operatingSystem = "ANDROID";
    }
}
