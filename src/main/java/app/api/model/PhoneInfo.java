/*
 * Device description filled entirely in the constructor with store, app version, system, model and
 * API level, each sent as a string.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

import android.os.Build;
import com.evlerix.imi24.appManager.utility.AppUtils;

public class PhoneInfo {
    @SerializedName("app_store")
    public String appStore;

    @SerializedName("app_version")
    public String appVersion;

    @SerializedName("phone_system")
    public String phoneSystem;

    @SerializedName("phone_model")
    public String phoneModel;

    @SerializedName("phone_api")
    public String phoneApi;
    public PhoneInfo()
    {
        // The store comes from AppUtils.defaultStore at the moment of construction, turned into
        // text.
        appStore = AppUtils.defaultStore.toString();
        // The app version is a fixed constant converted to text, so it does not change at run
        // time.
        appVersion = String.valueOf(38);
        phoneSystem = "android";
        // Joins manufacturer and model with a double dash, so manufacturer X and model Y give
        // X--Y.
        phoneModel = Build.MANUFACTURER + "--" + Build.MODEL;
        // The platform API level is sent as a decimal string, for example 30 becomes "30".
        phoneApi = String.valueOf(Build.VERSION.SDK_INT);
    }
}
