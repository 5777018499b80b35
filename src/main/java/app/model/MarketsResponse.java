/*
 * Lists market entries, each with url, name, img, click and type strings, alongside texts that
 * give a version name, version info and an update text.
 */
package app.model;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class MarketsResponse extends BaseResponse {

    @SerializedName("markets")
    public ArrayList<Market> markets;

    @SerializedName("texts")
    public VersionTexts texts;

    /**
     * Bound from the texts key, where update_txt maps to updateText.
     */
    public class VersionTexts {

        @SerializedName("version_name")
        public String versionName;

        @SerializedName("version_info")
        public String versionInfo;

        @SerializedName("update_txt")
        public String updateText;
    }

    public class Market {

        @SerializedName("url")
        public String url;

        @SerializedName("name")
        public String name;

        @SerializedName("img")
        public String img;

        /**
         * click is kept as a string and is not parsed.
         */
        @SerializedName("click")
        public String click;

        @SerializedName("type")
        public String type;
    }
}
