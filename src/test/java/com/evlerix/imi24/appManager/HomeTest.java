/*
 * Robolectric tests that drive the app's home screens, menu, settings, messages, profile editing
 * and push handling against the shop rule's server data. Each test signs a user in through the
 * rule, starts the app and then clicks views. It checks the intent each click starts, along with
 * stored preferences and server records. The helpers at the bottom compose: home signs in and
 * starts the app, settings walks the manager's home to the last menu row, and assertMenuOpens
 * clicks every menu row in order. The record helper rebuilds the notification settings screen for
 * each choice and reads the subscribed topics from the FirebaseMessaging singleton by reflection.
 * State shared across a test lives in the rule's records, the preferences returned by prefs(), and
 * that singleton.
 */
package com.evlerix.imi24.appManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.Screens.*;
import static support.ShopStandIn.prefs;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.appsmda.manager.app.R;
import com.evlerix.imi24.appManager.activity.AdvertisingActivity;
import com.evlerix.imi24.appManager.activity.DailySalesActivity;
import com.evlerix.imi24.appManager.activity.DeliveredOrderActivity;
import com.evlerix.imi24.appManager.activity.EditProfileActivity;
import com.evlerix.imi24.appManager.activity.MainActivity;
import com.evlerix.imi24.appManager.activity.MainDeliveryActivity;
import com.evlerix.imi24.appManager.activity.MessageActivity;
import com.evlerix.imi24.appManager.activity.MonthlySalesChartActivity;
import com.evlerix.imi24.appManager.activity.NotificationSettingActivity;
import com.evlerix.imi24.appManager.activity.OrderActivity;
import com.evlerix.imi24.appManager.activity.ReferralReportActivity;
import com.evlerix.imi24.appManager.activity.ReportListActivity;
import com.evlerix.imi24.appManager.activity.SelectBranchActivity;
import com.evlerix.imi24.appManager.activity.SettingListActivity;
import com.evlerix.imi24.appManager.activity.SplashScreenActivity;
import com.evlerix.imi24.appManager.activity.UndeliveredOrderActivity;
import com.evlerix.imi24.appManager.librares.CropImageActivity;
import com.evlerix.imi24.appManager.utility.AppPreferences;
import com.evlerix.imi24.appManager.utility.AppPreferences.PreferenceScope;
import com.evlerix.imi24.appManager.utility.AppUtils;
import com.evlerix.imi24.appManager.utility.FireBaseMessagingService;
import com.evlerix.imi24.appManager.utility.LoadingOverlayController;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.model.HomeResponse;
import menu.MenuItem;
import support.ShopStandIn;

