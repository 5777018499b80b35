/*
 * Lists settlers by id and name, each usable wherever a TitledItem is expected.
 */
package app.model;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;
import app.ui.TitledItem;

public class SettledResponse extends BaseResponse {

    @SerializedName("settled_list")
    public ArrayList<SettledItem> settledList;

    public class SettledItem implements TitledItem {

        @SerializedName("settler_id")
        public int settlerId;

        @SerializedName("name")
        public String name;

        /**
         * getLabel and getTitle both return name, so the label and title always match.
         */
        @Override
        public String getLabel() {
            return name;
        }

        @Override
        public String getTitle() {
            return name;
        }
    }
}
