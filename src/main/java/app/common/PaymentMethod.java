/*
 * Payment options offered: cash, online, points, wallet, installment, credit.
 */
package app.common;

public enum PaymentMethod {
    CASH, ONLINE, POINT, WALLET, INSTALLMENT, CREDIT
}
