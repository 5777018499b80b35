package app.api.model;

public class AppStoreRequest extends BaseRequest2 {
    @m6.c_2("operating_system")
    public String operatingSystem;
    @m6.c_2("app_store")
    public String appStore;
    public void setAppStore(String appStore) {
        this.appStore = appStore;
    }
    /**
     * operatingSystem stays null until this method is called.
     */
    public void setOperatingSystemAndroid() {
        this.operatingSystem = "ANDROID";
    }
}
