/*
 * Plain data holder for one menu row, set through its single constructor and left with public,
 * mutable fields.
 */
package menu;

/**
 * A row of a menu list (main menu, reports, settings): what it opens, its icon, title and counter.
 */
public class MenuItem {
    /**
     * One constant for each place the menus can lead, from order and report screens to branch
     * settings, notifications and logout.
     */
    public enum ReportType {
        Orders, UndeliveredOrders, DeliveredOrders, Reports, Messages, Advertising, Settings,
        DailySalesReport, MonthlySalesChartReport, SettledReport, LeaderReport, ProductReport,
        PlanReport, ReferralReports, ArrangementReport,
        Branch, BranchSetting, Notification, Logout
    }

    public ReportType type;
    public int icon;
    public String title;
    public int counter;

    public MenuItem(ReportType type, int icon, String title, int counter) {
        this.type = type;
        this.icon = icon;
        this.title = title;
        this.counter = counter;
    }
}
