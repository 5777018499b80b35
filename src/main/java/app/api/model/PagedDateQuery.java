package app.api.model;

public class PagedDateQuery extends BaseRequest2 {
    public static class DateRangeValue {
        @m6.c_2("f_dt")
        public String fromDate;

        @m6.c_2("t_dt")
        public String toDate;
    }

    @m6.c_2("page")
    public int page;

    @m6.c_2("process_id")
    public int processId;

    @m6.c_2("date")
    public DateRangeValue date;
    
    /**
     * date is created here, so callers can set fromDate and toDate directly.
     */
    public PagedDateQuery()
    {
        date = new DateRangeValue();
    }
}
