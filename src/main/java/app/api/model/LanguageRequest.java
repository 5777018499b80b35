package app.api.model;

import app.common.AppConstants;
import java.util.ArrayList;

/**
 * Does not extend BaseRequest2, so it has no userInfo or deviceId.
 */
public class LanguageRequest {
    @m6.c_2("data")
    private ArrayList<String> data;
    @m6.c_2("lang")
    private String lang;

    @m6.c_2("token")
    private String token;

    public LanguageRequest() {
        lang = AppConstants.theme;
        token = AppConstants.language;
    }

    public void setData(ArrayList<String> data) {
        this.data = data;
    }
}
