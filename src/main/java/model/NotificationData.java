/*
 * Carries a notification's three texts between components as a Parcelable: writeToParcel writes
 * title, body and url in that order, and the Parcel constructor, reached through CREATOR, reads
 * them back in the same order.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A received push notification: its title, body and optional link.
 */
public class NotificationData implements Parcelable {
    public String title;
    public String body;
    public String url;

    public NotificationData() {
    }

    /**
     * The reads must stay in the order writeToParcel writes them, because a Parcel holds values by
     * position and not by name; any of the three may be null.
     */
    protected NotificationData(Parcel in) {
        title = in.readString();
        body = in.readString();
        url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(body);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no content flags.
        return 0;
    }

    /**
     * Android rebuilds instances from a Parcel through this static field.
     */
    public static final Creator<NotificationData> CREATOR = new Creator<NotificationData>() {
        @Override
        public NotificationData createFromParcel(Parcel in) {
            return new NotificationData(in);
        }

        @Override
        public NotificationData[] newArray(int size) {
            return new NotificationData[size];
        }
    };
}
