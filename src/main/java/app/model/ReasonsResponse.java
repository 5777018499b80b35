/*
 * Binds the reasons array, each entry an id and a text read from the txt key.
 */
package app.model;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class ReasonsResponse extends BaseResponse {

    @SerializedName("reasons")
    public ArrayList<Reason> reasons;

    public class Reason {

        @SerializedName("id")
        public int id;

        @SerializedName("txt")
        public String text;
    }
}
