/*
 * Request body carrying a date range nested under date as f_dt and t_dt; the date object starts
 * null.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

public class DateRangeRequestY extends BaseRequest2 {

    @SerializedName("date")
    public DateRangeValueY date;

    public static class DateRangeValueY {

        @SerializedName("f_dt")
        public String fromDate;

        @SerializedName("t_dt")
        public String toDate;
    }
}
