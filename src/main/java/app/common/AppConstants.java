package app.common;

/**
 * Mutable static globals. Strings start empty rather than null, except repairTitle and repairText;
 * numeric fields start at 0 until assigned.
 */
public class AppConstants {

    public static String mobile = "";
    public static String apiKey = "";
    public static String role = "";
    public static String language = "";
    public static String theme = "";
    public static int useFloat;
    public static int repairMode;
    /**
     * Font locations are relative paths.
     */
    public static String fontLight = "fonts/english_light.ttf";
    public static String fontBold = "fonts/english_bold.ttf";
    public static String fontMedium = "fonts/english_medium.ttf";

    public static int repairCode;
    public static boolean multipleBranches;
    public static String repairTitle;
    public static String repairText;

    public static int countryCodeId;
    public static int branchId;
    public static int shopId;
    public static int userId;



    public static String countryCode = "";



}
