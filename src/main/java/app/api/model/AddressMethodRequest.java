/*
 * Request body that sets an address method's active flag and its am and pm start and end times,
 * sent with the inherited user_info block.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

public class AddressMethodRequest extends BaseRequest2 {
    /**
     * Serialized under the time key; the four bounds are plain strings, so no time format is
     * checked here.
     */
    public static class TimeSlots {
        @SerializedName("am_start")
        public String amStart;

        @SerializedName("am_end")
        public String amEnd;

        @SerializedName("pm_start")
        public String pmStart;

        @SerializedName("pm_end")
        public String pmEnd;
    }

    @SerializedName("addr_method")
    public String addrMethod;
    @SerializedName("active")
    public boolean active;
    @SerializedName("time")
    public TimeSlots time;
}
