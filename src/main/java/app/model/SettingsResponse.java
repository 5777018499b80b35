/*
 * Wraps a result object that holds am and pm start and end times as strings, an address method and
 * an active flag.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class SettingsResponse extends BaseResponse {

    @SerializedName("result")
    public Settings result;

    public class Settings {

        @SerializedName("am_start")
        public String amStart;

        @SerializedName("am_end")
        public String amEnd;

        @SerializedName("pm_start")
        public String pmStart;

        @SerializedName("pm_end")
        public String pmEnd;

        @SerializedName("addr_method")
        public String addrMethod;

        /**
         * Boxed, so a missing active key leaves null rather than false.
         */
        @SerializedName("active")
        public Boolean active;
    }
}
