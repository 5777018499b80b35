/*
 * Carries a combined payload bound by Gson: an update notice, today's and yesterday's sell and
 * delivery totals, undelivered orders, the branch with its process list, per-feature permission
 * flags, app appearance settings, user details and slider entries. Only the inherited status and
 * message plus the not_delivery order list pass through a Parcel. The constructor reads them in
 * the same order writeToParcel writes them, with each order handled by Order's own parcel code.
 */
package app.model;

import android.os.Parcel;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class HomeResponse extends BaseResponse {

    @SerializedName("update")
    public UpdateInfo update;

    /**
     * Both sell fields and both delivery fields share SellSummary, which is a count plus a total
     * amount.
     */
    @SerializedName("today_sell")
    public SellSummary todaySell;

    @SerializedName("yesterday_sell")
    public SellSummary yesterdaySell;

    @SerializedName("today_delivery")
    public SellSummary todayDelivery;

    @SerializedName("yesterday_delivery")
    public SellSummary yesterdayDelivery;

    /**
     * Besides status and message, this is the only field that writeToParcel keeps.
     */
    @SerializedName("not_delivery")
    public ArrayList<Order> notDelivery;

    @SerializedName("branch")
    public Branch branch;

    @SerializedName("permissions")
    public Permissions permissions;

    @SerializedName("app_info")
    public AppInfo appInfo;

    @SerializedName("user_info")
    public UserInfo userInfo;

    @SerializedName("slider")
    public ArrayList<Slider> slider;

    /**
     * One boolean per feature key plus the role string. Any flag missing from the JSON stays at
     * the primitive default, false.
     */
    public static class Permissions {

        @SerializedName("not_delivery_order") public boolean notDeliveryOrder;
        @SerializedName("settled_report") public boolean settledReport;
        @SerializedName("referral_reports") public boolean referralReports;
        @SerializedName("sale_report") public boolean saleReport;
        @SerializedName("approval") public boolean approval;
        @SerializedName("update_branch_setting") public boolean updateBranchSetting;
        @SerializedName("delivery_order") public boolean deliveryOrder;
        @SerializedName("arrangement_report") public boolean arrangementReport;
        @SerializedName("messages") public boolean messages;
        @SerializedName("order_list") public boolean orderList;
        @SerializedName("order_status") public boolean orderStatus;
        @SerializedName("profile") public boolean profile;
        @SerializedName("product") public boolean product;
        @SerializedName("statistics") public boolean statistics;
        @SerializedName("accounting") public boolean accounting;
        @SerializedName("plan_report") public boolean planReport;
        @SerializedName("work_time") public boolean workTime;
        /**
         * The JSON key is the upper-case QR, bound to the field qr.
         */
        @SerializedName("QR") public boolean qr;
        @SerializedName("reports") public boolean reports;
        @SerializedName("order_tab") public boolean orderTab;
        @SerializedName("comment") public boolean comment;
        @SerializedName("leader_report") public boolean leaderReport;
        @SerializedName("product_report") public boolean productReport;
        @SerializedName("ads") public boolean ads;
        /**
         * role is the only String among the permission fields.
         */
        @SerializedName("role") public String role;
    }

    public static class SellSummary {

        @SerializedName("count") public int count;
        /**
         * The JSON key total_mount maps to totalAmount.
         */
        @SerializedName("total_mount") public double totalAmount;
    }

    /**
     * need_update and force_update arrive as separate flags, next to the message text from msg.
     */
    public class UpdateInfo {

        @SerializedName("msg") public String msg;
        @SerializedName("need_update") public boolean needUpdate;
        @SerializedName("force_update") public boolean forceUpdate;
    }

    /**
     * The am and pm start and end times are kept as raw strings, and nothing here parses them.
     */
    public static class Branch {

        @SerializedName("id") public int id;
        @SerializedName("name") public String name;
        @SerializedName("monetary_unit") public String monetaryUnit;
        @SerializedName("am_start") public String amStart;
        @SerializedName("am_end") public String amEnd;
        @SerializedName("pm_start") public String pmStart;
        @SerializedName("pm_end") public String pmEnd;
        @SerializedName("active") public int active;
        @SerializedName("leader_report") public boolean leaderReport;
        @SerializedName("product_report") public int productReport;
        /**
         * These are two separate doubles, one for each conversion direction between money and
         * points.
         */
        @SerializedName("money_to_point") public double moneyToPoint;
        @SerializedName("point_to_money") public double pointToMoney;
        @SerializedName("plan_report") public int planReport;
        @SerializedName("credit") public int credit;
        /**
         * Coordinates are strings here, the same as in AddressResponse.Address.
         */
        @SerializedName("lat") public String lat;
        @SerializedName("lng") public String lng;
        @SerializedName("addr_method") public String addrMethod;
        /**
         * Nests Process entries inside the branch object.
         */
        @SerializedName("process_list") public ArrayList<Process> processList;
    }

    /**
     * process_schedule and process_cancel arrive as ints, and process_img as a string.
     */
    public static class Process {

        @SerializedName("id") public int id;
        @SerializedName("name") public String name;
        @SerializedName("type") public String type;
        @SerializedName("process_img") public String processImg;
        @SerializedName("process_schedule") public int processSchedule;
        @SerializedName("process_cancel") public int processCancel;
    }

    /**
     * Colour values arrive as strings, and no conversion to colour ints happens here.
     */
    public class AppInfo {

        @SerializedName("shop_id") public int shopId;
        @SerializedName("topic") public String topic;
        /**
         * The JSON keys carry an app_ prefix that the Java field names drop.
         */
        @SerializedName("app_bg_color") public String bgColor;
        @SerializedName("app_text_color") public String textColor;
        @SerializedName("app_btn_color") public String btnColor;
        @SerializedName("app_btn_text_color") public String btnTextColor;
        @SerializedName("use_float") public int useFloat;
        /**
         * These three JSON keys are camelCase, so their SerializedName values repeat the
         * field-style spelling.
         */
        @SerializedName("repairTitle") public String repairTitle;
        @SerializedName("repairCode") public String repairCode;
        @SerializedName("repairText") public String repairText;
        @SerializedName("repair") public int repair;
        @SerializedName("default_lang") public String defaultLang;
        @SerializedName("active") public int active;
        @SerializedName("languages") public ArrayList<String> languages;
    }

    /**
     * fname and lname map to firstName and lastName.
     */
    public static class UserInfo {

        @SerializedName("user_id") public int userId;
        @SerializedName("shop_id") public int shopId;
        @SerializedName("fname") public String firstName;
        @SerializedName("lname") public String lastName;
        @SerializedName("mobile") public String mobile;
        @SerializedName("country_code_id") public int countryCodeId;
        @SerializedName("device") public String device;
        @SerializedName("avatar") public String avatar;
    }

    public static class Slider {

        /**
         * Each slider entry is an id with image, title and link strings.
         */
        @SerializedName("id") public int id;
        @SerializedName("img") public String img;
        @SerializedName("title") public String title;
        @SerializedName("link") public String link;
    }

    /**
     * Reads the base fields first and then the order list, mirroring writeToParcel. All other
     * fields stay null after unparceling.
     */
    protected HomeResponse(Parcel in) {
        super(in);
        // createTypedArrayList rebuilds each element with Order.CREATOR. A list written as null
        // reads back as null.
        notDelivery = in.createTypedArrayList(Order.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeTypedList writes each Order through its own writeToParcel.
        dest.writeTypedList(notDelivery);
    }

    public static final Creator<HomeResponse> CREATOR = new Creator<HomeResponse>() {
        @Override
        public HomeResponse createFromParcel(Parcel in) {
            return new HomeResponse(in);
        }

        @Override
        public HomeResponse[] newArray(int size) {
            return new HomeResponse[size];
        }
    };
}
