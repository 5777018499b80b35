/*
 * Request body combining a page number, a process id and a date range nested under date as f_dt
 * and t_dt.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

public class PagedDateQuery extends BaseRequest2 {
    public static class DateRangeValue {
        @SerializedName("f_dt")
        public String fromDate;

        @SerializedName("t_dt")
        public String toDate;
    }

    @SerializedName("page")
    public int page;

    @SerializedName("process_id")
    public int processId;

    @SerializedName("date")
    public DateRangeValue date;
    
    /**
     * Creates the DateRangeValue up front so callers can set date.fromDate and date.toDate without
     * a null check.
     */
    public PagedDateQuery()
    {
        date = new DateRangeValue();
    }
}
