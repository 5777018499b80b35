package app.api.model;

import android.os.Build;
import com.evlerix.imi24.appManager.utility.AppUtils;

public class PhoneInfo {
    @m6.c_2("app_store")
    public String appStore;

    @m6.c_2("app_version")
    public String appVersion;

    @m6.c_2("phone_system")
    public String phoneSystem;

    @m6.c_2("phone_model")
    public String phoneModel;

    @m6.c_2("phone_api")
    public String phoneApi;
    /**
     * All values are fixed at construction. phoneModel joins manufacturer and model with "--": "M"
     * and "X1" give "M--X1".
     */
    public PhoneInfo()
    {
        appStore = AppUtils.defaultStore.toString();
        // The version is hard-coded as "38".
        appVersion = String.valueOf(38);
        phoneSystem = "android";
        phoneModel = Build.MANUFACTURER + "--" + Build.MODEL;
        phoneApi = String.valueOf(Build.VERSION.SDK_INT);
    }
}
