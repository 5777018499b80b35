/*
 * Robolectric tests that drive the courier and manager screens against the shop server run by the
 * ShopStandIn rule. Each test signs in, reaches a screen through the helpers openFromMenu,
 * editAddressOf, openMap or openArrangement, waits for asynchronous loads with waitUntil or idle,
 * and then checks rows, started intents, toasts, stored preferences and the server's records read
 * through shop.record. Robolectric does not launch screens started for a result, so the tests
 * build them from the captured intent and hand their result back with receiveResult.
 */
package com.evlerix.imi24.appManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.Screens.*;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.appsmda.manager.app.R;
import com.evlerix.imi24.appManager.activity.ArrangementDeliveryManActivity;
import com.evlerix.imi24.appManager.activity.DeliveredOrderActivity;
import com.evlerix.imi24.appManager.activity.MainDeliveryActivity;
import com.evlerix.imi24.appManager.activity.ReportListActivity;
import com.evlerix.imi24.appManager.activity.SelectLocationActivity;
import com.evlerix.imi24.appManager.activity.UndeliveredOrderActivity;
import com.evlerix.imi24.appManager.activity.UpdateAddressActivity;
import com.evlerix.imi24.appManager.utility.AppPreferences;
import com.evlerix.imi24.appManager.utility.AppUtils;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonObject;
import com.srx.widget.PullToLoadView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import app.model.NotDeliveryResponse;
import calendar.PersianCalendar;
import support.ShopStandIn;

/**
 * The courier's screens against the shop server stand-in: delivered and pending orders, an order's
 * address with its map point, and the manager's report of deliveries per courier.
 */
@RunWith(RobolectricTestRunner.class)
public class DeliveryTest {
    /**
     * The two sign-in mobiles: the manager always signs in as user 1 and the courier as user 3,
     * whose permissions signIn passes on.
     */
    private static final String MANAGER = "9121111111", COURIER = "9123333333";

    /**
     * A field rule, so JUnit makes a new one for every test method along with the class instance.
     */
    @Rule
    public final ShopStandIn shop = new ShopStandIn();
    private final Application app = RuntimeEnvironment.getApplication();

    // ---- delivered orders

    @Test
    public void deliveredOrdersArePagedRefreshedCalledAndMarkedAfterAnAddressEdit() {
        // Ten extra delivered orders join the two the server already has, twelve in all, more than
        // the first page of ten.
        addDeliveredOrders();
        signIn(COURIER, 3, "en");
        DeliveredOrderActivity delivered = openFromMenu("Delivered orders", DeliveredOrderActivity.class);
        waitUntil(() -> shown(delivered) == 10);
        assertEquals("Nima Kazemi", text(row(delivered, 0), R.id.ordia_tv_name_customer));
        // The edited-address mark stays hidden until the address is changed at the end of this
        // test.
        assertFalse(row(delivered, 0).findViewById(R.id.ordia_tv_has_edit_address).isShown());

        // A page that failed and was not retried is asked for again by the next scroll.
        shop.server.stop();
        // The last row of the first page is brought up while the server is stopped, so the load it
        // sets off fails.
        row(delivered, 9);
        cancelRetry();
        // The restarted server begins from its base records, so the extra orders are added again.
        shop.restart();
        addDeliveredOrders();
        scrollToEnd(delivered);
        // The ten rows from the first page plus the last two.
        assertEquals(12, shown(delivered));

        // The refresh must reload page one: ten rows again, with the renamed customer in the first
        // row.
        shop.record("orders", 104).addProperty("customer", "Nima K.");
        ((PullToLoadView) delivered.findViewById(R.id.pullToLoadView)).initLoad();
        waitUntil(() -> shown(delivered) == 10 && text(row(delivered, 0), R.id.ordia_tv_name_customer).equals("Nima K."));

        // The name is a clickable span; tapping it starts a dial intent with the order's phone as
        // a tel: address.
        clickSpan(row(delivered, 0).findViewById(R.id.ordia_tv_name_customer));
        Intent call = shadowOf(delivered).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:+9809120000004", call.getDataString());

        // The edit button starts UpdateAddressActivity for a result, and the test builds that
        // screen from the captured intent.
        row(delivered, 0).findViewById(R.id.ordia_btn_edit).performClick();
        Intent edit = shadowOf(delivered).getNextStartedActivityForResult().intent;
        UpdateAddressActivity update = Robolectric.buildActivity(UpdateAddressActivity.class, edit).setup().get();
        // The screen shows its fields only once the address has loaded.
        waitUntil(() -> update.findViewById(R.id.adsua_ll_all_item).getVisibility() == View.VISIBLE);
        ((TextView) update.findViewById(R.id.adsua_met_postal_code)).setText("1990000000");
        update.findViewById(R.id.adsua_btn_update_address).performClick();
        waitUntil(update::isFinishing);
        // Handing the result back is what makes the list mark the row as edited.
        shadowOf(delivered).receiveResult(edit, shadowOf(update).getResultCode(), shadowOf(update).getResultIntent());
        assertTrue(row(delivered, 0).findViewById(R.id.ordia_tv_has_edit_address).isShown());
        // The server now holds the new postal code for that address.
        assertEquals("1990000000", shop.record("addresses", 3).get("postal_code").getAsString());
    }

