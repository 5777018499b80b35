package app.api.model;

/**
 * clerkId defaults to 0, and date stays null until assigned.
 */
public class ClerkDateRequest extends BaseRequest2 {
    public static class DateRangeValueZ {
        @m6.c_2("f_dt")
        public String fromDate;

        @m6.c_2("t_dt")
        public String toDate;
    }

    @m6.c_2("date")
    public DateRangeValueZ date;

    @m6.c_2("clerk_id")
    public int clerkId;
}
