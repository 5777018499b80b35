package app.api.model;

/**
 * date stays null until the caller assigns it.
 */
public class DateRangeRequestW extends BaseRequest2 {
    @m6.c_2("date")
    public DateRangeValueW date;

    public static class DateRangeValueW {

        @m6.c_2("f_dt")
        public String fromDate;

        @m6.c_2("t_dt")
        public String toDate;
    }
}
