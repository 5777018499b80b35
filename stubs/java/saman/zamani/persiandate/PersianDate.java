// Stand-in for saman.zamani.persiandate.PersianDate (PersianDate library, not served): a moment read and
// set as a Persian (Jalali) date, months 1-based. The arithmetic is the app's calendar.PersianCalendar.
package saman.zamani.persiandate;

import java.util.Date;

import calendar.PersianCalendar;

public class PersianDate {

    public enum Dialect { IRANIAN }

    private final PersianCalendar calendar = new PersianCalendar();

    public PersianDate() {
    }

    public PersianDate(Date date) {
        calendar.setTime(date);
    }

    public int getShYear() {
        return calendar.getPersianYear();
    }

    public int getShMonth() {
        return calendar.getPersianMonth() + 1;
    }

    public int getShDay() {
        return calendar.getPersianDay();
    }

    public long getTime() {
        return calendar.getTimeInMillis();
    }

    public void initJalaliDate(int year, int month, int day) {
        calendar.setPersianDate(year, month - 1, day);
    }

    /** Days of this date's month: 31 in the first six, 30 after, Esfand 29 or (leap year) 30. */
    public int getMonthDays() {
        int month = getShMonth();
        if (month <= 6) return 31;
        if (month <= 11) return 30;
        PersianCalendar c = new PersianCalendar();
        c.setPersianDate(getShYear(), 11, 30);
        return c.getPersianMonth() == 11 ? 30 : 29;
    }

    public String monthName() {
        return monthName(getShMonth(), Dialect.IRANIAN);
    }

    public String monthName(int month, Dialect dialect) {
        PersianCalendar c = new PersianCalendar();
        c.setPersianDate(getShYear(), month - 1, 1);
        return c.getMonthName();
    }
}
