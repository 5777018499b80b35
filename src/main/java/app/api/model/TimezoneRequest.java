package app.api.model;

/**
 * All three values are plain strings and start out null.
 */
public class TimezoneRequest extends BaseRequest2 {
    @m6.c_2("f_dt")
    public String fromDate;

    @m6.c_2("t_dt")
    public String toDate;

    @m6.c_2("timezone")
    public String timezone;
}