    @Test
    public void aRefreshWithoutNetworkKeepsTheRowsAndShowsTheConnectionPanelUntilATryAgain() {
        signIn(COURIER, 3, "en");
        DeliveredOrderActivity delivered = openFromMenu("Delivered orders", DeliveredOrderActivity.class);
        // With no extra orders added, the server has two delivered ones.
        waitUntil(() -> shown(delivered) == 2);

        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so that the network can be brought back later.
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        ((PullToLoadView) delivered.findViewById(R.id.pullToLoadView)).initLoad();
        // With no network, the refresh shows the connection panel in place of the list instead of
        // asking the server.
        assertTrue(delivered.findViewById(R.id.lec_all).isShown());
        assertFalse(delivered.findViewById(R.id.pullToLoadView).isShown());
        assertEquals(app.getString(R.string.error_in_connection), text(delivered, R.id.lec_tv_title));
        // The rows already loaded stay in the list behind the panel.
        assertEquals(2, shown(delivered));

        shadowOf(network).setActiveNetworkInfo(online);
        // The panel's button tries again; the panel goes away and the same two rows come back.
        delivered.findViewById(R.id.lec_btn).performClick();
        waitUntil(() -> !delivered.findViewById(R.id.lec_all).isShown() && shown(delivered) == 2);
        assertTrue(delivered.findViewById(R.id.pullToLoadView).isShown());
    }

    // ---- pending orders

    @Test
    public void pendingOrdersAreDeliveredOneByOneRoutedEditedAndLeftForHome() {
        signIn(COURIER, 3, "en");
        UndeliveredOrderActivity pending = openFromMenu("Orders to deliver", UndeliveredOrderActivity.class);
        // The courier has two orders to deliver.
        waitUntil(() -> pullList(pending).getAdapter().getItemCount() == 2);
        assertEquals("Hamid Nouri", text(row(pending, 0), R.id.orudia_tv_name_customer));

        // Delivering one removes it from the list and stamps order 102 as delivered on the server.
        row(pending, 0).findViewById(R.id.orudia_btn_delivered).performClick();
        waitUntil(() -> pullList(pending).getAdapter().getItemCount() == 1);
        assertFalse(shop.record("orders", 102).get("delivered").isJsonNull());
        // The day totals the answer gives are stored for the courier's home: 104 and 102 today, 105 yesterday.
        AppPreferences prefs = ShopStandIn.prefs();
        // The values are stored as text, so counts read like "2" and amounts like "55000.0", the
        // form Java gives a double when it becomes a string.
        assertEquals("2", prefs.getValue(AppPreferences.PreferenceScope.SETTING, "b41", ""));
        assertEquals("55000.0", prefs.getValue(AppPreferences.PreferenceScope.SETTING, "b43", ""));
        assertEquals("1", prefs.getValue(AppPreferences.PreferenceScope.SETTING, "b42", ""));
        assertEquals("30000.0", prefs.getValue(AppPreferences.PreferenceScope.SETTING, "b44", ""));

        View left = row(pending, 0);
        assertEquals("Sara Ahmadi", text(left, R.id.orudia_tv_name_customer));
        // Routing starts a navigation intent for the address's point.
        left.findViewById(R.id.orudia_btn_routing).performClick();
        assertEquals("google.navigation:q=35.7571,51.4102", shadowOf(pending).getNextStartedActivity().getDataString());

        left.findViewById(R.id.orudia_btn_edit).performClick();
        Intent edit = shadowOf(pending).getNextStartedActivityForResult().intent;
        assertEquals(UpdateAddressActivity.class.getName(), edit.getComponent().getClassName());
        // The extra dd must be present and 0; -1 is only the default that would show it missing.
        assertEquals(0, edit.getIntExtra("dd", -1));

        // Going back to the main menu starts the courier's home and finishes this screen.
        pending.findViewById(R.id.oruda_btn_returen_main_menu).performClick();
        assertEquals(MainDeliveryActivity.class.getName(), shadowOf(pending).getNextStartedActivity().getComponent().getClassName());
        assertTrue(pending.isFinishing());
    }

