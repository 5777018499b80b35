package app.api.model;

/**
 * date stays null until the caller assigns it.
 */
public class DateRangeRequestY extends BaseRequest2 {

    @m6.c_2("date")
    public DateRangeValueY date;

    public static class DateRangeValueY {

        @m6.c_2("f_dt")
        public String fromDate;

        @m6.c_2("t_dt")
        public String toDate;
    }
}
