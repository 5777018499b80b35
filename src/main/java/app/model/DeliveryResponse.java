/*
 * Pairs today's and yesterday's delivery summaries, each a count and a total amount read from the
 * total_mount key.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class DeliveryResponse extends BaseResponse {

    @SerializedName("today_delivery")
    public DeliverySummary todayDelivery;

    @SerializedName("yesterday_delivery")
    public DeliverySummary yesterdayDelivery;

    public static class DeliverySummary {

        @SerializedName("count")
        public int count;

        @SerializedName("total_mount")
        public double totalAmount;
    }
}
