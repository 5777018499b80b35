/*
 * Request body carrying only a date range, with from and to strings nested under date as f_dt and
 * t_dt.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

public class DateRangeQuery extends BaseRequest2 {
    @SerializedName("date")
    public DateRangeValue date;

    public static class DateRangeValue {
        @SerializedName("f_dt")
        public String fromDate;

        @SerializedName("t_dt")
        public String toDate;
    }
}