    @Test
    public void openedWithItsPendingOrdersItShowsThemAndLeavesOnlyOnASecondBack() {
        signIn(COURIER, 3, "en");
        // The orders are parsed as the server's pending list gives them and then passed in the
        // extras X and ff.
        NotDeliveryResponse home = AppUtils.createApiGson().fromJson(
                "{\"not_delivery\":[" + courierOrder(101) + "]}", NotDeliveryResponse.class);
        Intent intent = new Intent(app, UndeliveredOrderActivity.class);
        intent.putExtra("X", home.notDeliveryOrders);
        intent.putExtra("ff", true);
        UndeliveredOrderActivity pending = Robolectric.buildActivity(UndeliveredOrderActivity.class, intent).setup().get();
        // The list is full right after setup, with no wait, so the orders passed in are shown
        // without a request.
        assertEquals(1, pullList(pending).getAdapter().getItemCount());
        assertEquals("Sara Ahmadi", text(row(pending, 0), R.id.orudia_tv_name_customer));

        // Five seconds of main-looper time pass before the back presses, so nothing started while
        // opening is still pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // A single back leaves the screen open; a second one straight after finishes it.
        pending.onBackPressed();
        assertFalse(pending.isFinishing());
        pending.onBackPressed();
        assertTrue(pending.isFinishing());
    }

    @Test
    public void markingAllDeliveredNeedsTheConfirmationAndEmptiesThePendingList() {
        signIn(COURIER, 3, "en");
        UndeliveredOrderActivity pending = openFromMenu("Orders to deliver", UndeliveredOrderActivity.class);
        waitUntil(() -> pullList(pending).getAdapter().getItemCount() == 2);
        // The list is scrolled to its end before the all-delivered button is used.
        scrollToEnd(pending);

        pending.findViewById(R.id.oruda_btn_all_delivered).performClick();
        // dtb_dialog_click2 closes the confirmation without acting.
        ShadowDialog.getLatestDialog().findViewById(R.id.dtb_dialog_click2).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Lets any request run, so that the unchanged record below is not checked too early.
        idle();
        assertTrue(shop.record("orders", 101).get("delivered").isJsonNull());

        pending.findViewById(R.id.oruda_btn_all_delivered).performClick();
        // dtb_dialog_click confirms the choice.
        ShadowDialog.getLatestDialog().findViewById(R.id.dtb_dialog_click).performClick();
        waitUntil(() -> pending.findViewById(R.id.oruda_tv_not_order).isShown());
        assertEquals(0, pullList(pending).getAdapter().getItemCount());
        // Two more deliveries on top of a base of 1 give 3; the test above, which delivers one,
        // gets 2.
        assertEquals("3", ShopStandIn.prefs().getValue(AppPreferences.PreferenceScope.SETTING, "b41", ""));

        // Opening the list again asks the server, which has none left either.
        UndeliveredOrderActivity again = openFromMenu("Orders to deliver", UndeliveredOrderActivity.class);
        waitUntil(() -> again.findViewById(R.id.oruda_tv_not_order).isShown());
        assertEquals(0, pullList(again).getAdapter().getItemCount());
    }

    // ---- the address

