/*
 * Request body with a plan id and flat f_dt and t_dt date bounds, plus user_info.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

public class PlanRequest extends BaseRequest2 {
    @SerializedName("plan_id")
    public int planId;

    @SerializedName("f_dt")
    public String fromDate;

    @SerializedName("t_dt")
    public String toDate;
}
