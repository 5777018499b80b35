/*
 * Request body carrying a date range nested under date as f_dt and t_dt; the date object starts
 * null.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

public class DateRangeRequest extends BaseRequest2 {
    @SerializedName("date")
    public DateRangeFilter date;

    public static class DateRangeFilter {
        @SerializedName("f_dt")
        public String fromDate;

        @SerializedName("t_dt")
        public String toDate;
    }
}
