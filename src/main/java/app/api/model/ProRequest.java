/*
 * Request body with a pro id and flat f_dt and t_dt date bounds, plus user_info.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

public class ProRequest extends BaseRequest2 {
    @SerializedName("pro_id")
    public int proId;

    @SerializedName("f_dt")
    public String fromDate;

    @SerializedName("t_dt")
    public String toDate;
}
