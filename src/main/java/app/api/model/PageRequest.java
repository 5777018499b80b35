/*
 * Request body carrying one page number under page, plus user_info.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

public class PageRequest extends BaseRequest2 {
    @SerializedName("page")
    public int page;
}
