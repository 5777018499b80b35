/*
 * Binds the code_list JSON array to CodeItem entries, each an id, a code string and a name.
 */
package app.model;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class CodeListResponse extends BaseResponse {

    @SerializedName("code_list")
    public ArrayList<CodeItem> codeList;

    public class CodeItem {

        @SerializedName("id")
        public int id;

        @SerializedName("code")
        public String code;

        @SerializedName("name")
        public String name;
    }
}
