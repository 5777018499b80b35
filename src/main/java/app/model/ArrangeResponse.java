/*
 * Holds the arrange_list rows, each a delivery person's id, a user name and a count.
 */
package app.model;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class ArrangeResponse extends BaseResponse {

    @SerializedName("arrange_list")
    public ArrayList<Arrangement> arrangeList;

    public static class Arrangement {

        @SerializedName("deliveryman_id")
        public int deliverymanId;

        @SerializedName("user_name")
        public String userName;

        @SerializedName("count")
        public int count;
    }
}
