/*
 * Drives the manager app's report screens under Robolectric against the shop rule's server and
 * data. Each test signs in through shop.signIn with a phone number, a permission set, a branch and
 * a language, then opens a screen through navigate. It waits for the asynchronous load with
 * waitUntil and then reads view texts, dialogs, toasts or chart entries. Date ranges are set by
 * clicking a screen's date view and answering the picker with pickGregorian or pickPersian, and
 * money is compared as price(...) strings. Some tests change the server partway through, stopping
 * and restarting it or appending order records, and the screens then show the new figures.
 */
package com.evlerix.imi24.appManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static support.Screens.*;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.appsmda.manager.app.R;
import com.evlerix.imi24.appManager.activity.DailySalesActivity;
import com.evlerix.imi24.appManager.activity.MonthlySalesChartActivity;
import com.evlerix.imi24.appManager.activity.ReferralReportActivity;
import com.evlerix.imi24.appManager.activity.ReportListActivity;
import com.evlerix.imi24.appManager.activity.SettledReportActivity;
import com.evlerix.imi24.appManager.utility.AppUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.TreeSet;

import app.common.AppConstants;
import calendar.PersianCalendar;
import support.ShopStandIn;

/**
 * The report list, daily sales, the monthly chart, settlements and the referral summary, against
 * the shop server stand-in and its data file (stubs/shop-data.json).
 */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {
    /**
     * Sign-in numbers: the manager signs in with permissionsOf(1) for the report list and its
     * reports, and the courier with permissionsOf(3) for the referral summary.
     */
    private static final String MANAGER = "9121111111", COURIER = "9123333333";

    /**
     * A new ShopStandIn is built for every test, because JUnit creates a new instance of the test
     * class per test, and the rule wraps each test.
     */
    @Rule
    public final ShopStandIn shop = new ShopStandIn();

    // ---- the report list

    @Test
    public void reportListOpensEachAllowedReport() {
        shop.signIn(MANAGER, shop.permissionsOf(1), 1, "en");
        ReportListActivity list = navigate(null, AppUtils.ActivityTarget.ReportListActivity, ReportListActivity.class);
        RecyclerView rows = list.findViewById(R.id.lra_rv_reports);
        // Permission set 1 yields these seven rows in this order, and the referral summary is not
        // among them.
        assertEquals(Arrays.asList("Daily sales report", "Monthly sales chart", "Settled report", "Leader codes",
                "Product sales", "Subscription sales", "Classification of couriers"), texts(rows, R.id.mra_tv_name));

        // Expected screen class names in row order, so entry i must match row i of the list
        // asserted above.
        String[] screens = {"DailySalesActivity", "MonthlySalesChartActivity", "SettledReportActivity",
                "LeaderCodeListActivity", "ProductSaleListActivity", "PlanSaleListActivity", "ArrangementDeliveryManActivity"};
        for (int i = 0; i < screens.length; i++) {
            // Robolectric only records started activities, so the list stays on screen and the
            // next row can be clicked on each pass.
            clickRow(rows, i);
            Intent next = next(null);
            assertEquals("com.evlerix.imi24.appManager.activity." + screens[i], next.getComponent().getClassName());
            // Only the daily sales row carries the "s" extra, set to TODAY, which is the same
            // value the daily tests hand to navigate.
            if (i == 0) assertEquals("TODAY", next.getStringExtra("s"));
        }
    }

    @Test
    public void reportListFollowsPermissionsAndBranchSwitches() {
        // An empty permission object lists no reports at all, so rows come only from granted keys.
        assertEquals(new ArrayList<String>(), listed("{}", 1));
        // sale_report alone grants two rows: daily sales and the monthly chart.
        assertEquals(Arrays.asList("Daily sales report", "Monthly sales chart"), listed("{\"sale_report\":true}", 1));
        String leaderProductPlan = "{\"leader_report\":true,\"product_report\":true,\"plan_report\":true}";
        // Branch 2 has its leader, product and plan reports switched off.
        assertEquals(new ArrayList<String>(), listed(leaderProductPlan, 2));
        assertEquals(Arrays.asList("Leader codes", "Product sales", "Subscription sales"), listed(leaderProductPlan, 1));
        // referral_reports adds the referral summary row, and both reports here still show for
        // branch 2.
        assertEquals(Arrays.asList("Settled report", "Summary of those referred to me"),
                listed("{\"settled_report\":true,\"referral_reports\":true}", 2));
    }

    // ---- daily sales

    @Test
    public void dailySalesShowsTodaysFiguresAndPaymentMethods() {
        shop.signIn(MANAGER, shop.permissionsOf(1), 1, "en");
        DailySalesActivity daily = navigate("TODAY", AppUtils.ActivityTarget.DailySalesActivity, DailySalesActivity.class);
        // Waiting on the final balance marks the load as done, and every other field is then read
        // without its own wait.
        waitUntil(() -> !text(daily, R.id.sda_tv_price_final_balance).isEmpty());
        // Orders 101-104 of branch 1 and today's instalment (150,000) and manual credit (50,000).
        assertEquals(price(795500), text(daily, R.id.sda_tv_price_total_sales));
        assertEquals(price(24300), text(daily, R.id.sda_tv_price_tax));
        assertEquals(price(14000), text(daily, R.id.sda_tv_price_comission));
        assertEquals(price(85000), text(daily, R.id.sda_tv_price_delivery));
        assertEquals("(" + price(10000) + ")", text(daily, R.id.sda_tv_price_discount));
        // The figures above add up to the day's total: 795,500 + 24,300 + 14,000 + 85,000 − 10,000
        // = 908,800.
        assertEquals(price(908800), text(daily, R.id.sda_tv_price_total_sales_today));
        assertEquals("(" + price(20000) + ")", text(daily, R.id.sda_tv_price_credits_used_in_orders));
        assertEquals("(" + price(125600) + ")", text(daily, R.id.sda_tv_price_payment_point_orders));
        assertEquals("(" + price(182500) + ")", text(daily, R.id.sda_tv_price_payment_credit_orders));
        assertEquals(price(150000), text(daily, R.id.sda_tv_price_total_mount));
        assertEquals(price(50000), text(daily, R.id.sda_tv_price_increase_manual));
        // The balance works out as the day's total less the bracketed deductions plus the
        // instalment and manual credit: 908,800 − 20,000 − 125,600 − 182,500 + 150,000 + 50,000 =
        // 780,700.
        assertEquals(price(780700), text(daily, R.id.sda_tv_price_final_balance));

        // Clicking the payment-method view opens an AlertDialog whose list holds one row per
        // method, with its order count and amount.
        daily.findViewById(R.id.sda_tv_methode_payment).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ListView methods = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < methods.getAdapter().getCount(); i++) rows.add(methods.getAdapter().getItem(i).toString());
        // The four amounts sum to the day's total: 319,500 + 281,200 + 125,600 + 182,500 =
        // 908,800. The POINT and CREDIT rows match the bracketed deductions above.
        assertEquals(Arrays.asList("CASH (1): " + price(319500) + " Toman", "ONLINE (1): " + price(281200) + " Toman",
                "POINT (1): " + price(125600) + " Toman", "CREDIT (1): " + price(182500) + " Toman"), rows);
    }

    @Test
    public void paymentMethodsRetryResendsTheReportAfterAFailure() {
        shop.signIn(MANAGER, shop.permissionsOf(1), 1, "en");
        DailySalesActivity daily = navigate("TODAY", AppUtils.ActivityTarget.DailySalesActivity, DailySalesActivity.class);
        waitUntil(() -> !text(daily, R.id.sda_tv_price_final_balance).isEmpty());
        // Stopping the server after the figures have loaded makes only the payment-method request
        // fail.
        shop.server.stop();
        daily.findViewById(R.id.sda_tv_methode_payment).performClick();
        // The check also waits for the positive button, because an AlertDialog returns null for it
        // until the dialog is shown.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE) != null);
        AlertDialog retry = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Retry", retry.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        // The server must be back before Retry is pressed, since the click sends the report
        // request again.
        shop.restart();
        retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A new dialog replaces the retry one once the resent request succeeds, and comparing
        // references tells the two apart.
        waitUntil(() -> ShadowDialog.getLatestDialog() != retry);
        // Four rows: the same methods as in the daily figures test.
        assertEquals(4, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter().getCount());
    }

    @Test
    public void dailyFinalBalanceSumsEveryTermAndPickedDaysLoad() {
        shop.signIn(MANAGER, shop.permissionsOf(1), 1, "en");
        // Yesterday: orders 105-106 (107 is cancelled), an instalment payment, an online credit
        // increase and a manual decrease. (518,400 + 100,000) - (20,000 + 300,000) = 298,400.
        DailySalesActivity daily = navigate("YESTERDAY", AppUtils.ActivityTarget.DailySalesActivity, DailySalesActivity.class);
        waitUntil(() -> !text(daily, R.id.sda_tv_price_final_balance).isEmpty());
        assertEquals(price(298400), text(daily, R.id.sda_tv_price_final_balance));
        // The instalment and the manual decrease are the bracketed terms subtracted in that sum,
        // and the online increase is one of the added ones.
        assertEquals("(" + price(300000) + ")", text(daily, R.id.sda_tv_price_payment_installment_orders));
        assertEquals("(" + price(20000) + ")", text(daily, R.id.sda_tv_price_decrease_manual));
        assertEquals(price(100000), text(daily, R.id.sda_tv_price_increase_online));

        // A day without sales, picked with the Gregorian picker.
        daily.findViewById(R.id.sda_ll_date_filter).performClick();
        // GregorianCalendar months are zero-based, so month 0 is January and the filter reads
        // 2020/1/1.
        pickGregorian(daily, new GregorianCalendar(2020, 0, 1));
        // With no sales the screen swaps the figures block for the no-sale view instead of showing
        // zeros.
        waitUntil(() -> daily.findViewById(R.id.sda_ll_no_exist_sale).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, daily.findViewById(R.id.sda_ll_all_info).getVisibility());
        assertEquals("2020/1/1", text(daily, R.id.sda_tv_date_filter));
        // Opened with no extras, it waits for a day to be picked.
        DailySalesActivity bare = Robolectric.buildActivity(DailySalesActivity.class).setup().get();
        assertEquals("", text(bare, R.id.sda_tv_date_filter));

        // In Persian the picker is the Persian one; picking yesterday shows yesterday's balance.
        AppConstants.theme = "fa";
        // AppConstants.theme is static, so the fa value set above applies to this screen and to
        // any built after it in this test.
        DailySalesActivity persian = navigate("TODAY", AppUtils.ActivityTarget.DailySalesActivity, DailySalesActivity.class);
        waitUntil(() -> !text(persian, R.id.sda_tv_price_final_balance).isEmpty());
        // PersianCalendar starts at the current time; moving it back a day and passing its
        // zero-based month selects yesterday in the Persian picker.
        PersianCalendar yesterday = new PersianCalendar();
        yesterday.add(Calendar.DATE, -1);
        persian.findViewById(R.id.sda_ll_date_filter).performClick();
        pickPersian(persian, yesterday.getPersianYear(), yesterday.getPersianMonth(), yesterday.getPersianDay());
        // The wait ends only when the balance has become 298,400, the same figure the YESTERDAY
        // screen showed above.
        waitUntil(() -> text(persian, R.id.sda_tv_price_final_balance).equals(price(298400)));
    }

    // ---- the monthly chart

    @Test
    public void monthlyChartShowsTheQuickFiltersTotals() {
        // Signs in with fa, so the chart works in Persian months, which is what the month set
        // built below from PersianCalendar assumes.
        shop.signIn(MANAGER, shop.permissionsOf(1), 1, "fa");
        MonthlySalesChartActivity monthly = navigate(null, AppUtils.ActivityTarget.MonthlySalesChartActivity, MonthlySalesChartActivity.class);
        waitUntil(() -> !text(monthly, R.id.chsma_tv_total_price).isEmpty());
        // With no extras the screen starts on the This month filter.
        assertEquals("This month", text(monthly, R.id.chsma_tv_month_filter));

        monthly.findViewById(R.id.chsma_ll_select_filter).performClick();
        // pick chooses the Three months entry from the filter choice that the click opened.
        pick("Three months");
        // Every order of branch 1 but the cancelled one, from today back to 40 days ago.
        waitUntil(() -> text(monthly, R.id.chsma_tv_total_price).equals("Total: " + price(2421960) + " Toman"));
        assertEquals("Three months", text(monthly, R.id.chsma_tv_month_filter));
        // Collects the distinct 1-based Persian months of the days that have orders. A range
        // crossing a month boundary therefore expects one point per month.
        TreeSet<Integer> months = new TreeSet<>();
        for (int daysAgo : new int[]{0, 1, 3, 20, 40}) {
            PersianCalendar day = new PersianCalendar();
            day.add(Calendar.DATE, -daysAgo);
            months.add(day.getPersianMonth() + 1);
        }
        List<Entry> points = points(monthly);
        float sum = 0;
        for (Entry e : points) sum += e.getY();
        // There is one point per distinct month, and the points sum to the filter's total; the
        // delta allows for float addition.
        assertEquals(months.size(), points.size());
        assertEquals(2421960f, sum, 0.5f);
    }

    @Test
    public void monthlyChartBucketsByMonthOrShowsTheDaysOfOneMonthAndChecksTheRange() {
        shop.signIn(MANAGER, shop.permissionsOf(1), 1, "fa");
        // 1403/1/6, 1403/1/11 and 1403/2/6 in the Persian calendar.
        addOrder(901, "2024-03-25 10:00:00", 100000);
        addOrder(902, "2024-03-30 10:00:00", 70000);
        addOrder(903, "2024-04-25 10:00:00", 30000);
        MonthlySalesChartActivity monthly = navigate(null, AppUtils.ActivityTarget.MonthlySalesChartActivity, MonthlySalesChartActivity.class);
        waitUntil(() -> !text(monthly, R.id.chsma_tv_total_price).isEmpty());

        // From 1403/1/1 to today is more than a year.
        monthly.findViewById(R.id.chsma_tv_from_date).performClick();
        // pickPersian takes a zero-based month, so 0 is Farvardin. From its first day to today
        // spans more than a year, and a toast refuses it.
        pickPersian(monthly, 1403, 0, 1);
        assertEquals("The range should not exceed one year", ShadowToast.getTextOfLatestToast());

        // Inside one month: one point per day with its total, the axis over the month's 31 days.
        monthly.findViewById(R.id.chsma_tv_to_date).performClick();
        // Ending on 1403/1/29 keeps the range inside one month, so x is the day number. Order 901
        // falls on day 6 and 902 on day 11: 100,000 + 70,000 = 170,000.
        pickPersian(monthly, 1403, 0, 29);
        waitUntil(() -> text(monthly, R.id.chsma_tv_total_price).equals("Total: " + price(170000) + " Toman"));
        assertPoints(points(monthly), 6, 100000, 11, 70000);
        LineChart chart = monthly.findViewById(R.id.chsma_chart);
        // The axis runs to 31 because Farvardin has 31 days, not to the last day picked.
        assertEquals(31f, chart.getXAxis().maximum(0), 0f);

        // Across two months: one point per month with its sum.
        monthly.findViewById(R.id.chsma_tv_to_date).performClick();
        // Ending in month 2 spans two months, so x becomes the month number: 1 for Farvardin with
        // 170,000, and 2 with order 903's 30,000.
        pickPersian(monthly, 1403, 1, 29);
        waitUntil(() -> text(monthly, R.id.chsma_tv_total_price).equals("Total: " + price(200000) + " Toman"));
        assertPoints(points(monthly), 1, 170000, 2, 30000);
        assertEquals("Farvardin", chart.getXAxis().formatLabel(1f));

        // An end before the start is refused and the chart stays.
        monthly.findViewById(R.id.chsma_tv_to_date).performClick();
        // Month 11 of 1402 falls before the start, so the pick is refused and the previous points
        // are unchanged.
        pickPersian(monthly, 1402, 11, 20);
        assertEquals("Please select a correct date", ShadowToast.getTextOfLatestToast());
        assertPoints(points(monthly), 1, 170000, 2, 30000);

        // A range without orders shows the no-data view and a zero total.
        monthly.findViewById(R.id.chsma_tv_to_date).performClick();
        // The end is set back to 1403/1/29 first; with the end still in month 2, a start of 1/12
        // would take in order 903 and the range would not be empty.
        pickPersian(monthly, 1403, 0, 29);
        waitUntil(() -> text(monthly, R.id.chsma_tv_total_price).equals("Total: " + price(170000) + " Toman"));
        monthly.findViewById(R.id.chsma_tv_from_date).performClick();
        // Starting on 1/12 leaves out days 6 and 11, so no order falls in 1/12 to 1/29.
        pickPersian(monthly, 1403, 0, 12);
        waitUntil(() -> monthly.findViewById(R.id.chma_ll_no_data).getVisibility() == View.VISIBLE);
        // The empty range still writes a total, formatted as zero.
        assertEquals("Total: " + price(0) + " Toman", text(monthly, R.id.chsma_tv_total_price));

        // Across the year's end (1402/12/20 and Farvardin 1403): the next year's months follow on.
        addOrder(904, "2024-03-10 10:00:00", 50000);
        monthly.findViewById(R.id.chsma_tv_from_date).performClick();
        // From 1402/12/1 to 1403/1/29 takes in order 904 and orders 901 and 902, but not 903 on
        // 1403/2/6: 50,000 + 170,000 = 220,000.
        pickPersian(monthly, 1402, 11, 1);
        waitUntil(() -> text(monthly, R.id.chsma_tv_total_price).equals("Total: " + price(220000) + " Toman"));
        // Esfand stays 12 and Farvardin of the next year becomes 13 rather than 1, so x keeps
        // increasing; its label is still the month name.
        assertPoints(points(monthly), 12, 50000, 13, 170000);
        assertEquals("Farvardin", chart.getXAxis().formatLabel(13f));
    }

    // ---- settlements

    @Test
    public void settledReportShowsTheChosenClerksSettlement() {
        shop.signIn(MANAGER, shop.permissionsOf(1), 1, "en");
        SettledReportActivity settled = navigate(null, AppUtils.ActivityTarget.SettledReportActivity, SettledReportActivity.class);
        // The screen opens with a clerk-choice dialog first, so the test waits until it is
        // showing.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ListView clerks = ShadowDialog.getLatestDialog().findViewById(R.id.clerk_list);
        assertEquals(1, clerks.getAdapter().getCount());
        assertTrue(clerks.getAdapter().getItem(0).toString().startsWith("Reza Amini"));
        // performItemClick with a null view picks row 0, the only clerk, and his name goes into
        // the header.
        clerks.performItemClick(null, 0, 0);
        assertEquals("Reza Amini", text(settled, R.id.rsta_tv_name_clerk));

        // Orders 102 (sent) and 103 (in person), the instalment and the manual credit increase.
        waitUntil(() -> !text(settled, R.id.rsta_tv_all_total_price).isEmpty());
        RecyclerView types = settled.findViewById(R.id.rsta_recycle_incoming);
        // RecyclerView creates its child views only during layout, so layOut must run before
        // getChildAt.
        layOut(types);
        assertEquals("In-person orders (1)", text(types.getChildAt(0), R.id.stia_tv_title_settle));
        assertEquals(price(125600), text(types.getChildAt(0), R.id.stia_tv_price_settle));
        assertEquals("Orders sent (1)", text(types.getChildAt(1), R.id.stia_tv_title_settle));
        assertEquals(price(150000), text(settled, R.id.rsta_tv_price_total_installment));
        assertEquals(price(50000), text(settled, R.id.rsta_tv_price_total_receipt_credit));
        // 606,800 less the 125,600, 150,000 and 50,000 asserted here leaves 281,200 for the
        // sent-orders row, the same figure as the daily report's ONLINE row.
        assertEquals(price(606800) + " Toman", text(settled, R.id.rsta_tv_all_total_price));

        // A day nobody settled.
        settled.findViewById(R.id.rsta_cv_click_date).performClick();
        // A day with no settlement gives a toast and hides the whole info card.
        pickGregorian(settled, new GregorianCalendar(2020, 0, 1));
        waitUntil(() -> "No clerk settled on the selected day".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, settled.findViewById(R.id.rsta_cv_all_info).getVisibility());
    }

    // ---- the referral summary

    @Test
    public void referralReportSumsTodaysOrdersByPaymentAndChecksTheRange() {
        shop.signIn(COURIER, shop.permissionsOf(3), 1, "en");
        ReferralReportActivity referral = navigate("1", AppUtils.ActivityTarget.ReferralReports, ReferralReportActivity.class);
        // The info block becomes visible once the report has loaded, and the wait relies on that.
        waitUntil(() -> referral.findViewById(R.id.mdlsa_ll_all_info).getVisibility() == View.VISIBLE);
        // Orders 101 (cash), 102 (online, settled) and 104 (credit) went to courier 3 today.
        assertEquals("Total orders (3)", text(referral, R.id.mdlsa_tv_title_total_order));
        // The total is the three orders' amounts: 319,500 cash + 281,200 online + 182,500 credit =
        // 783,200.
        assertEquals(price(783200), text(referral, R.id.mdlsa_tv_price_total_order));
        assertEquals("Internet payment (1)", text(referral, R.id.mdlsa_tv_title_internet_payment));
        assertEquals(price(182500), text(referral, R.id.mdlsa_tv_price_payment_credits));
        // No order paid by points today, so the points row is hidden instead of showing zero.
        assertEquals(View.GONE, referral.findViewById(R.id.mdlsa_ll_payment_points).getVisibility());
        assertEquals("Amount received (1)", text(referral, R.id.mdlsa_tv_title_total));
        assertEquals(price(319500), text(referral, R.id.mdlsa_tv_price_total));
        assertEquals("Cleared (1)", text(referral, R.id.mdlsa_tv_title_cleared));
        assertEquals("Unsettled balance (2)", text(referral, R.id.mdlsa_tv_title_unsettled_balance));
        // The unsettled balance covers the two uncleared orders: 319,500 + 182,500 = 502,000.
        assertEquals(price(502000), text(referral, R.id.mdlsa_tv_price_unsettled_balance));

        // A range whose payments are of other types shows only its own payment rows.
        Calendar twoDaysAgo = Calendar.getInstance();
        twoDaysAgo.add(Calendar.DATE, -2);
        // Copies order 102 so the new record keeps its other fields, then gives it a new id, the
        // POINT method and a created time two days back in UTC.
        JsonObject points = shop.record("orders", 102).deepCopy();
        points.addProperty("id", 901);
        points.addProperty("payment_method", "POINT");
        points.addProperty("created", utc(twoDaysAgo));
        // Appending to the server's data array makes the next request see the order.
        shop.server.data().getAsJsonArray("orders").add(points);
        referral.findViewById(R.id.mdlsa_tv_from_date).performClick();
        // Setting both ends to the same day, two days ago, selects only that day.
        pickGregorian(referral, twoDaysAgo);
        referral.findViewById(R.id.mdlsa_tv_to_date).performClick();
        pickGregorian(referral, twoDaysAgo);
        waitUntil(() -> text(referral, R.id.mdlsa_tv_title_total_order).equals("Total orders (1)"));
        assertEquals(View.VISIBLE, referral.findViewById(R.id.mdlsa_ll_payment_points).getVisibility());
        // The internet payment row hides because the range holds only the points order.
        assertEquals(View.GONE, referral.findViewById(R.id.mdlsa_ll_internet_payment).getVisibility());
        // Opened with no extras, it shows today's report.
        ReferralReportActivity bare = Robolectric.buildActivity(ReferralReportActivity.class).setup().get();
        // Today holds three orders, the same count as the screen opened with "1" above.
        waitUntil(() -> text(bare, R.id.mdlsa_tv_title_total_order).equals("Total orders (3)"));

        referral.findViewById(R.id.mdlsa_tv_from_date).performClick();
        pickGregorian(referral, new GregorianCalendar(2020, 0, 1));
        // A start of 2020/1/1 with today's end exceeds three months.
        assertEquals("The range should not be more than three months", ShadowToast.getTextOfLatestToast());

        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        referral.findViewById(R.id.mdlsa_tv_from_date).performClick();
        pickGregorian(referral, tomorrow);
        referral.findViewById(R.id.mdlsa_tv_to_date).performClick();
        pickGregorian(referral, Calendar.getInstance());
        // A start of tomorrow after an end of today is refused with the wrong-date toast.
        assertEquals("Please select a correct date", ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers

    private List<String> listed(String permissions, int branchId) {
        // Signs in again on every call with the given permission JSON and branch, then reads the
        // row names of a new report list.
        shop.signIn(MANAGER, permissions, branchId, "en");
        RecyclerView rows = navigate(null, AppUtils.ActivityTarget.ReportListActivity, ReportListActivity.class).findViewById(R.id.lra_rv_reports);
        return texts(rows, R.id.mra_tv_name);
    }

    private void addOrder(int id, String created, int price) {
        // Builds a one-item branch 1 order that is in person (COME), paid in cash and not
        // cancelled. Its undiscounted item price is the amount the totals count.
        JsonObject order = AppUtils.createApiGson().fromJson("{\"id\":" + id + ",\"branch_id\":1,\"created\":\"" + created
                + "\",\"delivery_type\":\"COME\",\"payment_method\":\"CASH\",\"cancel_status\":0,"
                + "\"items\":[{\"product_id\":1,\"count\":1,\"price\":" + price + ",\"discount\":0}]}", JsonObject.class);
        // Added to the data the server answers from, so screens opened or refreshed afterwards
        // count the order.
        shop.server.data().getAsJsonArray("orders").add(order);
    }

    private static String utc(Calendar local) {
        // Formats the calendar's instant in UTC with the same pattern as addOrder's created
        // strings, so the clock time, and near midnight even the date, can differ from the local
        // one.
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        return utc.format(local.getTime());
    }

    private static List<Entry> points(MonthlySalesChartActivity monthly) {
        // The chart's first data set holds the plotted entries.
        return ((LineChart) monthly.findViewById(R.id.chsma_chart)).getData().getDataSetByIndex(0).getValues();
    }

    private static void assertPoints(List<Entry> points, float... xy) {
        // xy is a flat list of x,y pairs: 6, 100000, 11, 70000 expects two entries. x must match
        // exactly and y within 0.5.
        assertEquals(xy.length / 2, points.size());
        for (int i = 0; i < points.size(); i++) {
            assertEquals(xy[2 * i], points.get(i).getX(), 0f);
            assertEquals(xy[2 * i + 1], points.get(i).getY(), 0.5f);
        }
    }
}