/**
 * The home screens (manager and courier), their menu, settings, notification settings, messages,
 * profile editing and push messages, against the shop server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Sign-in numbers. The tests edit record 2 of "users" before signing in SMALL_MANAGER and
     * record 4 before COURIER, so those records belong to these numbers.
     */
    private static final String MANAGER = "9121111111", SMALL_MANAGER = "9122222222", COURIER = "9124444444";

    /**
     * JUnit builds a new test instance per method, so each test gets its own rule and its record
     * edits do not carry into the next test.
     */
    @Rule
    public final ShopStandIn shop = new ShopStandIn();
    private final Application app = RuntimeEnvironment.getApplication();

    // ---- the manager's home

    @Test
    public void managersHomeShowsNameSlidesSalesAndOpensEveryMenuScreen() {
        // home returns the controller, and get yields the home screen the splash chose.
        MainActivity home = home(MANAGER, MainActivity.class).get();
        assertEquals("Welcome, Maryam Karimi", text(home, R.id.mya_tv_welcome_with_name));

        // The slider's first child is its ViewPager. The adapter must hold two slides, and
        // clicking the first page starts a view intent for its link.
        ViewGroup pager = (ViewGroup) ((ViewGroup) home.findViewById(R.id.mya_slider)).getChildAt(0);
        assertEquals(2, ((androidx.viewpager.widget.ViewPager) pager).getAdapter().getCount());
        pager.getChildAt(0).performClick();
        assertView(next(null), "https://shop.example/spring");

        // The manager has the sales report, so the sales block is shown. Its buttons pass "TODAY"
        // or "YESTERDAY" under extra "s" to the daily sales screen.
        assertEquals(View.VISIBLE, home.findViewById(R.id.mya_ll_info_sale).getVisibility());
        home.findViewById(R.id.mya_tv_btn_show_today_sale).performClick();
        assertEquals("TODAY", next(DailySalesActivity.class).getStringExtra("s"));
        home.findViewById(R.id.mya_tv_btn_show_yesterday_sale).performClick();
        assertEquals("YESTERDAY", next(DailySalesActivity.class).getStringExtra("s"));
        home.findViewById(R.id.mya_tv_btn_show_monthly_chart).performClick();
        next(MonthlySalesChartActivity.class);

        // The rows must match these screens both in count and in order.
        assertMenuOpens(home, OrderActivity.class, ReportListActivity.class, MessageActivity.class, AdvertisingActivity.class,
                SettingListActivity.class);
    }

    @Test
    public void theMenuFollowsThePermissions() {
        // The overlay is needed only as an argument to buildMenuItems.
        LoadingOverlayController overlay = new LoadingOverlayController(app);
        HomeResponse.Permissions permissions = new HomeResponse.Permissions();
        // A fresh Permissions leaves every flag false, so only Settings remains. Settings is
        // present in all three cases and always last.
        assertEquals(List.of(MenuItem.ReportType.Settings), types(AppUtils.buildMenuItems(overlay, permissions)));
        // The chained assignment sets all six flags true. The menu then follows its fixed order,
        // not the order of these fields.
        permissions.orderList = permissions.notDeliveryOrder = permissions.deliveryOrder = permissions.reports = permissions.messages = permissions.ads = true;
        assertEquals(List.of(MenuItem.ReportType.Orders, MenuItem.ReportType.UndeliveredOrders,
                MenuItem.ReportType.DeliveredOrders, MenuItem.ReportType.Reports, MenuItem.ReportType.Messages,
                MenuItem.ReportType.Advertising, MenuItem.ReportType.Settings), types(AppUtils.buildMenuItems(overlay, permissions)));
        // Clearing three flags drops exactly those rows, and the remaining rows keep their
        // relative order.
        permissions.orderList = permissions.reports = permissions.ads = false;
        assertEquals(List.of(MenuItem.ReportType.UndeliveredOrders, MenuItem.ReportType.DeliveredOrders,
                MenuItem.ReportType.Messages, MenuItem.ReportType.Settings), types(AppUtils.buildMenuItems(overlay, permissions)));

        // Posts allowed but no sales report: the menu has the posts and the sales block is hidden.
        shop.record("users", 2).getAsJsonObject("permissions").addProperty("ads", true);
        // The permission edit must come before home, because the home answer is read when the app
        // starts.
        MainActivity small = home(SMALL_MANAGER, MainActivity.class).get();
        // The sales block follows the reports permission, which this user lacks even though posts
        // are allowed.
        assertEquals(View.GONE, small.findViewById(R.id.mya_ll_info_sale).getVisibility());
        assertMenuOpens(small, OrderActivity.class, MessageActivity.class, AdvertisingActivity.class, SettingListActivity.class);
    }

    // ---- the courier's home

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void couriersHomeShowsBarcodeProfileAndDeliveriesAndOpensItsScreens() throws Exception {
        // Granting not_delivery_order before start adds the undelivered-orders row checked at the
        // end.
        shop.record("users", 4).getAsJsonObject("permissions").addProperty("not_delivery_order", true);
        MainDeliveryActivity home = home(COURIER, MainDeliveryActivity.class).get();
        // NATIVE graphics mode gives the ImageView's bitmap real pixels, so ZXing can decode it.
        // The decoded barcode must read back the courier's own mobile number.
        Bitmap barcode = ((BitmapDrawable) ((ImageView) home.findViewById(R.id.mya_img_barcode)).getDrawable()).getBitmap();
        // One ARGB int per pixel. The row stride passed to getPixels is the bitmap width.
        int[] pixels = new int[barcode.getWidth() * barcode.getHeight()];
        barcode.getPixels(pixels, 0, barcode.getWidth(), 0, 0, barcode.getWidth(), barcode.getHeight());
        assertEquals(COURIER, new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(barcode.getWidth(), barcode.getHeight(), pixels)))).getText());

        assertEquals("Babak Saberi", text(home, R.id.mya_tv_name_delivery_man));
        assertEquals("Bicycle", text(home, R.id.mya_tv_device_delivery_man));
        assertEquals(View.VISIBLE, home.findViewById(R.id.mya_ll_info_delivery).getVisibility());
        // Only the prefix is checked, since the count after it depends on the server's deliveries.
        assertTrue(text(home, R.id.mya_tv_count_today_delivery).startsWith("Today: "));

        home.findViewById(R.id.mya_tv_btn_show_today_delivery).performClick();
        // The today button passes "1" and the yesterday button passes "0" under extra "y" to the
        // referral report.
        assertEquals("1", next(ReferralReportActivity.class).getStringExtra("y"));
        home.findViewById(R.id.mya_tv_btn_show_yesterday_delivery).performClick();
        assertEquals("0", next(ReferralReportActivity.class).getStringExtra("y"));
        home.findViewById(R.id.mya_btn_edit_profile).performClick();
        next(EditProfileActivity.class);
        // The cart button starts a view intent, not an in-app screen.
        home.findViewById(R.id.mya_btn_get_cart).performClick();
        assertView(next(null), "https://app.vendor.example/product/peyk/");

        // The courier's menu holds only delivery rows and Settings.
        assertMenuOpens(home, UndeliveredOrderActivity.class, DeliveredOrderActivity.class, SettingListActivity.class);
    }

    // ---- settings

    @Test
    public void settingsOpenBranchChoiceAndNotificationSettings() {
        // Opened the way a user reaches it, through the manager's home menu.
        SettingListActivity settings = settings();
        RecyclerView list = settings.findViewById(R.id.lsa_rv_setting);
        // Four rows, in this order: branch choice, branch service settings, notifications, log
        // out.
        assertEquals(4, list.getAdapter().getItemCount());

        clickRow(list, 0);
        next(SelectBranchActivity.class);
        // Branch service settings lead to a screen this app does not have: nothing opens.
        clickRow(list, 1);
        assertNull(shadowOf(settings).getNextStartedActivity());
        clickRow(list, 2);
        next(NotificationSettingActivity.class);
        // The last row is identified by its label, not by a target screen.
        assertEquals("Log out", text(row(list, 3), R.id.mra_tv_name));
    }

    @Test
    public void logoutClearsEveryScopeAndStartsOver() {
        // settings() has already signed in, so the setting scope holds the branch name checked
        // below.
        SettingListActivity settings = settings();
        AppPreferences prefs = prefs();
        // Seeding the App scope lets the test show that logout clears that scope too.
        prefs.putValue(PreferenceScope.App, "c2", "token");
        assertEquals("Central branch", prefs.getValue(PreferenceScope.SETTING, "b17", ""));
        RecyclerView list = settings.findViewById(R.id.lsa_rv_setting);
        // Clicks the last row, which is log out.
        clickRow(list, list.getAdapter().getItemCount() - 1);

        // All three preference files must be empty, and hasAccess must report no signed-in user.
        assertTrue(prefs.userPrefs.getAll().isEmpty());
        assertTrue(prefs.settingsPrefs.getAll().isEmpty());
        assertTrue(prefs.defaultPrefs.getAll().isEmpty());
        assertFalse(AppUtils.hasAccess());
        assertEquals("You have logged out.", ShadowToast.getTextOfLatestToast());
        next(SplashScreenActivity.class);
    }

    // ---- notification settings

    @Test
    public void notificationSettingsAreStoredAndAppliedToTheTopics() throws Exception {
        SettingListActivity settings = settings();
        clickRow(settings.findViewById(R.id.lsa_rv_setting), 2);
        // Capturing the real intent means every rebuilt screen gets the same extras the settings
        // row passes.
        Intent intent = next(NotificationSettingActivity.class);
        NotificationSettingActivity screen = Robolectric.buildActivity(NotificationSettingActivity.class, intent).setup().get();
        // With nothing stored yet, "all messages" is the default choice.
        assertTrue(((android.widget.RadioButton) screen.findViewById(R.id.stna_radio_button_all_message)).isChecked());

        // The home answer gave the shop's topic "shop1"; the app also has "manager".
        assertEquals(Set.of(), record(intent, R.id.stna_radio_button_not_send_message));
        assertEquals("NO_SEND", prefs().getValue(PreferenceScope.App, "b37", ""));
        // A new screen must pick its radio button from the stored value, not from the default.
        NotificationSettingActivity again = Robolectric.buildActivity(NotificationSettingActivity.class, intent).setup().get();
        assertTrue(((android.widget.RadioButton) again.findViewById(R.id.stna_radio_button_not_send_message)).isChecked());
        assertFalse(((android.widget.RadioButton) again.findViewById(R.id.stna_radio_button_all_message)).isChecked());
        // The sequence none, all, important, none, important, all moves between the states in both
        // directions. For example, all to important unsubscribes only "shop1" and keeps "manager".
        assertEquals(Set.of("shop1", "manager"), record(intent, R.id.stna_radio_button_all_message));
        assertEquals(Set.of("manager"), record(intent, R.id.stna_radio_button_important_message));
        assertEquals(Set.of(), record(intent, R.id.stna_radio_button_not_send_message));
        assertEquals(Set.of("manager"), record(intent, R.id.stna_radio_button_important_message));
        assertEquals(Set.of("shop1", "manager"), record(intent, R.id.stna_radio_button_all_message));
    }

    // ---- messages

    @Test
    public void messagesAreListedTheCounterResetAndALinkOpens() {
        // Seeding "c4" with "3" makes the Messages row, index 2 in the manager's menu, show "+3".
        prefs().putValue(PreferenceScope.App, "c4", "3");
        MainActivity home = home(MANAGER, MainActivity.class).get();
        RecyclerView menu = home.findViewById(R.id.mya_rv_menu);
        assertEquals("+3", text(row(menu, 2), R.id.mra_tv_counter));
        clickRow(menu, 2);
        MessageActivity messages = open(MessageActivity.class);
        // Opening the messages screen resets the counter to "0".
        assertEquals("0", prefs().getValue(PreferenceScope.App, "c4", ""));

        RecyclerView list = messages.findViewById(R.id.msa_sh_rv_order_list);
        // The list is filled asynchronously, so the test polls until both messages have arrived.
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        // Row 0 is the newest message. The second message has no link, so its link button is GONE.
        View newest = row(list, 0);
        assertEquals("Your weekly sales report is ready", text(newest, R.id.msia_tv_message));
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.msia_btn_view_link).getVisibility());
        newest.findViewById(R.id.msia_btn_view_link).performClick();
        assertView(next(null), "https://shop.example/reports");
    }

    @Test
    public void anEmptyMessageListShowsTheNotice() {
        // Removing the first server message leaves this user with none, so the screen must fall
        // back to its notice.
        shop.server.data().getAsJsonArray("messages").remove(0);
        shop.signIn(SMALL_MANAGER, 1);
        // Starts the messages screen directly, without the splash or the home screen.
        MessageActivity messages = Robolectric.setupActivity(MessageActivity.class);
        // The notice view doubles as the empty-list text, so the wait is on its visibility.
        waitUntil(() -> messages.findViewById(R.id.msa_tv_choose_date).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, messages.findViewById(R.id.msa_sh_rv_order_list).getVisibility());
        assertEquals("There are no messages.", text(messages, R.id.msa_tv_choose_date));
    }

    // ---- profile

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aCroppedAvatarAndDeviceNameAreSavedAndShownOnTheCouriersHome() throws Exception {
        // The controller is kept so the home can be paused and resumed after the edit.
        ActivityController<MainDeliveryActivity> homeController = home(COURIER, MainDeliveryActivity.class);
        MainDeliveryActivity home = homeController.get();
        home.findViewById(R.id.mya_btn_edit_profile).performClick();
        EditProfileActivity edit = open(EditProfileActivity.class);
        EditText device = edit.findViewById(R.id.pfea_met_device_name);
        assertEquals("Bicycle", device.getText().toString());

        edit.findViewById(R.id.pfea_btn_edit_profile_image).performClick();
        // The edit screen starts cropping for a result. The intent is kept so that result can be
        // delivered back to it.
        Intent cropIntent = shadowOf(edit).getNextStartedActivityForResult().intent;
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropIntent).setup().get();
        // The crop screen itself asks for a picture through ACTION_GET_CONTENT.
        Intent pick = shadowOf(crop).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // An 800×600 picture file is returned as the picker's answer.
        shadowOf(crop).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(800, 600))));
        // Done writes a JPEG and finishes. The 800×600 source comes back as a 600×600 square, as
        // tall as the source.
        crop.findViewById(R.id.crop_btn_done).performClick();
        assertTrue(crop.isFinishing());
        byte[] jpeg = java.nio.file.Files.readAllBytes(new File(shadowOf(crop).getResultIntent().getData().getPath()).toPath());
        Bitmap cropped = android.graphics.BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(600, cropped.getWidth());
        assertEquals(600, cropped.getHeight());
        // Hands the crop's result code and intent to the edit screen, as if the crop had returned.
        shadowOf(edit).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

        // The trailing space is deliberate: the server record holds "Scooter", so the name is
        // trimmed before saving.
        device.setText("Scooter ");
        edit.findViewById(R.id.pfea_btn_record).performClick();
        // Saving finishes the screen asynchronously, so the test waits for it.
        waitUntil(edit::isFinishing);
        JsonObject courier = shop.record("users", 4);
        assertEquals("Scooter", courier.get("device").getAsString());
        String avatar = courier.get("avatar").getAsString();
        // Fetches the uploaded avatar from the server at the path stored in the record. It is 615
        // px square rather than the crop's 600 px, so the upload step changes its size.
        try (InputStream in = new URL(shop.server.baseAddress() + "/" + avatar).openStream()) {
            java.awt.image.BufferedImage uploaded = javax.imageio.ImageIO.read(in);
            assertEquals(615, uploaded.getWidth());
            assertEquals(615, uploaded.getHeight());
        }

        // Pause and resume make the home screen reread the profile. The avatar path is then stored
        // under key "a16".
        homeController.pause().resume();
        assertEquals("Scooter", text(home, R.id.mya_tv_device_delivery_man));
        assertEquals(avatar, prefs().getValue(PreferenceScope.SETTING, "a16", ""));
    }

    // ---- push

    @Test
    public void aPushMessageShowsANotificationAndADialogOverTheScreen() {
        MainActivity home = home(MANAGER, MainActivity.class).get();
        // The service is created by Robolectric, and its callbacks are invoked directly.
        FireBaseMessagingService service = Robolectric.setupService(FireBaseMessagingService.class);
        Map<String, String> data = new HashMap<>();
        data.put("title", "New order");
        data.put("body", "Order 1005 is waiting");
        data.put("url", "https://shop.example/orders/1005");
        // The data map carries title, body and url, and a notification payload with the same title
        // and body comes with it.
        service.onMessageReceived(new RemoteMessage(data, new RemoteMessage.Notification("New order", "Order 1005 is waiting")));
        // Lets posted work run, so the dialog is shown before it is checked.
        idle();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification opens the splash, carrying title and body and the url under
        // "url_notif".
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashScreenActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("Order 1005 is waiting", opens.getStringExtra("body"));
        assertEquals("New order", opens.getStringExtra("title"));
        assertEquals("https://shop.example/orders/1005", opens.getStringExtra("url_notif"));

        // The dialog appears over the open home screen. Its third button opens notification
        // settings and must dismiss the dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("New order", text(dialog.getWindow().getDecorView(), R.id.dsp_dialog_tv_title));
        dialog.findViewById(R.id.dtb_dialog_click3).performClick();
        next(NotificationSettingActivity.class);
        assertFalse(dialog.isShowing());

        // A second message with the same data. Entry 0 of the notifications must now carry the new
        // body.
        data.put("body", "Order 1006 is waiting");
        service.onMessageReceived(new RemoteMessage(data, new RemoteMessage.Notification("New order", "Order 1006 is waiting")));
        notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Order 1006 is waiting", shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("body"));

        // A new token is stored under the App scope key "c2".
        service.onNewToken("a new token");
        assertEquals("a new token", prefs().getValue(PreferenceScope.App, "c2", ""));
    }

    @Test
    public void theNotificationTheAppWasOpenedFromIsShownOnTheHomeScreen() {
        // Signs in without starting the app; the splash below does that.
        shop.signIn(MANAGER, 1);
        Intent fromNotification = new Intent(app, SplashScreenActivity.class).putExtra("title", "Spring sale")
                .putExtra("body", "Everything 10% off").putExtra("url_notif", "https://shop.example/spring");
        // The splash gets the extras a notification's content intent carries. open then takes the
        // home screen the splash started.
        Robolectric.buildActivity(SplashScreenActivity.class, fromNotification).setup();
        open(MainActivity.class);

        // The home screen shows the body in a dialog, and its button opens the url.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Everything 10% off", text(dialog.getWindow().getDecorView(), R.id.dip_dialog_tv_description));
        dialog.findViewById(R.id.dtb_dialog_click).performClick();
        assertView(next(null), "https://shop.example/spring");
    }

    // ---- navigate

    @Test
    public void navigateOpensEveryTarget() {
        // A plain Activity serves as the source, so every intent navigate starts can be read from
        // its shadow.
        Activity from = Robolectric.setupActivity(Activity.class);
        for (AppUtils.ActivityTarget target : AppUtils.ActivityTarget.values()) {
            // "1" is the payload for every target: a phone number for Call and a url for the view
            // targets.
            AppUtils.navigate(from, "1", target, null, null);
            Intent intent = shadowOf(from).getNextStartedActivity();
            if (target == AppUtils.ActivityTarget.Call) {
                assertEquals(Intent.ACTION_DIAL, intent.getAction());
                assertEquals(Uri.parse("tel:1"), intent.getData());
            } else if (target == AppUtils.ActivityTarget.WebView || target == AppUtils.ActivityTarget.CustomTabChrome) {
                assertView(intent, "1");
            } else if (target == AppUtils.ActivityTarget.UpdateBranchSettingActivity) {
                // This target starts nothing, matching the settings row that opens no screen.
                assertNull(intent);
            } else {
                // Every other target must resolve to an activity declared in the manifest. The
                // failure message names the target.
                assertNotNull(target.name(), app.getPackageManager().resolveActivity(intent, 0));
            }
        }
        // The payload reaches these screens unchanged, under "s" and under "y".
        AppUtils.navigate(from, "TODAY", AppUtils.ActivityTarget.DailySalesActivity, null, null);
        assertEquals("TODAY", next(DailySalesActivity.class).getStringExtra("s"));
        AppUtils.navigate(from, "0", AppUtils.ActivityTarget.ReferralReports, null, null);
        assertEquals("0", next(ReferralReportActivity.class).getStringExtra("y"));
    }

    // ---- helpers

    /** Signs the user in, starts the app at its splash and opens the home screen the splash chose. */
    private <T extends Activity> ActivityController<T> home(String mobile, Class<T> screen) {
        // The number 1 is passed to signIn as the rule expects.
        shop.signIn(mobile, 1);
        return startApp(screen);
    }

    /** The manager's settings screen, as the home menu's last row opens it. */
    private SettingListActivity settings() {
        MainActivity home = home(MANAGER, MainActivity.class).get();
        RecyclerView menu = home.findViewById(R.id.mya_rv_menu);
        // Settings is the last menu row for every permission set in buildMenuItems.
        clickRow(menu, menu.getAdapter().getItemCount() - 1);
        return open(SettingListActivity.class);
    }

    private static void assertMenuOpens(Activity home, Class<?>... screens) {
        RecyclerView menu = home.findViewById(R.id.mya_rv_menu);
        // The row count must equal the number of screens, so extra or missing rows fail here and
        // not in the loop.
        assertEquals(screens.length, menu.getAdapter().getItemCount());
        // Rows are clicked in order, and each click must start the matching screen in the array.
        for (int i = 0; i < screens.length; i++) {
            clickRow(menu, i);
            next(screens[i]);
        }
    }

    private static void assertView(Intent intent, String url) {
        // Only the action and data are compared, so any browser or tab handler passes.
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse(url), intent.getData());
    }

    /**
     * Keeps the item order, so the callers' list comparisons also check the menu order.
     */
    private static List<MenuItem.ReportType> types(ArrayList<MenuItem> items) {
        List<MenuItem.ReportType> types = new ArrayList<>();
        for (MenuItem item : items) types.add(item.type);
        return types;
    }

    /** Records this choice on the notification settings screen; the shop's topics then held. */
    private static Set<String> record(Intent intent, int choice) throws Exception {
        // A fresh screen per call starts from whatever the previous call stored.
        NotificationSettingActivity screen = Robolectric.buildActivity(NotificationSettingActivity.class, intent).setup().get();
        screen.findViewById(choice).performClick();
        screen.findViewById(R.id.stna_btn_record_setting).performClick();
        // Recording must finish the screen. The topics are read only after that.
        assertTrue(screen.isFinishing());
        // A copy is made so that retainAll does not change the singleton's own set. It is narrowed
        // to the two topics these tests track.
        Set<String> held = new java.util.HashSet<>(topics());
        held.retainAll(Set.of("shop1", "manager"));
        return held;
    }

    /** The topics the messaging stand-in holds for this device. */
    @SuppressWarnings("unchecked")
    private static Set<String> topics() throws Exception {
        // Reads the private "topics" field of the FirebaseMessaging class on the test classpath,
        // from the instance that getInstance returns.
        Field field = FirebaseMessaging.class.getDeclaredField("topics");
        field.setAccessible(true);
        return (Set<String>) field.get(FirebaseMessaging.getInstance());
    }
}
