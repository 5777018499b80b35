/*
 * Carries one caption post between Android components as a Parcelable: writeToParcel writes the
 * fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads them back in
 * that same order. The product list travels as one Serializable object, which is why SearchProduct
 * implements Serializable.
 */
package app.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import app.model.CaptionModels;

/**
 * One post of the captn table (CaptionDao): row 0 is the draft. shareChannel holds a ShareChannel
 * name, columnLayout a ColumnLayout name, imageUrl the background file, showDate and showTitle 1 or
 * 0, branchId the branch the post belongs to.
 */
public class CaptionEntry implements Parcelable {
    public int id;
    public String title;
    public String shareChannel;
    public ArrayList<CaptionModels.SearchProduct> products;
    public String imageUrl;
    public String columnLayout;
    public int showDate;
    public int showTitle;
    public int branchId;

    /**
     * Empty constructor for building an entry field by field.
     */
    public CaptionEntry() {
    }

    /**
     * Reads must follow writeToParcel's order exactly; moving or adding a field on only one side
     * shifts every later value.
     */
    @SuppressWarnings("unchecked")
    protected CaptionEntry(Parcel in) {
        id = in.readInt();
        title = in.readString();
        shareChannel = in.readString();
        // The cast is unchecked because readSerializable returns a plain Serializable.
        products = (ArrayList<CaptionModels.SearchProduct>) in.readSerializable();
        imageUrl = in.readString();
        columnLayout = in.readString();
        showDate = in.readInt();
        showTitle = in.readInt();
        branchId = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(shareChannel);
        dest.writeSerializable(products);
        dest.writeString(imageUrl);
        dest.writeString(columnLayout);
        dest.writeInt(showDate);
        dest.writeInt(showTitle);
        dest.writeInt(branchId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild entries and arrays of them.
     */
    public static final Creator<CaptionEntry> CREATOR = new Creator<CaptionEntry>() {
        @Override
        public CaptionEntry createFromParcel(Parcel in) {
            return new CaptionEntry(in);
        }

        @Override
        public CaptionEntry[] newArray(int size) {
            return new CaptionEntry[size];
        }
    };
}
