/*
 * Unit for a period length: days or months.
 */
package app.common;

public enum PeriodUnit {
    DAY, MONTH
}
