package app.api.model;

public class DateRangeQuery extends BaseRequest2 {
    @m6.c_2("date")
    public DateRangeValue date;

    /**
     * date stays null until the caller assigns it.
     */
    public static class DateRangeValue {
        @m6.c_2("f_dt")
        public String fromDate;

        @m6.c_2("t_dt")
        public String toDate;
    }
}
