package app.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import app.model.CaptionModels;

/**
 * One post of the captn table (CaptionDao): row 0 is the draft. subtitle holds the share channel
 * (ShareChannel name), link the photo layout (ColumnLayout name), imageUrl the background file,
 * alignment and style show-date and show-title (1 or 0), type the branch the post belongs to.
 */
public class CaptionEntry implements Parcelable {
    public int id;
    public String title;
    public String subtitle;
    public ArrayList<CaptionModels.SearchProduct> products;
    public String imageUrl;
    public String link;
    public int alignment;
    public int style;
    public int type;

    public CaptionEntry() {
    }

    @SuppressWarnings("unchecked")
    protected CaptionEntry(Parcel in) {
        id = in.readInt();
        title = in.readString();
        subtitle = in.readString();
        products = (ArrayList<CaptionModels.SearchProduct>) in.readSerializable();
        imageUrl = in.readString();
        link = in.readString();
        alignment = in.readInt();
        style = in.readInt();
        type = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeSerializable(products);
        dest.writeString(imageUrl);
        dest.writeString(link);
        dest.writeInt(alignment);
        dest.writeInt(style);
        dest.writeInt(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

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
