/*
 * Returns the profile's avatar and device strings next to the base status.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class ProfileResponse extends BaseResponse {

    @SerializedName("avatar")
    public String avatar;

    @SerializedName("device")
    public String device;
}
