/*
 * Base of the response models. It holds a status flag and a message that Gson binds from JSON, and
 * it writes them to a Parcel as a byte followed by a string.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class BaseResponse implements Parcelable, Serializable {

    @SerializedName("status")
    public boolean status;

    @SerializedName("message")
    public String message;

    public BaseResponse() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // status is stored as byte 1 or 0, and the reading constructor treats any nonzero byte as
        // true.
        dest.writeByte(this.status ? (byte) 1 : (byte) 0);
        dest.writeString(this.message);
    }

    /**
     * The subclass Parcel constructors call this first, so these two fields lead each subclass's
     * parcel.
     */
    protected BaseResponse(Parcel in) {
        this.status = in.readByte() != 0;
        this.message = in.readString();
    }

    public static final Creator<BaseResponse> CREATOR = new Creator<BaseResponse>() {
        @Override
        public BaseResponse createFromParcel(Parcel source) {
            return new BaseResponse(source);
        }

        @Override
        public BaseResponse[] newArray(int size) {
            return new BaseResponse[size];
        }
    };
}
