package com.evlerix.imi24.appManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.Screens.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.appsmda.manager.app.R;
import com.evlerix.imi24.appManager.activity.DetailsOrderActivity;
import com.evlerix.imi24.appManager.activity.MainActivity;
import com.evlerix.imi24.appManager.activity.OrderActivity;
import com.google.gson.JsonObject;
import com.srx.widget.PullToLoadView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import app.country.db.ButtonDao;
import support.ShopStandIn;

/**
 * The orders screens against the shop server stand-in: the branch's list by day and status, a
 * status change from a row, an order's details with its countdown, and a cancel with a reason.
 */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
    /**
     * Every test starts signed in as the same manager account that the login tests use.
     */
    @Rule
    public final ShopStandIn shop = new ShopStandIn().signedIn("9121111111");

    // ---- the jobs

    @Test
    public void theMenuOpensTodaysOrdersOfTheBranch() {
        // Today the branch has four orders, listed newest first, so 1003 is on top.
        OrderActivity orders = openOrders();

        assertEquals(4, shown(orders));
        View first = row(orders, 0);
        assertEquals("No. 1003", text(first, R.id.oia_tv_number_order));
        assertEquals("Picked up in person", text(first, R.id.oia_tv_address_order));
        assertEquals("Completed", text(first, R.id.oia_btn_status_order));
        // A pick-up order has no route; an order to an address has one.
        assertFalse(first.findViewById(R.id.oia_tv_location_order).isShown());
        // Row 2 is order 1001, delivered to an address. Its list price only adds up if the 10%
        // comes off the 45000 item alone: 240000 + 40500 + 5000 + 9000 + 30000 - 10000 = 314500.
        assertTrue(row(orders, 2).findViewById(R.id.oia_tv_location_order).isShown());
        // 1001: 2 x 120000 + 45000 less 10% + packing 5000 + tax 9000 + delivery 30000 - discount 10000.
        assertEquals("314,500", text(row(orders, 2), R.id.oia_tv_price_order));
    }

    @Test
    public void aStatusChosenOnARowIsStoredAndShownOnTheRow() {
        OrderActivity orders = openOrders();
        // Choosing Accepted on 1001's row stores status 2 on the server record and relabels the
        // row in place, with the row count unchanged.
        row(orders, 2).findViewById(R.id.oia_btn_status_order).performClick();
        pick("Accepted");

        waitUntil(() -> shop.record("orders", 101).get("status_id").getAsInt() == 2);
        assertEquals("Accepted", text(row(orders, 2), R.id.oia_btn_status_order));
        assertEquals(4, shown(orders));
    }

    @Test
    public void aRowOpensTheWholeOrderWhichRoutesToTheCustomer() {
        OrderActivity orders = openOrders();
        DetailsOrderActivity details = openDetails(orders, 2);
        View page = details.findViewById(R.id.odca_ll_all_item);

        // The order price is 240000 + 40500 + packing 5000 = 285500. The total is 285500 + 9000 +
        // 5000 + 30000 - 10000 = 319500, which is 5000 more than the list row showed.
        assertEquals("No. 1001", text(page, R.id.odca_tv_number_order));
        assertEquals("Cash", text(page, R.id.odca_tv_pay_order));
        // The order's price before its discount of 10000; the total adds tax, commission 5000 and delivery.
        assertEquals("285,500", text(page, R.id.odca_tv_order_price));
        assertEquals("10,000", text(page, R.id.odca_tv_discount_price));
        assertEquals("319,500", text(page, R.id.odca_tv_total_payable));
        assertEquals("Ring the bell twice", text(page, R.id.odca_tv_description));
        // Two info rows, one question and five statuses, while the plan block stays hidden for
        // this order.
        assertEquals(2, ((RecyclerView) details.findViewById(R.id.odca_rv_info_order)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) details.findViewById(R.id.odca_rv_questions)).getAdapter().getItemCount());
        assertEquals(5, ((RecyclerView) details.findViewById(R.id.odca_rv_status_order)).getAdapter().getItemCount());
        assertFalse(details.findViewById(R.id.odca_ll_info_plan).isShown());

        // The route button starts a google.navigation view intent with the first address's
        // latitude and longitude.
        details.findViewById(R.id.odca_tv_get_location).performClick();
        Intent route = shadowOf(details).getNextStartedActivity();
        JsonObject address = shop.server.data().getAsJsonArray("addresses").get(0).getAsJsonObject();
        assertEquals(Intent.ACTION_VIEW, route.getAction());
        assertEquals("google.navigation:q=" + address.get("lat").getAsDouble() + "," + address.get("lng").getAsDouble(),
                route.getData().toString());

        // With no statuses stored, the order still opens, with no countdown.
        ButtonDao statuses = ButtonDao.getInstance(details);
        // The status store must be opened for writing before it is cleared, and closed after.
        statuses.openWritable();
        statuses.clearAll();
        statuses.close();
        DetailsOrderActivity again = openDetails(orders, 2);
        assertEquals("No. 1001", text(again, R.id.odca_tv_number_order));
        assertFalse(again.findViewById(R.id.odca_ll_time_to_ready).isShown());
    }

    @Test
    public void anOrderCancelledWithAReasonIsShownCancelledInTheList() {
        // A new cash order, created now so that it is in today's list, with 20000 of credit
        // applied.
        addOrder(601, 6001, 1, utc(System.currentTimeMillis()), null);
        shop.record("orders", 601).addProperty("credit", 20000);
        OrderActivity orders = openOrders();
        int position = position(orders, "6001");
        DetailsOrderActivity details = openDetails(orders, position);
        // Cancel opens the reasons dialog; picking a reason replaces it with a confirm dialog that
        // names the credit going back.
        details.findViewById(R.id.odca_btn_cancel_order).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog reasons = ShadowDialog.getLatestDialog();
        pick("Out of stock");
        // Part of this cash order was paid from the customer's credit, which goes back there.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Cancel this order? 20,000 Toman will be returned to the customer's credit account.",
                text(confirm.getWindow().getDecorView(), R.id.dtb_dialog_tv_title));
        // Confirming closes both dialogs and sends the cancel; the reason picked is stored as
        // cancel_id 2.
        confirm.findViewById(R.id.dtb_dialog_click).performClick();
        assertFalse(reasons.isShowing() || confirm.isShowing());

        waitUntil(() -> details.findViewById(R.id.odca_tv_cancel_order).isShown());
        assertFalse(details.findViewById(R.id.odca_btn_cancel_order).isShown());
        assertEquals(1, shop.record("orders", 601).get("cancel_status").getAsInt());
        assertEquals(2, shop.record("orders", 601).get("cancel_id").getAsInt());

        // Back sets RESULT_OK. Robolectric does not deliver that result, so the test passes it to
        // the list with the request that started the details.
        details.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
        shadowOf(orders).receiveResult(shadowOf(orders).getNextStartedActivityForResult().intent,
                shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
        assertTrue(row(orders, position).findViewById(R.id.oia_tv_cancel_order).isShown());
        // Only the cancelled row is marked; the other row checked is whichever of 0 and 1 is not
        // the cancelled one.
        assertFalse(row(orders, position == 0 ? 1 : 0).findViewById(R.id.oia_tv_cancel_order).isShown());

        // A list made anew while the details were open takes their result before it has a page.
        shop.server.stop();
        // With the server down, the fresh list has no page when the result arrives. It must take
        // the result without failing, then load the four orders after the restart.
        OrderActivity fresh = Robolectric.buildActivity(OrderActivity.class, orders.getIntent()).setup().get();
        fresh.onActivityResult(1001, Activity.RESULT_OK, shadowOf(details).getResultIntent());
        shop.restart();
        ((PullToLoadView) fresh.findViewById(R.id.pullToLoadView)).initLoad();
        waitUntil(() -> shown(fresh) == 4);
    }

    @Test
    public void aLostConnectionUntilATryAgainAndADayWithoutOrdersAreShownInPlaceOfTheList() {
        OrderActivity orders = openOrders();
        // The network info is saved so that it can be restored; with none active, the list shows
        // the no-connection panel in its place.
        ConnectivityManager network = (ConnectivityManager) orders.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        ((PullToLoadView) orders.findViewById(R.id.pullToLoadView)).initLoad();
        idle();
        View panel = orders.findViewById(R.id.lec_all);
        assertTrue(panel.isShown());
        assertFalse(orders.findViewById(R.id.pullToLoadView).isShown());
        assertEquals("No connection", text(panel, R.id.lec_tv_title));
        assertTrue(panel.findViewById(R.id.lec_lav).isShown());
        // The panel's animation loads asynchronously, so the test waits for its composition.
        waitUntil(() -> ((LottieAnimationView) panel.findViewById(R.id.lec_lav)).getComposition() != null);
        assertTrue(panel.findViewById(R.id.lec_btn).isShown());

        shadowOf(network).setActiveNetworkInfo(online);
        // Trying again with the network back hides the panel, reloads the four orders and leaves
        // the root background white.
        panel.findViewById(R.id.lec_btn).performClick();
        waitUntil(() -> !panel.isShown() && shown(orders) == 4);
        assertTrue(orders.findViewById(R.id.pullToLoadView).isShown());
        assertEquals(Color.WHITE, ((ColorDrawable) orders.findViewById(R.id.root_m_view).getBackground()).getColor());

        // A day without orders shows the empty-list label instead of rows.
        orders.findViewById(R.id.oya_ll_date_filter).performClick();
        pick("Two days ago");
        waitUntil(() -> shown(orders) == 0);
        assertTrue(orders.findViewById(R.id.oia_tv_not_order).isShown());
    }

    // ---- the rules

    @Test
    public void theDayFilterAsksForThatWholeLocalDay() {
        // Two orders ten seconds either side of yesterday's local midnight. The filter must bound
        // each local day, so 2202 falls in yesterday and 2201 two days ago.
        addOrder(201, 2201, 1, localTime(-2, "23:59:50"), null);
        addOrder(202, 2202, 1, localTime(-1, "00:00:10"), null);
        OrderActivity orders = openOrders();

        orders.findViewById(R.id.oya_ll_date_filter).performClick();
        pick("Yesterday");
        waitUntil(() -> numbers(orders).equals("997 996 995 2202"));
        assertEquals("Yesterday", text(orders.findViewById(R.id.root_m_view), R.id.oya_tv_date_filter));

        orders.findViewById(R.id.oya_ll_date_filter).performClick();
        pick("Two days ago");
        waitUntil(() -> numbers(orders).equals("2201"));
    }

    @Test
    public void pagesAreAddedUntilAnEmptyPageEndsThem() {
        // Today then has 4 + 18 = 22 orders, and the first page shows ten of them.
        addEarlyOrders();
        OrderActivity orders = openOrders();
        assertEquals(10, shown(orders));

        // A page that failed and was not retried is asked for again by the next scroll.
        shop.server.stop();
        // Reaching row 9 asks for the second page, which fails while the server is stopped;
        // cancelRetry turns down the retry offer.
        row(orders, 9);
        cancelRetry();
        shop.restart();
        // The early orders are added again after the restart. The next scroll asks for the failed
        // page anew and loads all 22, down to 3000, the earliest.
        addEarlyOrders();
        scrollToEnd(orders);
        assertEquals(22, shown(orders));
        assertEquals("No. 3000", text(row(orders, 21), R.id.oia_tv_number_order));

        // After the empty page no further page is asked for, though the server now has one.
        for (int i = 0; i < 9; i++) addOrder(400 + i, 4000 + i, 1, localTime(0, "00:00:00"), null);
        // The nine orders added after the empty page are not fetched, because the list has stopped
        // paging.
        scrollToEnd(orders);
        assertEquals(22, shown(orders));

        // Another filter pages from its first page again: 1001 and the 27 new orders are "New".
        orders.findViewById(R.id.oya_ll_status_filter).performClick();
        // The new filter resets paging: ten rows show first and the rest come by scrolling, though
        // paging had ended under the old filter.
        pick("New");
        waitUntil(() -> shown(orders) == 10);
        scrollToEnd(orders);
        assertEquals(28, shown(orders));
    }

    @Test
    public void aRowWhoseStatusChangesLeavesAListFilteredByStatus() {
        OrderActivity orders = openOrders();
        orders.findViewById(R.id.oya_ll_status_filter).performClick();
        pick("New");
        waitUntil(() -> numbers(orders).equals("1001"));

        // Marking the only New order as Sent stores status 4 and removes the row, since it no
        // longer matches the filter.
        row(orders, 0).findViewById(R.id.oia_btn_status_order).performClick();
        pick("Sent");
        waitUntil(() -> shown(orders) == 0);
        assertEquals(4, shop.record("orders", 101).get("status_id").getAsInt());
    }

    @Test
    public void aCancelledOrderIsMarkedAndCannotBeCancelledAgain() {
        // Yesterday's 997 is already cancelled, so its row is marked, and its details show the
        // cancelled label with no cancel button.
        OrderActivity orders = openOrders();
        orders.findViewById(R.id.oya_ll_date_filter).performClick();
        pick("Yesterday");
        waitUntil(() -> numbers(orders).equals("997 996 995"));
        assertTrue(row(orders, 0).findViewById(R.id.oia_tv_cancel_order).isShown());
        assertFalse(row(orders, 1).findViewById(R.id.oia_tv_cancel_order).isShown());

        DetailsOrderActivity details = openDetails(orders, 0);
        assertTrue(details.findViewById(R.id.odca_tv_cancel_order).isShown());
        assertFalse(details.findViewById(R.id.odca_btn_cancel_order).isShown());
    }

    @Test
    public void theCountdownShowsTheTimeLeftAndThenTheDelay() {
        long now = System.currentTimeMillis();
        // 5001 is due in (2*60+3)*60+30 = 7410 seconds; 5002 was due (60+1)*60+1 = 3661 seconds
        // ago.
        addOrder(501, 5001, 2, utc(now), utc(now + ((2 * 60 + 3) * 60 + 30) * 1000L));
        addOrder(502, 5002, 2, utc(now - 7200_000L), utc(now - ((60 + 1) * 60 + 1) * 1000L));
        OrderActivity orders = openOrders();

        // The server's answer may take some seconds here: a minute is allowed for it.
        DetailsOrderActivity early = openDetails(orders, position(orders, "5001"));
        long left = seconds(early);
        // The clock reads at most 7410 and no more than a minute less, then drops by 5 when the
        // looper is idled for 5 seconds.
        assertTrue(left > 7410 - 60 && left <= 7410);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(left - 5, seconds(early));
        assertEquals("Approximate time left", text(early.findViewById(R.id.odca_ll_time_to_ready), R.id.odca_tv_title_preparation_or_delivery));

        DetailsOrderActivity late = openDetails(orders, position(orders, "5002"));
        long over = seconds(late);
        // Past due, the clock counts up from 3661 and the title switches to overdue.
        assertTrue(over >= 3661 && over < 3661 + 60);
        assertEquals("Approximate time overdue", text(late.findViewById(R.id.odca_ll_time_to_ready), R.id.odca_tv_title_preparation_or_delivery));
    }

    // ---- helpers

    /** The app started as the launcher starts it, then the home menu's orders row. */
    private static OrderActivity openOrders() {
        // Row 0 of the home menu is the orders entry; the wait covers the first page's
        // asynchronous load.
        clickRow(startApp(MainActivity.class).get().findViewById(R.id.mya_rv_menu), 0);
        OrderActivity orders = open(OrderActivity.class);
        waitUntil(() -> shown(orders) > 0);
        return orders;
    }

    private DetailsOrderActivity openDetails(OrderActivity orders, int position) {
        row(orders, position).findViewById(R.id.oia_btn_detail_order).performClick();
        // peek leaves the request queued, so receiveResult can take it later; the list expects
        // request code 1001 and the row position under m.
        ShadowActivity.IntentForResult next = shadowOf(orders).peekNextStartedActivityForResult();
        assertEquals(1001, next.requestCode);
        assertEquals(position, next.intent.getIntExtra("m", -1));
        DetailsOrderActivity details = Robolectric.buildActivity(DetailsOrderActivity.class, next.intent).setup().get();
        // The details page becomes visible only once the order has loaded.
        waitUntil(() -> details.findViewById(R.id.odca_ll_all_item).isShown());
        return details;
    }

    /** A copy of order 1001 (branch 1, first address, cash) with another id, number, status and times. */
    private void addOrder(int id, int number, int status, String created, String deliveryTime) {
        JsonObject o = shop.record("orders", 101).deepCopy();
        o.addProperty("id", id);
        o.addProperty("number", number);
        o.addProperty("status_id", status);
        o.addProperty("created", created);
        // area_time is set only when given, so other copies keep 1001's value.
        if (deliveryTime != null) o.addProperty("area_time", deliveryTime);
        shop.server.data().getAsJsonArray("orders").add(o);
    }

    /** 18 orders 3000-3017 of branch 1, made today one minute apart from 00:01. */
    private void addEarlyOrders() {
        // Locale.US keeps the digits ASCII in the formatted time.
        for (int i = 0; i < 18; i++) addOrder(300 + i, 3000 + i, 1, localTime(0, String.format(Locale.US, "00:%02d:00", i + 1)), null);
    }

    /** The local time of the day daysAgo before today, as the server keeps times (UTC). */
    private static String localTime(int daysAgo, String time) {
        // daysAgo is added as it stands, so -1 means yesterday; the milliseconds stay from now and
        // the format drops them.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, daysAgo);
        String[] t = time.split(":");
        c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(t[0]));
        c.set(Calendar.MINUTE, Integer.parseInt(t[1]));
        c.set(Calendar.SECOND, Integer.parseInt(t[2]));
        return utc(c.getTimeInMillis());
    }

    private static String utc(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        // The server keeps times in UTC, so the local time is converted before it is formatted.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(millis);
    }

    /** The countdown shown, in seconds. */
    private static long seconds(DetailsOrderActivity details) {
        int[] ids = {R.id.odca_tv_one_number_day_time, R.id.odca_tv_two_number_day_time, R.id.odca_tv_one_number_hour_time,
                R.id.odca_tv_two_number_hour_time, R.id.odca_tv_one_number_minute_time, R.id.odca_tv_two_number_minute_time,
                R.id.odca_tv_one_number_seconds_time, R.id.odca_tv_two_number_seconds_time};
        // Each pair of digit views is read as a two-digit number and folded in. For 0 days
        // 02:03:30 the steps are 0*24 = 0, (0+2)*60 = 120, (120+3)*60 = 7380, then 7380+30 = 7410.
        int[] units = {24, 60, 60, 1};
        long total = 0;
        for (int i = 0; i < 4; i++) {
            View clock = details.findViewById(R.id.odca_ll_time_to_ready);
            total = (total + Integer.parseInt(text(clock, ids[2 * i]) + text(clock, ids[2 * i + 1]))) * units[i];
        }
        return total;
    }

    /** The order numbers of the list's rows, space separated. */
    private static String numbers(OrderActivity orders) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < shown(orders); i++) {
            // substring(4) drops the "No. " prefix of each label.
            out.append(i == 0 ? "" : " ").append(text(row(orders, i), R.id.oia_tv_number_order).substring(4));
        }
        return out.toString();
    }

    private static int position(OrderActivity orders, String number) {
        // An order not in the list gives -1.
        return Arrays.asList(numbers(orders).split(" ")).indexOf(number);
    }
}
