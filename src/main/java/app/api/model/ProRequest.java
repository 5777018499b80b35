package app.api.model;

/**
 * proId defaults to 0, and both dates are plain strings.
 */
public class ProRequest extends BaseRequest2 {
    @m6.c_2("pro_id")
    public int proId;

    @m6.c_2("f_dt")
    public String fromDate;

    @m6.c_2("t_dt")
    public String toDate;
}
