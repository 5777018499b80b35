/*
 * Request body reporting the operating system and app store. setOperatingSystemAndroid writes the
 * fixed text ANDROID, and setAppStore stores the value it is given.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

public class AppStoreRequest extends BaseRequest2 {
    @SerializedName("operating_system")
    public String operatingSystem;
    @SerializedName("app_store")
    public String appStore;
    public void setAppStore(String appStore) {
        this.appStore = appStore;
    }
    public void setOperatingSystemAndroid() {
        this.operatingSystem = "ANDROID";
    }
}
