package app.api.model;

public class DateRangeRequest extends BaseRequest2 {
    @m6.c_2("date")
    public DateRangeFilter date;

    /**
     * Both dates are plain strings, and date stays null until it is assigned.
     */
    public static class DateRangeFilter {
        @m6.c_2("f_dt")
        public String fromDate;

        @m6.c_2("t_dt")
        public String toDate;
    }
}
