/*
 * Gson fills paymentMethods from the "payment_methods" key; each PaymentMethodTotal pairs a method
 * name with its count and price.
 */
package app.model;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

/**
 * Totals of one range per payment method; shown by AppUtils.PaymentMethodDialog.
 */
public class PaymentMethodsResponse extends BaseResponse {

    @SerializedName("payment_methods")
    public ArrayList<PaymentMethodTotal> paymentMethods;

    public static class PaymentMethodTotal {

        /**
         * A PaymentMethod constant name.
         */
        @SerializedName("type")
        public String type;

        /**
         * Stays 0 when the key is absent.
         */
        @SerializedName("count")
        public int count;

        @SerializedName("price")
        public double price;
    }
}
