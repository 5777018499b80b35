/*
 * Request body with flat f_dt and t_dt bounds and a timezone string, plus user_info.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

public class TimezoneRequest extends BaseRequest2 {
    @SerializedName("f_dt")
    public String fromDate;

    @SerializedName("t_dt")
    public String toDate;

    @SerializedName("timezone")
    public String timezone;
}
