/*
 * Wraps one Address under the address JSON key, on top of the inherited status and message, and
 * makes both the wrapper and the Address parcelable. The wrapper's parcel holds the base fields
 * first and then the nested Address. Each read sequence mirrors its write sequence field for
 * field.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class AddressResponse extends BaseResponse {

    @SerializedName("address")
    public Address address;

    /**
     * Also Serializable, so an Address can be passed either as a Parcelable or through Java
     * serialisation.
     */
    public static class Address implements Parcelable, Serializable {

        @SerializedName("id")
        public int id;

        /**
         * lat and lng stay as strings, and no numeric parsing happens here.
         */
        @SerializedName("lat")
        public String lat;

        @SerializedName("lng")
        public String lng;

        @SerializedName("address")
        public String address;

        @SerializedName("area_id")
        public int areaId;

        @SerializedName("postal_code")
        public String postalCode;

        @SerializedName("area_name")
        public String areaName;

        /**
         * Reads ints and strings in exactly the order writeToParcel writes them. Reordering a line
         * here but not there shifts every later field.
         */
        protected Address(Parcel in) {
            id = in.readInt();
            lat = in.readString();
            lng = in.readString();
            address = in.readString();
            areaId = in.readInt();
            postalCode = in.readString();
            areaName = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(lat);
            dest.writeString(lng);
            dest.writeString(address);
            dest.writeInt(areaId);
            dest.writeString(postalCode);
            dest.writeString(areaName);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Address> CREATOR = new Creator<Address>() {
            @Override
            public Address createFromParcel(Parcel in) {
                return new Address(in);
            }

            @Override
            public Address[] newArray(int size) {
                return new Address[size];
            }
        };
    }

    protected AddressResponse(Parcel in) {
        super(in);
        // Passing Address's class loader lets readParcelable find Address.CREATOR. An address
        // written as null by writeParcelable below reads back as null.
        address = in.readParcelable(Address.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(address, flags);
    }

    public static final Creator<AddressResponse> CREATOR = new Creator<AddressResponse>() {
        @Override
        public AddressResponse createFromParcel(Parcel in) {
            return new AddressResponse(in);
        }

        @Override
        public AddressResponse[] newArray(int size) {
            return new AddressResponse[size];
        }
    };
}
