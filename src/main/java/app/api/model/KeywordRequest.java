/*
 * Request body carrying a single keyword string plus the inherited user_info block.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

public class KeywordRequest extends BaseRequest2 {
    @SerializedName("keyword")
    public String keyword;
}
