package app.api.model;

/**
 * leaderId defaults to 0, and both dates are plain strings.
 */
public class LeaderRequest extends BaseRequest2 {
    @m6.c_2("leader_id")
    public int leaderId;

    @m6.c_2("f_dt")
    public String fromDate;

    @m6.c_2("t_dt")
    public String toDate;
}
