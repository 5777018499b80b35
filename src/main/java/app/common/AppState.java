/*
 * Mutable static state shared app-wide: branch, version, currency unit, report flags, credit and
 * location; strings start empty, others zero or false.
 */
package app.common;

public class AppState {

    public static int branchId;
    public static String versionName = "";

    public static String monetaryUnit = "";
    public static boolean leaderReport;
    public static boolean  productReport;
    public static boolean planReport;

    public static double latitude;
    public static double moneyToPoint;
    public static boolean credit;
    public static String lng = "";
    public static String lat = "";
}
