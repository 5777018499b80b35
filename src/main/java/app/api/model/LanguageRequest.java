/*
 * Standalone request that does not extend BaseRequest2, so it carries no user_info. The
 * constructor fills lang and token, and setData supplies the string list.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

import app.common.AppConstants;
import java.util.ArrayList;

public class LanguageRequest {
    @SerializedName("data")
    private ArrayList<String> data;
    @SerializedName("lang")
    private String lang;

    @SerializedName("token")
    private String token;

    public LanguageRequest() {
        // The lang key takes AppConstants.theme and the token key takes AppConstants.language,
        // both read once at construction.
        lang = AppConstants.theme;
        token = AppConstants.language;
    }

    public void setData(ArrayList<String> data) {
        this.data = data;
    }
}
