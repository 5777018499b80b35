/*
 * Request body with a leader id and flat f_dt and t_dt bounds that are not nested under date.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

public class LeaderRequest extends BaseRequest2 {
    @SerializedName("leader_id")
    public int leaderId;

    @SerializedName("f_dt")
    public String fromDate;

    @SerializedName("t_dt")
    public String toDate;
}
