/*
 * Converts in both directions through a Julian day number. persian() turns the Gregorian fields
 * into a day number with g2d, finds the start of the Persian year with jalCal, and counts days
 * from there. setPersianDate adds days to that start and converts back with d2g. Every getter
 * recomputes from the current fields, so nothing is cached.
 */
package calendar;

import java.util.Date;
import java.util.GregorianCalendar;

/**
 * A GregorianCalendar that also reads and sets its day in the Persian (Jalali) calendar.
 * Persian months are 0-based here, like Calendar.MONTH and the date pickers (0 = Farvardin).
 */
public class PersianCalendar extends GregorianCalendar {
    private static final int[] BREAKS = {-61, 9, 38, 199, 426, 686, 756, 818, 1111, 1181, 1210,
            1635, 2060, 2097, 2192, 2262, 2324, 2394, 2456, 3178};
    private static final String[] MONTHS = {"Farvardin", "Ordibehesht", "Khordad", "Tir", "Mordad",
            "Shahrivar", "Mehr", "Aban", "Azar", "Dey", "Bahman", "Esfand"};
    private static final String[] WEEK_DAYS = {"Yekshanbe", "Doshanbe", "Seshanbe", "Chaharshanbe",
            "Panjshanbe", "Jome", "Shanbe"};

    public PersianCalendar() {
        super();
    }

    public PersianCalendar(Date date) {
        super();
        setTime(date);
    }

    /** {leap, gregorian year, day of March of Farvardin 1} of a Persian year. */
    private static int[] jalCal(int jy) {
        // gy is the Gregorian year in which Persian year jy begins, e.g. 1403 begins in 2024.
        int gy = jy + 621, leapJ = -14, jp = BREAKS[0], jump = 0;
        for (int i = 1; i < BREAKS.length; i++) {
            int jm = BREAKS[i];
            jump = jm - jp;
            if (jy < jm) break;
            leapJ += jump / 33 * 8 + (jump % 33) / 4;
            jp = jm;
        }
        int n = jy - jp;
        leapJ += n / 33 * 8 + (n % 33 + 3) / 4;
        if (jump % 33 == 4 && jump - n == 4) leapJ++;
        int leapG = gy / 4 - (gy / 100 + 1) * 3 / 4 - 150;
        int march = 20 + leapJ - leapG;
        if (jump - n < 6) n = n - jump + (jump + 4) / 33 * 33;
        int leap = ((n + 1) % 33 - 1) % 4;
        if (leap == -1) leap = 4;
        return new int[]{leap, gy, march};
    }

    /** Julian day number of a Gregorian date (month 1-based). */
    private static int g2d(int gy, int gm, int gd) {
        // (gm - 8) / 6 is -1 for January and February and 0 otherwise, so those two months are
        // counted with the year before.
        int d = (gy + (gm - 8) / 6 + 100100) * 1461 / 4 + (153 * ((gm + 9) % 12) + 2) / 5 + gd - 34840408;
        return d - (gy + 100100 + (gm - 8) / 6) / 100 * 3 / 4 + 752;
    }

    /** {year, month 1-based, day} of a Julian day number. */
    private static int[] d2g(int jdn) {
        int j = 4 * jdn + 139361631;
        j = j + (4 * jdn + 183187720) / 146097 * 3 / 4 * 4 - 3908;
        int i = (j % 1461) / 4 * 5 + 308;
        int gd = (i % 153) / 5 + 1;
        int gm = (i / 153) % 12 + 1;
        int gy = j / 1461 - 100100 + (8 - gm) / 6;
        return new int[]{gy, gm, gd};
    }

    /** {year, month 1-based, day} in the Persian calendar of this calendar's day. */
    private int[] persian() {
        int jdn = g2d(get(YEAR), get(MONTH) + 1, get(DAY_OF_MONTH));
        int gy = d2g(jdn)[0];
        // First guess: the Persian year that starts in this Gregorian year's March. A day before
        // its Farvardin 1 belongs to the year before.
        int jy = gy - 621;
        int[] r = jalCal(jy);
        int k = jdn - g2d(gy, 3, r[2]);
        if (k >= 0) {
            // The first six months have 31 days each, 186 in all: k = 185 is 31 Shahrivar, and k =
            // 186 becomes day 0 of Mehr.
            if (k <= 185) return new int[]{jy, 1 + k / 31, k % 31 + 1};
            k -= 186;
        } else {
            jy--;
            // Counts from 1 Mehr of the previous year: five 30-day months and a 29-day Esfand make
            // 179, so k = -1 gives 178, that is 29 Esfand. An r[0] of 1 adds a 30th day.
            k += 179;
            if (r[0] == 1) k++;
        }
        return new int[]{jy, 7 + k / 30, k % 30 + 1};
    }

    /** Moves to the given Persian day (month 0-based), keeping the time of day. */
    public void setPersianDate(int year, int month, int day) {
        int[] r = jalCal(year);
        int m = month + 1;
        // Days before month m are 31 each through month 7 and one fewer per later month, e.g. m =
        // 8 gives 7 * 31 - 1 = 216.
        int jdn = g2d(r[1], 3, r[2]) + (m - 1) * 31 - m / 7 * (m - 7) + day - 1;
        // d2g gives a 1-based month, so 1 is taken off for Calendar; only the date fields are set,
        // so the time of day stays.
        int[] g = d2g(jdn);
        set(g[0], g[1] - 1, g[2]);
    }

    public int getPersianYear() {
        return persian()[0];
    }

    public int getPersianMonth() {
        return persian()[1] - 1;
    }

    public int getPersianDay() {
        return persian()[2];
    }

    public void setDate(int year, int month, int day) {
        setPersianDate(year, month, day);
    }

    public int getYear() {
        return getPersianYear();
    }

    public int getMonth() {
        return getPersianMonth();
    }

    public int getDay() {
        return getPersianDay();
    }

    public String getMonthName() {
        return MONTHS[getPersianMonth()];
    }

    public String getWeekDayName() {
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so Sunday maps to Yekshanbe and
        // Saturday to Shanbe.
        return WEEK_DAYS[get(DAY_OF_WEEK) - 1];
    }

    /** For example "1403/05/12". */
    public String getFormattedDate() {
        int[] p = persian();
        // Locale.US keeps the digits ASCII whatever the default locale is; p[1] is 1-based here,
        // unlike getPersianMonth.
        return String.format(java.util.Locale.US, "%04d/%02d/%02d", p[0], p[1], p[2]);
    }

    /** For example "12 Mordad 1403". */
    public String getDateText() {
        int[] p = persian();
        return p[2] + " " + MONTHS[p[1] - 1] + " " + p[0];
    }

    /** For example "Jome 12 Mordad 1403". */
    public String formatDate() {
        return getWeekDayName() + " " + getDateText();
    }
}
