/*
 * Login request body holding the mobile number, country code id, a hash, the operating system and
 * a firebase token. The private fields are filled only through their setters before sending.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

public class LoginRequest extends BaseRequest2 {

    @SerializedName("mobile")
    private String mobile;

    @SerializedName("country_code_id")
    private int countryCodeId;
    /**
     * Set only through setHash; this class does not compute it.
     */
    @SerializedName("hash")
    private String hash;

    @SerializedName("operating_system")
    public String operatingSystem;
    @SerializedName("firebase_token")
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
     * Writes the fixed text ANDROID; until this is called, operating_system stays null.
     */
    public void setOperatingSystemAndroid() {
        this.operatingSystem = "ANDROID";
    }
}