    @Test
    public void anAreaAddressGetsANewAreaTextPostalCodeAndPoint() {
        signIn(COURIER, 3, "en");
        UpdateAddressActivity update = editAddressOf("Sara Ahmadi");
        // An address tied to an area says so at the top and shows its area and its street text.
        assertEquals(app.getString(R.string.address_related_to_this_order_is_based_on_the_neighborhood),
                text(update, R.id.adsua_tv_address_methode));
        assertEquals("Vanak", text(update, R.id.adsua_tv_show_area));
        assertEquals("No 12, Mollasadra Street", text(update, R.id.adsua_met_address));

        update.findViewById(R.id.adsua_ll_edit_area).performClick();
        // The picker opens only after the areas have loaded, hence the wait.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog picker = ShadowDialog.getLatestDialog();
        ((TextView) picker.findViewById(R.id.clerk_search)).setText("taj");
        ListView areas = picker.findViewById(R.id.clerk_list);
        // Typing in the search field narrows the picker to a single area.
        assertEquals(1, areas.getCount());
        // Picking it closes the dialog and puts the area's name on the screen.
        areas.performItemClick(null, 0, 0);
        assertFalse(picker.isShowing());
        assertEquals("Tajrish", text(update, R.id.adsua_tv_show_area));

        ((TextView) update.findViewById(R.id.adsua_met_address)).setText("No 14, Mollasadra Street");
        ((TextView) update.findViewById(R.id.adsua_met_postal_code)).setText("1991234568");
        // pickPoint hands back a point as the map would, without opening it.
        pickPoint(update, new LatLng(35.76, 51.41));
        update.findViewById(R.id.adsua_btn_update_address).performClick();
        waitUntil(update::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(update).getResultCode());
        // The extra ee tells the list that the address changed.
        assertTrue(shadowOf(update).getResultIntent().getBooleanExtra("ee", false));
        JsonObject saved = shop.record("addresses", 1);
        // The area is sent by its id, 2 for the area picked.
        assertEquals(2, saved.get("area_id").getAsInt());
        assertEquals("No 14, Mollasadra Street", saved.get("address").getAsString());
        assertEquals("1991234568", saved.get("postal_code").getAsString());
        assertEquals(35.76, saved.get("lat").getAsDouble(), 1e-9);
        assertEquals(51.41, saved.get("lng").getAsDouble(), 1e-9);
    }

    @Test
    public void aMapAddressTakesItsGeocodedPartFromThePickedPoint() {
        // area_id 0 makes this a map address, with an area text of its own.
        shop.record("addresses", 2).addProperty("area_id", 0);
        shop.record("addresses", 2).addProperty("area_name", "Near the park");
        // The stored address holds two parts joined by ##-#-##; only the part after the joiner is
        // shown for editing.
        shop.record("addresses", 2).addProperty("address", "Old place##-#-##Gate 2");
        signIn(COURIER, 3, "en");
        UpdateAddressActivity update = editAddressOf("Hamid Nouri");
        assertEquals(app.getString(R.string.address_related_to_this_order_is_based_on_location),
                text(update, R.id.adsua_tv_address_methode));
        assertTrue(update.findViewById(R.id.adsua_ll_input_area).isShown());
        assertEquals("Near the park", text(update, R.id.adsua_met_area));
        assertEquals("Gate 2", text(update, R.id.adsua_met_address));

        // Near Saadat Abad, whose nearest known house is "Unit 3, No 40, Kaj Square".
        pickPoint(update, new LatLng(35.7802, 51.3701));
        // The progress frame covers the screen while the new point is geocoded.
        waitUntil(() -> !update.findViewById(R.id.frame_progress).isShown());
        ((TextView) update.findViewById(R.id.adsua_met_area)).setText("Park side");
        update.findViewById(R.id.adsua_btn_update_address).performClick();
        waitUntil(update::isFinishing);

        JsonObject saved = shop.record("addresses", 2);
        // The part before the joiner is replaced by the geocoder's text for the new point, and the
        // typed part after it is kept.
        assertEquals("Unit 3##-#-##Gate 2", saved.get("address").getAsString());
        assertEquals("Park side", saved.get("area_name").getAsString());
        // Compared as text, so the latitude must be sent with exactly the picked digits.
        assertEquals("35.7802", saved.get("lat").getAsString());
    }

