/*
 * Models a branches list of BranchItem entries, each an id, a name and a monetary unit, on top of
 * the base response. BranchItem parcels its three fields in a fixed order and reads them back in
 * the same order. The outer class's parcel code defers to the base fields.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class BranchesResponse extends BaseResponse {

    @SerializedName("branches")
    public ArrayList<BranchItem> branches;

    /**
     * Also used as the element type of LoginResponse's branches list.
     */
    public static class BranchItem implements Parcelable, Serializable {

        @SerializedName("id")
        public int id;

        @SerializedName("name")
        public String name;

        @SerializedName("monetary_unit")
        public String monetaryUnit;

        /**
         * The read order id, name, monetaryUnit must stay in step with writeToParcel below.
         */
        protected BranchItem(android.os.Parcel in) {
            id = in.readInt();
            name = in.readString();
            monetaryUnit = in.readString();
        }

        @Override
        public void writeToParcel(android.os.Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(name);
            dest.writeString(monetaryUnit);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<BranchItem> CREATOR = new Creator<BranchItem>() {
            @Override
            public BranchItem createFromParcel(android.os.Parcel in) {
                return new BranchItem(in);
            }

            @Override
            public BranchItem[] newArray(int size) {
                return new BranchItem[size];
            }
        };
    }

    /**
     * Reads what BaseResponse wrote: status, then message.
     */
    protected BranchesResponse(Parcel in) {
        super(in);
    }

    /**
     * Gson uses this no-argument constructor when it builds an instance from JSON.
     */
    public BranchesResponse() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    /**
     * Rebuilds the outer object through the Parcel constructor.
     */
    public static final Creator<BranchesResponse> CREATOR = new Creator<BranchesResponse>() {
        @Override
        public BranchesResponse createFromParcel(Parcel in) {
            return new BranchesResponse(in);
        }

        @Override
        public BranchesResponse[] newArray(int size) {
            return new BranchesResponse[size];
        }
    };
}
