/*
 * Holds the credit increase, decrease and installment totals, plus a per-type breakdown of name,
 * count and amount.
 */
package app.model;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class CreditResponse extends BaseResponse {

    @SerializedName("credit_increase")
    public double creditIncrease;

    @SerializedName("credit_decrease")
    public double creditDecrease;

    @SerializedName("installment")
    public double installment;

    /**
     * The JSON key is typeAddress, bound to the list typeAddresses.
     */
    @SerializedName("typeAddress")
    public ArrayList<CreditType> typeAddresses;

    public class CreditType {

        @SerializedName("name")
        public String name;

        @SerializedName("count")
        public int count;

        /**
         * The JSON key spelled total_mount maps to totalAmount.
         */
        @SerializedName("total_mount")
        public double totalAmount;
    }
}
