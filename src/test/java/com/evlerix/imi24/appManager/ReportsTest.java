package com.evlerix.imi24.appManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.appsmda.manager.app.R;
import com.evlerix.imi24.appManager.activity.DailySalesActivity;
import com.evlerix.imi24.appManager.activity.MonthlySalesChartActivity;
import com.evlerix.imi24.appManager.activity.ReferralReportActivity;
import com.evlerix.imi24.appManager.activity.ReportListActivity;
import com.evlerix.imi24.appManager.activity.SettledReportActivity;
import com.evlerix.imi24.appManager.utility.AppPreferences;
import com.evlerix.imi24.appManager.utility.AppUtils;
import com.evlerix.imi24.appManager.utility.LoadingOverlayController;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TreeSet;
import java.util.function.BooleanSupplier;

import app.common.AppConstants;
import app.model.HomeResponse;
import calendar.PersianCalendar;
import shopserver.ShopServer;
import support.ShopStandIn;

/**
 * The report list, daily sales, the monthly chart, settlements and the referral summary, against
 * the shop server stand-in and its data file (stubs/shop-data.json).
 */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {
    private static final String MANAGER = "9121111111", COURIER = "9123333333";

    private ShopServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = ShopStandIn.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    // ---- 1. the report list

    @Test
    public void reportListOpensEachAllowedReport() {
        signIn(MANAGER, permissionsOf(1), 1, "en");
        ReportListActivity list = open(null, AppUtils.ActivityTarget.ReportListActivity, ReportListActivity.class);
        assertEquals(Arrays.asList("Daily sales report", "Monthly sales chart", "Settled report", "Leader codes",
                "Product sales", "Subscription sales", "Classification of couriers"), titles(list));

        RecyclerView rows = list.findViewById(R.id.lra_rv_reports);
        String[] screens = {"DailySalesActivity", "MonthlySalesChartActivity", "SettledReportActivity",
                "LeaderCodeListActivity", "ProductSaleListActivity", "PlanSaleListActivity", "ArrangementDeliveryManActivity"};
        for (int i = 0; i < screens.length; i++) {
            rows.getChildAt(i).findViewById(R.id.mra_ll_all_item).performClick();
            Intent next = shadowOf(app).getNextStartedActivity();
            assertEquals("com.evlerix.imi24.appManager.activity." + screens[i], next.getComponent().getClassName());
            if (i == 0) assertEquals("TODAY", next.getStringExtra("s"));
        }
    }

    @Test
    public void reportListFollowsPermissionsAndBranchSwitches() {
        assertEquals(new ArrayList<String>(), listed("{}", 1));
        assertEquals(Arrays.asList("Daily sales report", "Monthly sales chart"), listed("{\"sale_report\":true}", 1));
        String leaderProductPlan = "{\"leader_report\":true,\"product_report\":true,\"plan_report\":true}";
        // Branch 2 has its leader, product and plan reports switched off.
        assertEquals(new ArrayList<String>(), listed(leaderProductPlan, 2));
        assertEquals(Arrays.asList("Leader codes", "Product sales", "Subscription sales"), listed(leaderProductPlan, 1));
        assertEquals(Arrays.asList("Settled report", "Summary of those referred to me"),
                listed("{\"settled_report\":true,\"referral_reports\":true}", 2));
    }

    // ---- 2. daily sales

    @Test
    public void dailySalesShowsTodaysFiguresAndPaymentMethods() {
        signIn(MANAGER, permissionsOf(1), 1, "en");
        DailySalesActivity daily = open("TODAY", AppUtils.ActivityTarget.DailySalesActivity, DailySalesActivity.class);
        waitUntil(() -> !text(daily, R.id.sda_tv_price_final_balance).isEmpty());
        // Orders 101-104 of branch 1 and today's instalment (150,000) and manual credit (50,000).
        assertEquals(price(795500), text(daily, R.id.sda_tv_price_total_sales));
        assertEquals(price(24300), text(daily, R.id.sda_tv_price_tax));
        assertEquals(price(14000), text(daily, R.id.sda_tv_price_comission));
        assertEquals(price(85000), text(daily, R.id.sda_tv_price_delivery));
        assertEquals("(" + price(10000) + ")", text(daily, R.id.sda_tv_price_discount));
        assertEquals(price(908800), text(daily, R.id.sda_tv_price_total_sales_today));
        assertEquals("(" + price(20000) + ")", text(daily, R.id.sda_tv_price_credits_used_in_orders));
        assertEquals("(" + price(125600) + ")", text(daily, R.id.sda_tv_price_payment_point_orders));
        assertEquals("(" + price(182500) + ")", text(daily, R.id.sda_tv_price_payment_credit_orders));
        assertEquals(price(150000), text(daily, R.id.sda_tv_price_total_mount));
        assertEquals(price(50000), text(daily, R.id.sda_tv_price_increase_manual));
        assertEquals(price(780700), text(daily, R.id.sda_tv_price_final_balance));

        daily.findViewById(R.id.sda_tv_methode_payment).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        ListView methods = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < methods.getAdapter().getCount(); i++) rows.add(methods.getAdapter().getItem(i).toString());
        assertEquals(Arrays.asList("CASH (1): " + price(319500) + " Toman", "ONLINE (1): " + price(281200) + " Toman",
                "POINT (1): " + price(125600) + " Toman", "CREDIT (1): " + price(182500) + " Toman"), rows);
    }

    @Test
    public void paymentMethodsRetryResendsTheReportAfterAFailure() throws Exception {
        signIn(MANAGER, permissionsOf(1), 1, "en");
        DailySalesActivity daily = open("TODAY", AppUtils.ActivityTarget.DailySalesActivity, DailySalesActivity.class);
        waitUntil(() -> !text(daily, R.id.sda_tv_price_final_balance).isEmpty());
        int port = server.port();
        server.stop();
        daily.findViewById(R.id.sda_tv_methode_payment).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog
                && ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE) != null);
        androidx.appcompat.app.AlertDialog retry = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Retry", retry.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        server = ShopServer.start(port, "stubs/shop-data.json");
        retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != retry);
        assertEquals(4, ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter().getCount());
    }

    @Test
    public void dailyFinalBalanceSumsEveryTermAndPickedDaysLoad() {
        signIn(MANAGER, permissionsOf(1), 1, "en");
        // Yesterday: orders 105-106 (107 is cancelled), an instalment payment, an online credit
        // increase and a manual decrease. (518,400 + 100,000) - (20,000 + 300,000) = 298,400.
        DailySalesActivity daily = open("YESTERDAY", AppUtils.ActivityTarget.DailySalesActivity, DailySalesActivity.class);
        waitUntil(() -> !text(daily, R.id.sda_tv_price_final_balance).isEmpty());
        assertEquals(price(298400), text(daily, R.id.sda_tv_price_final_balance));
        assertEquals("(" + price(300000) + ")", text(daily, R.id.sda_tv_price_payment_installment_orders));
        assertEquals("(" + price(20000) + ")", text(daily, R.id.sda_tv_price_decrease_manual));
        assertEquals(price(100000), text(daily, R.id.sda_tv_price_increase_online));

        // A day without sales, picked with the Gregorian picker.
        daily.findViewById(R.id.sda_ll_date_filter).performClick();
        pickGregorian(daily, 2020, 0, 1);
        waitUntil(() -> daily.findViewById(R.id.sda_ll_no_exist_sale).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, daily.findViewById(R.id.sda_ll_all_info).getVisibility());
        assertEquals("2020/1/1", text(daily, R.id.sda_tv_date_filter));

        // In Persian the picker is the Persian one; picking yesterday shows yesterday's balance.
        AppConstants.theme = "fa";
        DailySalesActivity persian = open("TODAY", AppUtils.ActivityTarget.DailySalesActivity, DailySalesActivity.class);
        waitUntil(() -> !text(persian, R.id.sda_tv_price_final_balance).isEmpty());
        PersianCalendar yesterday = new PersianCalendar();
        yesterday.add(Calendar.DATE, -1);
        persian.findViewById(R.id.sda_ll_date_filter).performClick();
        pickPersian(persian, yesterday.getPersianYear(), yesterday.getPersianMonth(), yesterday.getPersianDay());
        waitUntil(() -> text(persian, R.id.sda_tv_price_final_balance).equals(price(298400)));
    }

    // ---- 3. the monthly chart

    @Test
    public void monthlyChartShowsTheQuickFiltersTotals() {
        signIn(MANAGER, permissionsOf(1), 1, "fa");
        MonthlySalesChartActivity monthly = open(null, AppUtils.ActivityTarget.MonthlySalesChartActivity, MonthlySalesChartActivity.class);
        waitUntil(() -> !text(monthly, R.id.chsma_tv_total_price).isEmpty());
        assertEquals("This month", text(monthly, R.id.chsma_tv_month_filter));

        monthly.findViewById(R.id.chsma_ll_select_filter).performClick();
        clickText(ShadowDialog.getLatestDialog(), "Three months");
        // Every order of branch 1 but the cancelled one, from today back to 40 days ago.
        waitUntil(() -> text(monthly, R.id.chsma_tv_total_price).equals("Total: " + price(2421960) + " Toman"));
        assertEquals("Three months", text(monthly, R.id.chsma_tv_month_filter));
        TreeSet<Integer> months = new TreeSet<>();
        for (int daysAgo : new int[]{0, 1, 3, 20, 40}) {
            PersianCalendar day = new PersianCalendar();
            day.add(Calendar.DATE, -daysAgo);
            months.add(day.getPersianMonth() + 1);
        }
        List<Entry> points = points(monthly);
        float sum = 0;
        for (Entry e : points) sum += e.getY();
        assertEquals(months.size(), points.size());
        assertEquals(2421960f, sum, 0.5f);
    }

    @Test
    public void monthlyChartBucketsByMonthOrShowsTheDaysOfOneMonthAndChecksTheRange() {
        signIn(MANAGER, permissionsOf(1), 1, "fa");
        // 1403/1/6, 1403/1/11 and 1403/2/6 in the Persian calendar.
        addOrder(901, "2024-03-25 10:00:00", 100000);
        addOrder(902, "2024-03-30 10:00:00", 70000);
        addOrder(903, "2024-04-25 10:00:00", 30000);
        MonthlySalesChartActivity monthly = open(null, AppUtils.ActivityTarget.MonthlySalesChartActivity, MonthlySalesChartActivity.class);
        waitUntil(() -> !text(monthly, R.id.chsma_tv_total_price).isEmpty());

        // From 1403/1/1 to today is more than a year.
        monthly.findViewById(R.id.chsma_tv_from_date).performClick();
        pickPersian(monthly, 1403, 0, 1);
        assertEquals("The range should not exceed one year", ShadowToast.getTextOfLatestToast());

        // Inside one month: one point per order on its day, the axis over the month's 31 days.
        monthly.findViewById(R.id.chsma_tv_to_date).performClick();
        pickPersian(monthly, 1403, 0, 29);
        waitUntil(() -> text(monthly, R.id.chsma_tv_total_price).equals("Total: " + price(170000) + " Toman"));
        assertPoints(points(monthly), 6, 100000, 11, 70000);
        LineChart chart = monthly.findViewById(R.id.chsma_chart);
        assertEquals(31f, chart.getXAxis().maximum(0), 0f);

        // Across two months: one point per month with its sum.
        monthly.findViewById(R.id.chsma_tv_to_date).performClick();
        pickPersian(monthly, 1403, 1, 29);
        waitUntil(() -> text(monthly, R.id.chsma_tv_total_price).equals("Total: " + price(200000) + " Toman"));
        assertPoints(points(monthly), 1, 170000, 2, 30000);
        assertEquals("Farvardin", chart.getXAxis().formatLabel(1f));

        // An end before the start is refused and the chart stays.
        monthly.findViewById(R.id.chsma_tv_to_date).performClick();
        pickPersian(monthly, 1402, 11, 20);
        assertEquals("Please select a correct date", ShadowToast.getTextOfLatestToast());
        assertPoints(points(monthly), 1, 170000, 2, 30000);

        // A range without orders shows the no-data view and a zero total.
        monthly.findViewById(R.id.chsma_tv_to_date).performClick();
        pickPersian(monthly, 1403, 0, 29);
        waitUntil(() -> text(monthly, R.id.chsma_tv_total_price).equals("Total: " + price(170000) + " Toman"));
        monthly.findViewById(R.id.chsma_tv_from_date).performClick();
        pickPersian(monthly, 1403, 0, 12);
        waitUntil(() -> monthly.findViewById(R.id.chma_ll_no_data).getVisibility() == View.VISIBLE);
        assertEquals("Total: " + price(0) + " Toman", text(monthly, R.id.chsma_tv_total_price));
    }

    // ---- 4. settlements

    @Test
    public void settledReportShowsTheChosenClerksSettlement() {
        signIn(MANAGER, permissionsOf(1), 1, "en");
        SettledReportActivity settled = open(null, AppUtils.ActivityTarget.SettledReportActivity, SettledReportActivity.class);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ListView clerks = ShadowDialog.getLatestDialog().findViewById(R.id.clerk_list);
        assertEquals(1, clerks.getAdapter().getCount());
        assertTrue(clerks.getAdapter().getItem(0).toString().startsWith("Reza Amini"));
        clerks.performItemClick(null, 0, 0);
        assertEquals("Reza Amini", text(settled, R.id.rsta_tv_name_clerk));

        // Orders 102 (sent) and 103 (in person), the instalment and the manual credit increase.
        waitUntil(() -> !text(settled, R.id.rsta_tv_all_total_price).isEmpty());
        RecyclerView types = settled.findViewById(R.id.rsta_recycle_incoming);
        layOut(types);
        assertEquals("In-person orders (1)", ((TextView) types.getChildAt(0).findViewById(R.id.stia_tv_title_settle)).getText().toString());
        assertEquals(price(125600), ((TextView) types.getChildAt(0).findViewById(R.id.stia_tv_price_settle)).getText().toString());
        assertEquals("Orders sent (1)", ((TextView) types.getChildAt(1).findViewById(R.id.stia_tv_title_settle)).getText().toString());
        assertEquals(price(150000), text(settled, R.id.rsta_tv_price_total_installment));
        assertEquals(price(50000), text(settled, R.id.rsta_tv_price_total_receipt_credit));
        assertEquals(price(606800) + " Toman", text(settled, R.id.rsta_tv_all_total_price));

        // A day nobody settled.
        settled.findViewById(R.id.rsta_cv_click_date).performClick();
        pickGregorian(settled, 2020, 0, 1);
        waitUntil(() -> "No clerk settled on the selected day".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, settled.findViewById(R.id.rsta_cv_all_info).getVisibility());
    }

    // ---- 5. the referral summary

    @Test
    public void referralReportSumsTodaysOrdersByPaymentAndChecksTheRange() {
        signIn(COURIER, permissionsOf(3), 1, "en");
        ReferralReportActivity referral = open("1", AppUtils.ActivityTarget.ReferralReports, ReferralReportActivity.class);
        waitUntil(() -> referral.findViewById(R.id.mdlsa_ll_all_info).getVisibility() == View.VISIBLE);
        // Orders 101 (cash), 102 (online, settled) and 104 (credit) went to courier 3 today.
        assertEquals("Total orders (3)", text(referral, R.id.mdlsa_tv_title_total_order));
        assertEquals(price(783200), text(referral, R.id.mdlsa_tv_price_total_order));
        assertEquals("Internet payment (1)", text(referral, R.id.mdlsa_tv_title_internet_payment));
        assertEquals(price(182500), text(referral, R.id.mdlsa_tv_price_payment_credits));
        assertEquals(View.GONE, referral.findViewById(R.id.mdlsa_ll_payment_points).getVisibility());
        assertEquals("Amount received (1)", text(referral, R.id.mdlsa_tv_title_total));
        assertEquals(price(319500), text(referral, R.id.mdlsa_tv_price_total));
        assertEquals("Cleared (1)", text(referral, R.id.mdlsa_tv_title_cleared));
        assertEquals("Unsettled balance (2)", text(referral, R.id.mdlsa_tv_title_unsettled_balance));
        assertEquals(price(502000), text(referral, R.id.mdlsa_tv_price_unsettled_balance));

        referral.findViewById(R.id.mdlsa_tv_from_date).performClick();
        pickGregorian(referral, 2020, 0, 1);
        assertEquals("The range should not be more than three months", ShadowToast.getTextOfLatestToast());

        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        referral.findViewById(R.id.mdlsa_tv_from_date).performClick();
        pickGregorian(referral, tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        Calendar today = Calendar.getInstance();
        referral.findViewById(R.id.mdlsa_tv_to_date).performClick();
        pickGregorian(referral, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        assertEquals("Please select a correct date", ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers

    /** Signs in, stores the given permissions and branch as the home screen does, sets the language. */
    private void signIn(String mobile, String permissions, int branchId, String language) {
        ShopStandIn.signIn(server, mobile, 1);
        AppPreferences prefs = ShopStandIn.prefs();
        prefs.saveConfig(AppUtils.createApiGson().fromJson("{\"app_info\":{},\"update\":{},\"permissions\":" + permissions + "}",
                HomeResponse.class));
        JsonObject branch = server.data().getAsJsonArray("branches").get(branchId - 1).getAsJsonObject().deepCopy();
        branch.add("process_list", server.data().get("processes"));
        assertTrue(prefs.saveSettings(AppUtils.createApiGson().fromJson(branch, HomeResponse.Branch.class)));
        AppUtils.loadSettingPreferences(new LoadingOverlayController(app));
        AppConstants.theme = AppConstants.language = language;
    }

    private String permissionsOf(int userId) {
        return server.data().getAsJsonArray("users").get(userId - 1).getAsJsonObject().get("permissions").toString();
    }

    private List<String> listed(String permissions, int branchId) {
        signIn(MANAGER, permissions, branchId, "en");
        return titles(open(null, AppUtils.ActivityTarget.ReportListActivity, ReportListActivity.class));
    }

    private List<String> titles(ReportListActivity list) {
        RecyclerView rows = list.findViewById(R.id.lra_rv_reports);
        layOut(rows);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            titles.add(((TextView) rows.getChildAt(i).findViewById(R.id.mra_tv_name)).getText().toString());
        }
        return titles;
    }

    /** Opens a screen the way the app does, through AppUtils.navigate. */
    private <T extends Activity> T open(String value, AppUtils.ActivityTarget target, Class<T> screen) {
        AppUtils.navigate(app, value, target, null, null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private void addOrder(int id, String created, int price) {
        JsonObject order = AppUtils.createApiGson().fromJson("{\"id\":" + id + ",\"branch_id\":1,\"created\":\"" + created
                + "\",\"delivery_type\":\"COME\",\"payment_method\":\"CASH\",\"cancel_status\":0,"
                + "\"items\":[{\"product_id\":1,\"count\":1,\"price\":" + price + ",\"discount\":0}]}", JsonObject.class);
        server.data().getAsJsonArray("orders").add(order);
    }

    private static List<Entry> points(MonthlySalesChartActivity monthly) {
        return ((LineChart) monthly.findViewById(R.id.chsma_chart)).getData().getDataSetByIndex(0).getValues();
    }

    private static void assertPoints(List<Entry> points, float... xy) {
        assertEquals(xy.length / 2, points.size());
        for (int i = 0; i < points.size(); i++) {
            assertEquals(xy[2 * i], points.get(i).getX(), 0f);
            assertEquals(xy[2 * i + 1], points.get(i).getY(), 0.5f);
        }
    }

    private String price(double amount) {
        return AppUtils.formatPrice(String.valueOf(amount), app);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
    }

    /** Idles the main looper until the condition holds (the server answers on another thread). */
    private static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    private static Dialog pickerDialog(Activity screen, String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment picker = (DialogFragment) ((FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(picker);
        return picker.getDialog();
    }

    /** Sets the Gregorian picker (month 0-based) and presses OK. */
    private static void pickGregorian(Activity screen, int year, int month, int day) {
        AlertDialog dialog = (AlertDialog) pickerDialog(screen, "GDPD");
        find(dialog.getWindow().getDecorView(), DatePicker.class).get(0).updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sets the Persian picker's year, month (0-based) and day wheels and presses OK. */
    private static void pickPersian(Activity screen, int year, int month, int day) {
        AlertDialog dialog = (AlertDialog) pickerDialog(screen, "DPD");
        List<NumberPicker> wheels = find(dialog.getWindow().getDecorView(), NumberPicker.class);
        wheels.get(0).setValue(year);
        wheels.get(1).setValue(month + 1);
        wheels.get(2).setValue(day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <V extends View> List<V> find(View root, Class<V> type) {
        List<V> found = new ArrayList<>();
        if (type.isInstance(root)) found.add(type.cast(root));
        else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(find(((ViewGroup) root).getChildAt(i), type));
        }
        return found;
    }

    /** Clicks the row of a dialog's list that shows the text. */
    private static void clickText(Dialog dialog, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        for (TextView view : find(dialog.getWindow().getDecorView(), TextView.class)) {
            if (!text.equals(view.getText().toString())) continue;
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.hasOnClickListeners()) {
                    v.performClick();
                    return;
                }
            }
        }
        throw new AssertionError("no row " + text);
    }
}
