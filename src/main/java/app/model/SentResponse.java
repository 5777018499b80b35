/*
 * Returns a numeric code and a boxed sent flag that is null when the key is absent.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class SentResponse extends BaseResponse {

    @SerializedName("code")
    public int code;

    @SerializedName("sent")
    public Boolean sent;
}
