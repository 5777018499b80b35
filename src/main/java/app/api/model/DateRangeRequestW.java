/*
 * Request body carrying a date range nested under date as f_dt and t_dt; the date object starts
 * null.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

public class DateRangeRequestW extends BaseRequest2 {
    @SerializedName("date")
    public DateRangeValueW date;

    public static class DateRangeValueW {

        @SerializedName("f_dt")
        public String fromDate;

        @SerializedName("t_dt")
        public String toDate;
    }
}
