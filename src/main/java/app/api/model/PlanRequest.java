package app.api.model;

/**
 * planId defaults to 0, and both dates are plain strings.
 */
public class PlanRequest extends BaseRequest2 {
    @m6.c_2("plan_id")
    public int planId;

    @m6.c_2("f_dt")
    public String fromDate;

    @m6.c_2("t_dt")
    public String toDate;
}
