/*
 * Exercises the leader code, plan and product sale screens under Robolectric, signed in through
 * the rule's signedIn number with English set before every test. Each list test waits for the list
 * to fill, filters it by typing into its search field, taps a row and checks the detail screen
 * that opens. The detail screens are then given a date range, through their date views and pickers
 * or a today button. Their totals, hidden rows and empty-range messages are then checked.
 * leaderReport opens a leader's report from the list, and type sets a search field's text.
 */
package com.evlerix.imi24.appManager;

import static org.junit.Assert.assertEquals;
import static support.Screens.*;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.appsmda.manager.app.R;
import com.evlerix.imi24.appManager.activity.InfoLeaderCodeActivity;
import com.evlerix.imi24.appManager.activity.InfoPlanSaleActivity;
import com.evlerix.imi24.appManager.activity.InfoProductSaleActivity;
import com.evlerix.imi24.appManager.activity.LeaderCodeListActivity;
import com.evlerix.imi24.appManager.activity.LeaderOrderListActivity;
import com.evlerix.imi24.appManager.activity.PlanSaleListActivity;
import com.evlerix.imi24.appManager.activity.ProductSaleListActivity;
import com.evlerix.imi24.appManager.utility.AppUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;

import app.common.AppConstants;
import calendar.PersianCalendar;
import support.ShopStandIn;

/**
 * Leader codes with their sales and orders, plan sales and product sales, against the shop server
 * stand-in and its data file (stubs/shop-data.json: orders of today, yesterday and earlier days).
 */