    @Test
    public void anUnchangedAddressIsNotSent() {
        signIn(COURIER, 3, "en");
        UpdateAddressActivity update = editAddressOf("Sara Ahmadi");
        // A map pick that is given up changes nothing either.
        update.findViewById(R.id.adsua_btn_edit_location).performClick();
        // A cancelled map result leaves the point as it was.
        shadowOf(update).receiveResult(shadowOf(update).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, new Intent());
        update.findViewById(R.id.adsua_btn_update_address).performClick();
        // With nothing changed, the button finishes the screen at once as cancelled.
        assertTrue(update.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(update).getResultCode());
        // Lets any request that was started run before the record is checked.
        idle();
        // edited_address still 0 on the order shows that no update reached the server.
        assertEquals(0, shop.record("orders", 101).get("edited_address").getAsInt());
    }

    // ---- the map point

    @Test
    public void theMapReturnsThePointTheUserDraggedTo() {
        signIn(COURIER, 3, "en");
        // With the permission granted beforehand, the map shows its my-location button at once.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        UpdateAddressActivity update = editAddressOf("Sara Ahmadi");
        SelectLocationActivity map = openMap(update);
        View mapView = mapView(map);
        assertTrue(mapView.findViewWithTag("GoogleMapMyLocationButton").isShown());

        View surface = ((ViewGroup) mapView).getChildAt(0);
        // A drag from (500, 500) to (400, 600): 100 px left and 100 px down.
        drag(surface, 500, 500, 400, 600);
        map.findViewById(R.id.sla_btn_select_location).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        LatLng point = shadowOf(map).getResultIntent().getParcelableExtra("cc");
        // Dragged 100 px left and 100 px down at zoom 15: the centre moves 100 px of degrees east and north.
        double step = 100 * 360.0 / (256 * Math.pow(2, 15) * app.getResources().getDisplayMetrics().density);
        // 256 * 2^15 = 8388608, so at density 1 the step is 100 * 360 / 8388608, about 0.0043
        // degrees.
        assertEquals(35.7571 + step, point.latitude, 1e-9);
        assertEquals(51.4102 + step, point.longitude, 1e-9);

        // Selected as it opens, the map gives the address's own point.
        SelectLocationActivity unmoved = openMap(update);
        unmoved.findViewById(R.id.sla_btn_select_location).performClick();
        LatLng own = shadowOf(unmoved).getResultIntent().getParcelableExtra("cc");
        assertEquals(35.7571, own.latitude, 1e-9);
        assertEquals(51.4102, own.longitude, 1e-9);

        SelectLocationActivity back = openMap(update);
        // The return button gives up the pick, so the map answers RESULT_CANCELED.
        back.findViewById(R.id.sla_btn_return).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(back).getResultCode());
    }

    @Test
    public void theMapAsksForTheLocationPermissionAndForTheLocationToBeOn() {
        signIn(COURIER, 3, "en");
        UpdateAddressActivity update = editAddressOf("Sara Ahmadi");
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // GPS is off, so the map also asks for the location to be switched on.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);

        SelectLocationActivity map = openMap(update);
        // Without the permission, the map asks for it with request code 1010 and keeps the
        // my-location button hidden.
        assertEquals(1010, shadowOf(map).getLastRequestedPermission().requestCode);
        assertFalse(mapView(map).findViewWithTag("GoogleMapMyLocationButton").isShown());
        // The location settings screen is started for a result.
        Intent settings = shadowOf(map).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Grant result 0 is PackageManager.PERMISSION_GRANTED; once the permission is granted the
        // button shows.
        map.onRequestPermissionsResult(1010, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{0});
        assertTrue(mapView(map).findViewWithTag("GoogleMapMyLocationButton").isShown());
    }

    // ---- deliveries per courier

    @Test
    public void theCouriersReportCountsDeliveriesOverThePickedRange() {
        signIn(MANAGER, 1, "en");
        ArrangementDeliveryManActivity report = openArrangement();
        // couriers reads the rows as a name and a count; the default range gives one delivery to
        // the first courier and none to the second.
        waitUntil(() -> couriers(report).equals("Omid Rostami 1, Babak Saberi 0"));

        report.findViewById(R.id.dmara_ll_from_date).performClick();
        Calendar from = Calendar.getInstance();
        from.add(Calendar.DATE, -5);
        // Moving the start five days back adds one delivery to each courier.
        pickGregorian(report, from);
        waitUntil(() -> couriers(report).equals("Omid Rostami 2, Babak Saberi 1"));
        // The date shows as year/month/day without zero padding, the month plus 1 because Calendar
        // counts months from 0.
        assertEquals(from.get(Calendar.YEAR) + "/" + (from.get(Calendar.MONTH) + 1) + "/" + from.get(Calendar.DAY_OF_MONTH),
                text(report, R.id.dmara_tv_from_date));
    }

    @Test
    public void thePersianPickerOpensOnTheRangeAndGivesThePickedDay() {
        // The "fa" language makes the range pickers Persian.
        signIn(MANAGER, 1, "fa");
        ArrangementDeliveryManActivity report = openArrangement();
        waitUntil(() -> couriers(report).equals("Omid Rostami 1, Babak Saberi 0"));

        report.findViewById(R.id.dmara_ll_from_date).performClick();
        PersianCalendar today = new PersianCalendar();
        // Wheels 1 and 2 of the DPD picker hold the month and the day.
        List<NumberPicker> wheels = find(picker(report, "DPD").getWindow().getDecorView(), NumberPicker.class);
        // getPersianMonth counts from 0, while the wheel shows months from 1.
        assertEquals(today.getPersianMonth() + 1, wheels.get(1).getValue());
        assertEquals(today.getPersianDay(), wheels.get(2).getValue());

        PersianCalendar from = new PersianCalendar();
        from.add(Calendar.DATE, -3);
        // pickPersian takes the month as getPersianMonth gives it.
        pickPersian(report, from.getPersianYear(), from.getPersianMonth(), from.getPersianDay());
        waitUntil(() -> couriers(report).equals("Omid Rostami 2, Babak Saberi 1"));
    }

    @Test
    public void theRangeMustRunForwardAndSpanAtMostThreeMonthsAndADay() {
        signIn(MANAGER, 1, "en");
        ArrangementDeliveryManActivity report = openArrangement();
        waitUntil(() -> couriers(report).equals("Omid Rostami 1, Babak Saberi 0"));

        report.findViewById(R.id.dmara_ll_from_date).performClick();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        // A start after today is refused with a toast.
        pickGregorian(report, tomorrow);
        assertEquals(app.getString(R.string.plz_select_correc_date), ShadowToast.getTextOfLatestToast());

        report.findViewById(R.id.dmara_ll_from_date).performClick();
        Calendar tooEarly = Calendar.getInstance();
        tooEarly.add(Calendar.DATE, -95);
        // 95 days back is past the limit: the toast shows and the rows keep the counts of the
        // earlier range.
        pickGregorian(report, tooEarly);
        assertEquals(app.getString(R.string.selected_date_should_not_be_more_than_three_months), ShadowToast.getTextOfLatestToast());
        assertEquals("Omid Rostami 1, Babak Saberi 0", couriers(report));

        report.findViewById(R.id.dmara_ll_from_date).performClick();
        Calendar early = Calendar.getInstance();
        early.add(Calendar.DATE, -85);
        // 85 days back is within the limit, so the new range is loaded.
        pickGregorian(report, early);
        waitUntil(() -> couriers(report).equals("Omid Rostami 2, Babak Saberi 2"));
    }

    // ---- helpers

    /** Ten more delivered copies of order 105, delivered in January 2020. */
    private void addDeliveredOrders() {
        // The ids 201 to 210 stay clear of the 10x ids the tests use, and 10 + i keeps every day
        // two digits long.
        for (int i = 0; i < 10; i++) {
            // deepCopy keeps the ten new records from sharing one object with order 105 or with
            // each other.
            JsonObject o = shop.record("orders", 105).deepCopy();
            o.addProperty("id", 201 + i);
            o.addProperty("delivered", "2020-01-" + (10 + i) + " 10:00:00");
            // Added straight to the server's data array, so the next request sees them.
            shop.server.data().getAsJsonArray("orders").add(o);
        }
    }

    /** Signs in at branch 1 with the permissions of this user, as the home screen stores them. */
    private void signIn(String mobile, int userId, String language) {
        shop.signIn(mobile, shop.permissionsOf(userId), 1, language);
    }

    /** The courier's home, then the menu row with this title. */
    private static <T extends Activity> T openFromMenu(String title, Class<T> screen) {
        // setupActivity runs the home screen up to resume, and idle lets its menu load before the
        // row is clicked.
        MainDeliveryActivity home = Robolectric.setupActivity(MainDeliveryActivity.class);
        idle();
        clickRow(home.findViewById(R.id.mya_rv_menu), title);
        return open(screen);
    }

    /** The pending list's edit button on the row of this customer, and the address screen it opens. */
    private static UpdateAddressActivity editAddressOf(String customer) {
        UndeliveredOrderActivity pending = openFromMenu("Orders to deliver", UndeliveredOrderActivity.class);
        waitUntil(() -> pullList(pending).getAdapter().getItemCount() == 2);
        // Only two rows are listed, so a customer not in row 0 is in row 1.
        int at = text(row(pending, 0), R.id.orudia_tv_name_customer).equals(customer) ? 0 : 1;
        row(pending, at).findViewById(R.id.orudia_btn_edit).performClick();
        Intent edit = shadowOf(pending).getNextStartedActivityForResult().intent;
        UpdateAddressActivity update = Robolectric.buildActivity(UpdateAddressActivity.class, edit).setup().get();
        waitUntil(() -> update.findViewById(R.id.adsua_ll_all_item).getVisibility() == View.VISIBLE);
        return update;
    }

    /** The address screen's map button, and the map it opens on the address's point. */
    private static SelectLocationActivity openMap(UpdateAddressActivity update) {
        update.findViewById(R.id.adsua_btn_edit_location).performClick();
        Intent intent = shadowOf(update).getNextStartedActivityForResult().intent;
        assertEquals(SelectLocationActivity.class.getName(), intent.getComponent().getClassName());
        SelectLocationActivity map = Robolectric.buildActivity(SelectLocationActivity.class, intent).setup().get();
        // idle lets the map get ready before the test uses it.
        idle();
        return map;
    }

    /** The map's answer as SelectLocationActivity gives it, handed to the address screen. */
    private static void pickPoint(UpdateAddressActivity update, LatLng point) {
        update.findViewById(R.id.adsua_btn_edit_location).performClick();
        Intent request = shadowOf(update).getNextStartedActivityForResult().intent;
        // The point goes in the extra cc, the key SelectLocationActivity answers with.
        shadowOf(update).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("cc", point));
    }

    private static View mapView(SelectLocationActivity map) {
        // The map's own view, found through its fragment by id.
        return ((SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.sla_map)).getView();
    }

    private static void drag(View surface, float x, float y, float toX, float toY) {
        // All three events share the down time t and are 50 ms apart, making one complete gesture.
        long t = SystemClock.uptimeMillis();
        surface.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, toX, toY, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, toY, 0));
        // idle lets the map apply the move.
        idle();
    }

    private static ArrangementDeliveryManActivity openArrangement() {
        ReportListActivity list = Robolectric.setupActivity(ReportListActivity.class);
        clickRow(list.findViewById(R.id.lra_rv_reports), "Classification of couriers");
        return open(ArrangementDeliveryManActivity.class);
    }

    /** The report's rows as "name count, ...". */
    private static String couriers(ArrangementDeliveryManActivity report) {
        RecyclerView rows = report.findViewById(R.id.dmara_rv_arrangement_list);
        // layOut makes the RecyclerView create its child views so they can be read.
        layOut(rows);
        StringBuilder out = new StringBuilder();
        // Only rows that have been laid out are counted, and the first word of the count text is
        // the number.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (out.length() > 0) out.append(", ");
            out.append(text(rows.getChildAt(i), R.id.mdaia_tv_name_delivery_man)).append(' ')
                    .append(text(rows.getChildAt(i), R.id.mdaia_tv_count_order).split(" ")[0]);
        }
        return out.toString();
    }

    /** An order as the server's pending list gives it (the splash hands these on). */
    private String courierOrder(int id) {
        JsonObject o = shop.record("orders", id);
        // address_id goes in as raw JSON and keeps its number form, while the text fields are
        // quoted.
        return "{\"order_id\":" + id + ",\"address_id\":" + o.get("address_id") + ",\"user_name\":\"" + o.get("customer").getAsString()
                + "\",\"mobile\":\"" + o.get("phone").getAsString() + "\",\"payment\":\"" + o.get("payment_method").getAsString() + "\"}";
    }

    private static void clickSpan(TextView view) {
        Spanned text = (Spanned) view.getText();
        // The first clickable span's onClick is called directly, which runs what a tap on it
        // would.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(view);
    }
}
