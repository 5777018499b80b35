/*
 * Binds the messages array, each entry an id, a text from txt, a link and a creation Date.
 */
package app.model;

import java.util.ArrayList;
import java.util.Date;

import com.google.gson.annotations.SerializedName;

public class MessagesResponse extends BaseResponse {

    @SerializedName("messages")
    public ArrayList<Message> messages;

    public class Message {

        @SerializedName("id")
        public int id;

        @SerializedName("txt")
        public String text;

        @SerializedName("link")
        public String link;

        /**
         * Conversion to Date follows the date settings of the Gson instance doing the parsing.
         */
        @SerializedName("created")
        public Date created;
    }
}
