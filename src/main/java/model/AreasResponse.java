/*
 * Gson fills areas from the answer's "areas" array, and each Area gives the area picker its name
 * as the title to list, with no label shown beside it.
 */
package model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import app.model.BaseResponse;
import app.ui.TitledItem;

/**
 * The areas an address can be placed in, listed by name in the area picker.
 */
public class AreasResponse extends BaseResponse {

    @SerializedName("areas")
    public ArrayList<Area> areas;

    public static class Area implements TitledItem {
        @SerializedName("id")
        public int id;

        @SerializedName("name")
        public String name;

        @Override
        public String getTitle() {
            return name;
        }

        @Override
        public String getLabel() {
            // Areas have no second text, so the label is null.
            return null;
        }
    }
}
