/*
 * Describes one order: ids, number, customer name and mobile, area, payment method, total price, a
 * location object, address text, postal code and two timestamps. It extends BaseResponse and
 * parcels the base fields first, then its own fields in a fixed sequence that the Parcel
 * constructor reads back one for one. Each absent Date is encoded as -1.
 */
package app.model;

import android.os.Parcel;

import java.util.Date;

import com.google.gson.annotations.SerializedName;

public class Order extends BaseResponse {

    @SerializedName("order_id")
    public int orderId;

    @SerializedName("area_id")
    public int areaId;

    @SerializedName("edited_address")
    public int editedAddress;

    @SerializedName("address_id")
    public int addressId;

    @SerializedName("order_number")
    public int orderNumber;

    @SerializedName("user_name")
    public String userName;

    @SerializedName("mobile")
    public String mobile;

    @SerializedName("area_name")
    public String areaName;

    @SerializedName("payment")
    public String payment;

    @SerializedName("total_price")
    public double totalPrice;

    /**
     * Reuses OrderInfo.CustomerDetails and is parceled as a nested Parcelable.
     */
    @SerializedName("location")
    public OrderInfo.CustomerDetails location;

    @SerializedName("address")
    public String address;

    @SerializedName("postal_code")
    public String postalCode;

    @SerializedName("created")
    public Date created;

    @SerializedName("area_time")
    public Date areaTime;


    /**
     * Reads in exactly the order writeToParcel writes. A new field must be added at the same
     * position in both methods.
     */
    protected Order(Parcel in) {
        super(in);
        orderId = in.readInt();
        areaId = in.readInt();
        editedAddress = in.readInt();
        addressId = in.readInt();
        orderNumber = in.readInt();
        userName = in.readString();
        mobile = in.readString();
        areaName = in.readString();
        payment = in.readString();
        totalPrice = in.readDouble();
        // The class loader of CustomerDetails lets readParcelable find its CREATOR. A null written
        // by writeParcelable reads back as null.
        location = in.readParcelable(OrderInfo.CustomerDetails.class.getClassLoader());
        address = in.readString();
        postalCode = in.readString();
        long tmpCreated = in.readLong();
        // -1 marks a null Date. For example, a null created is written as -1 and restored as null.
        // A Date whose getTime() is exactly -1 also comes back as null.
        created = tmpCreated == -1 ? null : new Date(tmpCreated);
        long tmpAreaTime = in.readLong();
        areaTime = tmpAreaTime == -1 ? null : new Date(tmpAreaTime);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(orderId);
        dest.writeInt(areaId);
        dest.writeInt(editedAddress);
        dest.writeInt(addressId);
        dest.writeInt(orderNumber);
        dest.writeString(userName);
        dest.writeString(mobile);
        dest.writeString(areaName);
        dest.writeString(payment);
        dest.writeDouble(totalPrice);
        dest.writeParcelable(location, flags);
        dest.writeString(address);
        dest.writeString(postalCode);
        dest.writeLong(created != null ? created.getTime() : -1);
        dest.writeLong(areaTime != null ? areaTime.getTime() : -1);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Order> CREATOR = new Creator<Order>() {
        @Override
        public Order createFromParcel(Parcel in) {
            return new Order(in);
        }

        @Override
        public Order[] newArray(int size) {
            return new Order[size];
        }
    };
}
