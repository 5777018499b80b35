/*
 * Groups sales figures into four nested parts: today's sell totals, per-method payment amounts, an
 * installment total, and credit increases and decreases.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class SalesResponse extends BaseResponse {

    @SerializedName("today_sell")
    public SellTotals todaySell;

    @SerializedName("payments")
    public PaymentSummary payments;

    @SerializedName("installment")
    public InstallmentSummary installment;

    @SerializedName("credit")
    public CreditSummary credit;

    /**
     * Manual and online increases are kept separate, and only a manual decrease is present.
     */
    public class CreditSummary {

        @SerializedName("increase_manual")
        public double increaseManual;

        @SerializedName("increase_online")
        public double increaseOnline;

        @SerializedName("decrease_manual")
        public double decreaseManual;
    }

    public class InstallmentSummary {

        /**
         * The key total_mount maps to totalAmount.
         */
        @SerializedName("total_mount")
        public double totalAmount;
    }

    /**
     * One amount per payment method: cash, credit, installment, point and online.
     */
    public class PaymentSummary {

        @SerializedName("cash")
        public double cash;

        @SerializedName("credit")
        public double credit;

        @SerializedName("installment")
        public double installment;

        @SerializedName("point")
        public double point;

        @SerializedName("online")
        public double online;
    }

    /**
     * Holds the overall sell plus totals for tax, commission, discount (from total_dis), delivery
     * price and credit.
     */
    public class SellTotals {

        @SerializedName("total_sell")
        public double totalSell;

        @SerializedName("total_tax")
        public double totalTax;

        @SerializedName("total_commission")
        public double totalCommission;

        @SerializedName("total_dis")
        public double totalDiscount;

        @SerializedName("delivery_price")
        public double deliveryPrice;

        @SerializedName("credit")
        public double credit;
    }
}
