/*
 * Request body pairing a clerk id with a date range, whose bounds nest under date as f_dt and
 * t_dt.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

public class ClerkDateRequest extends BaseRequest2 {
    public static class DateRangeValueZ {
        @SerializedName("f_dt")
        public String fromDate;

        @SerializedName("t_dt")
        public String toDate;
    }

    /**
     * Starts out null, so the caller creates the DateRangeValueZ before filling in its dates.
     */
    @SerializedName("date")
    public DateRangeValueZ date;

    @SerializedName("clerk_id")
    public int clerkId;
}