@RunWith(RobolectricTestRunner.class)
public class SaleListsTest {
    /**
     * A new signed-in shop for every test, since JUnit creates a new test instance per test.
     */
    @Rule
    public final ShopStandIn shop = new ShopStandIn().signedIn("9121111111");
    /**
     * The application context, used to build intents for screens started directly.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setLanguage() {
        // AppConstants fields are static and one test sets theme to fa, so both are reset to
        // English before each test.
        AppConstants.theme = AppConstants.language = "en";
    }

    // ---- leader codes

    @Test
    public void leaderCodesFilterByNameAndOpenTheLeadersReport() {
        LeaderCodeListActivity list = navigate(null, AppUtils.ActivityTarget.leaderCodeActivity, LeaderCodeListActivity.class);
        RecyclerView rows = list.findViewById(R.id.lcla_sh_rv_code_list);
        // The list loads asynchronously, and two rows means both leaders have arrived.
        waitUntil(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("Ali Moradi", "Sima Jafari"), texts(rows, R.id.clia_tv_name));

        // Setting the search text filters the list at once, leaving only the names that match
        // Sima.
        type(list, R.id.lcla_met_search, "Sima");
        assertEquals(Arrays.asList("Sima Jafari"), texts(rows, R.id.clia_tv_name));
        rows.getChildAt(0).findViewById(R.id.clia_tv_name).performClick();
        Intent report = next(InfoLeaderCodeActivity.class);
        // The report learns the leader from extras: "b" carries id 2 and "c" carries the name.
        assertEquals(2, report.getIntExtra("b", 0));
        assertEquals("Sima Jafari", report.getStringExtra("c"));
    }

    // ---- one leader's sales, then its orders

    @Test
    public void leaderReportSumsThePickedRangeAndShowsItsOrders() {
        InfoLeaderCodeActivity info = leaderReport(1);
        assertEquals("Ali Moradi code", text(info, R.id.clita_tv_name_code));
        // Yesterday to today: orders 101 and 105 of leader 1.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -1);
        info.findViewById(R.id.clita_tv_from_date).performClick();
        pickGregorian(info, day);
        info.findViewById(R.id.clita_tv_to_date).performClick();
        pickGregorian(info, Calendar.getInstance());
        waitUntil(() -> info.findViewById(R.id.clita_ll_info_total_sale).getVisibility() == View.VISIBLE);
        // 523,500 is the orders' 465,500 plus 60,000 delivery and 8,000 commission, less the
        // 10,000 discount.
        assertEquals("Total sales: 2", text(info, R.id.clita_tv_total_sale));
        assertEquals(price(465500), text(info, R.id.clita_tv_order_price));
        assertEquals("+" + price(60000), text(info, R.id.clita_tv_delivery_price));
        assertEquals("+" + price(8000), text(info, R.id.clita_tv_commision_price));
        assertEquals("-" + price(10000), text(info, R.id.clita_tv_discount_price));
        assertEquals(price(523500), text(info, R.id.clita_tv_total_price));
        assertEquals("Toman", text(info, R.id.clita_tv_total_Moneyunit));

        info.findViewById(R.id.clita_btn_show_details).performClick();
        // The details button starts the order list for the same leader and range: the same two
        // orders appear.
        LeaderOrderListActivity orders = open(LeaderOrderListActivity.class);
        RecyclerView rows = orders.findViewById(R.id.clloa_sh_rv_order_list);
        waitUntil(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals("Ali Moradi code", text(orders, R.id.clloa_tv_name_code));
        assertEquals(Arrays.asList("Sara Ahmadi", "Sara Ahmadi"), texts(rows, R.id.lolia_tv_order_name));
        assertEquals(Arrays.asList(price(319500), price(218400)), texts(rows, R.id.lolia_tv_order_price));
        assertEquals(Arrays.asList("Order number 1001", "Order number 995"), texts(rows, R.id.lolia_tv_order_number));
        // %tm and %td pad to two digits, so yesterday's row date is written year/month/day with a
        // zero-padded month and day.
        assertEquals(String.format("%1$tY/%1$tm/%1$td", day), texts(rows, R.id.lolia_tv_order_date).get(1));
    }

    @Test
    public void leaderReportHidesZeroRowsAndShowsAnEmptyRangeOrAWrongOne() {
        // Today leader 2 has order 102 only: no discount.
        InfoLeaderCodeActivity info = leaderReport(2);
        // The today button sets the range to today alone, without the pickers.
        info.findViewById(R.id.clita_btn_today).performClick();
        waitUntil(() -> info.findViewById(R.id.clita_ll_info_total_sale).getVisibility() == View.VISIBLE);
        // A zero discount hides its row instead of showing 0.
        assertEquals(View.GONE, info.findViewById(R.id.clita_ll_discount_price).getVisibility());
        assertEquals(price(274000), text(info, R.id.clita_tv_total_price));

        Calendar old = Calendar.getInstance();
        // set changes only the date fields, so the time of day stays the current one; old is then
        // reused for the end date.
        old.set(2020, 0, 1);
        info.findViewById(R.id.clita_tv_from_date).performClick();
        pickGregorian(info, old);
        old.set(2020, 0, 9);
        info.findViewById(R.id.clita_tv_to_date).performClick();
        pickGregorian(info, old);
        // No orders fall between 2020/1/1 and 2020/1/9, so the totals block hides and the prompt
        // shows the no-orders text.
        waitUntil(() -> info.findViewById(R.id.clita_ll_info_total_sale).getVisibility() == View.GONE);
        assertEquals("There are no orders during this time", text(info, R.id.clita_tv_choose_date));

        old.set(2019, 0, 1);
        info.findViewById(R.id.clita_tv_to_date).performClick();
        pickGregorian(info, old);
        // An end in 2019, before the 2020 start, is refused and the prompt returns to asking for a
        // range.
        assertEquals("Please select a correct date", ShadowToast.getTextOfLatestToast());
        assertEquals("Choose a date range", text(info, R.id.clita_tv_choose_date));
    }

    @Test
    public void leaderReportInPersianPicksPersianDays() {
        // Theme fa switches the pickers to Persian ones, while the language stays English from
        // setLanguage.
        AppConstants.theme = "fa";
        InfoLeaderCodeActivity info = leaderReport(1);
        PersianCalendar day = new PersianCalendar();
        day.add(Calendar.DATE, -1);
        info.findViewById(R.id.clita_tv_from_date).performClick();
        // Both ends are set to yesterday's Persian date. getPersianMonth is zero-based, and the
        // to-date view shows it plus one without padding.
        pickPersian(info, day.getPersianYear(), day.getPersianMonth(), day.getPersianDay());
        info.findViewById(R.id.clita_tv_to_date).performClick();
        pickPersian(info, day.getPersianYear(), day.getPersianMonth(), day.getPersianDay());
        assertEquals(day.getPersianYear() + "/" + (day.getPersianMonth() + 1) + "/" + day.getPersianDay(),
                text(info, R.id.clita_tv_to_date));
        // Yesterday: order 105 alone.
        waitUntil(() -> info.findViewById(R.id.clita_ll_info_total_sale).getVisibility() == View.VISIBLE);
        assertEquals("Total sales: 1", text(info, R.id.clita_tv_total_sale));
        assertEquals(price(213000), text(info, R.id.clita_tv_total_price));
    }

    // ---- plans

    @Test
    public void plansFilterByNameAndReportAPlansSales() {
        PlanSaleListActivity list = navigate(null, AppUtils.ActivityTarget.PlanSaleActivity, PlanSaleListActivity.class);
        RecyclerView rows = list.findViewById(R.id.lslpa_sh_rv_plan_list);
        // Two plans load; the first row shows its expiry and its product names joined with U+060C,
        // the Arabic comma.
        waitUntil(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("Weekly fruit box", "Monthly bakery"), texts(rows, R.id.splia_tv_name));
        assertEquals("Expires on 2027-06-30", texts(rows, R.id.splia_tv_expire).get(0));
        assertEquals("Red apples\u060C Oranges", texts(rows, R.id.splia_tv_product).get(0));

        // The filter matches part of a name: fruit in Weekly fruit box.
        type(list, R.id.lslpa_met_search, "fruit");
        assertEquals(Arrays.asList("Weekly fruit box"), texts(rows, R.id.splia_tv_name));
        rows.getChildAt(0).findViewById(R.id.splia_card_view).performClick();
        InfoPlanSaleActivity info = open(InfoPlanSaleActivity.class);
        assertEquals("Weekly fruit box", text(info, R.id.spiia_tv_name));

        // Today: order 102 sold the plan for 250,000 with a 25,000 discount.
        info.findViewById(R.id.spiia_btn_today).performClick();
        waitUntil(() -> info.findViewById(R.id.spiia_ll_info_total_sale).getVisibility() == View.VISIBLE);
        assertEquals("Sold: 1", text(info, R.id.spiia_tv_count_total_sale));
        assertEquals("Sales of Weekly fruit box", text(info, R.id.spiia_tv_total_sale_product));
        assertEquals(price(250000), text(info, R.id.spiia_tv_sale_price));
        assertEquals(price(25000), text(info, R.id.spiia_tv_discount_sale_price));
        // The total is the sale price less the discount: 250,000 − 25,000 = 225,000.
        assertEquals(price(225000), text(info, R.id.spiia_tv_total_sale_price));
    }

    @Test
    public void planWithoutSalesInTheRangeSaysSo() {
        // Builds the plan screen directly with the extras the list would pass: "j" for the plan id
        // and "k" for its name.
        Intent intent = new Intent(app, InfoPlanSaleActivity.class).putExtra("j", 2).putExtra("k", "Monthly bakery");
        InfoPlanSaleActivity info = Robolectric.buildActivity(InfoPlanSaleActivity.class, intent).setup().get();
        // Plan 2 was sold three days ago only.
        info.findViewById(R.id.spiia_btn_today).performClick();
        // With no sale today the prompt changes to the no-orders text and the totals stay hidden.
        waitUntil(() -> "There are no orders during this time".equals(text(info, R.id.spiia_tv_choose_date)));
        assertEquals(View.GONE, info.findViewById(R.id.spiia_ll_info_total_sale).getVisibility());
    }

    // ---- products

    @Test
    public void productsFilterByNameAndReportAProductsSales() {
        ProductSaleListActivity list = navigate(null, AppUtils.ActivityTarget.ProductSaleActivity, ProductSaleListActivity.class);
        RecyclerView rows = list.findViewById(R.id.lspa_sh_rv_product_list);
        // Five products load, and the first row's unit and category are read before filtering.
        waitUntil(() -> rows.getAdapter().getItemCount() == 5);
        assertEquals("(per kg)", texts(rows, R.id.spia_tv_unit_sentence).get(0));
        assertEquals("Fruit", texts(rows, R.id.spia_tv_category).get(0));

        // Typing milk leaves one product, Whole milk.
        type(list, R.id.lspa_met_search, "milk");
        assertEquals(Arrays.asList("Whole milk"), texts(rows, R.id.spia_tv_name));
        rows.getChildAt(0).findViewById(R.id.spia_card_view).performClick();
        InfoProductSaleActivity info = open(InfoProductSaleActivity.class);
        assertEquals("Whole milk", text(info, R.id.spiia_tv_name));

        // Today: order 101 sold one bottle at 45,000 less 10%, and its 10,000 order discount
        // falls on the bottle by its share of the order's products (40,500 of 280,500).
        info.findViewById(R.id.spiia_btn_today).performClick();
        waitUntil(() -> info.findViewById(R.id.spiia_ll_info_total_sale).getVisibility() == View.VISIBLE);
        assertEquals("Sold: 1", text(info, R.id.spiia_tv_count_total_sale));
        assertEquals(price(40500), text(info, R.id.spiia_tv_sale_price));
        // The discount share is 10,000 × 40,500 / 280,500 ≈ 1,443.85, and 40,500 − 1,443.85 =
        // 39,056.15, so price is given fractional amounts here.
        assertEquals(price(1443.85), text(info, R.id.spiia_tv_discount_sale_price));
        assertEquals(price(39056.15), text(info, R.id.spiia_tv_total_sale_price));
    }

    // ---- helpers

    /** The leader's report, opened by tapping the leader in the leader code list. */
    private static InfoLeaderCodeActivity leaderReport(int leaderId) {
        LeaderCodeListActivity list = navigate(null, AppUtils.ActivityTarget.leaderCodeActivity, LeaderCodeListActivity.class);
        RecyclerView rows = list.findViewById(R.id.lcla_sh_rv_code_list);
        // Waits for both leaders, then lays the list out so getChildAt has views to return.
        waitUntil(() -> rows.getAdapter().getItemCount() == 2);
        layOut(rows);
        // The row index is leaderId − 1, which holds for these two leaders in list order: id 1 is
        // row 0 and id 2 is row 1.
        rows.getChildAt(leaderId - 1).findViewById(R.id.clia_tv_name).performClick();
        // open gives back the InfoLeaderCodeActivity that the tap started.
        return open(InfoLeaderCodeActivity.class);
    }

    /**
     * Sets the text outright without key events, and the filter tests read the list straight
     * after.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }
}
