/*
 * Plain holder with public, mutable fields for one chart month, filled and read directly by
 * callers.
 */
package data;

import saman.zamani.persiandate.PersianDate;

/**
 * One Persian month of the monthly sales chart: its name, number (1-12), a date inside it and the
 * summed sales.
 */
public class MonthBucket {
    public String monthName;
    public int month;
    public PersianDate calendar;
    public float total;
}
