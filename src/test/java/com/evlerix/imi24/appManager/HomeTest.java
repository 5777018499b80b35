package com.evlerix.imi24.appManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.appsmda.manager.app.R;
import com.evlerix.imi24.appManager.activity.EditProfileActivity;
import com.evlerix.imi24.appManager.activity.MainActivity;
import com.evlerix.imi24.appManager.activity.MainDeliveryActivity;
import com.evlerix.imi24.appManager.activity.MessageActivity;
import com.evlerix.imi24.appManager.activity.NotificationSettingActivity;
import com.evlerix.imi24.appManager.activity.SettingListActivity;
import com.evlerix.imi24.appManager.activity.SplashScreenActivity;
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

import org.junit.After;
import org.junit.Before;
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
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import app.model.HomeResponse;
import menu.MenuItem;
import shopserver.ShopServer;
import support.ShopStandIn;

/**
 * The home screens (manager and courier), their menu, settings, notification settings, messages,
 * profile editing and push messages, against the shop server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private static final String MANAGER = "9121111111", SMALL_MANAGER = "9122222222", COURIER = "9124444444";
    private static final String SCREENS = "com.evlerix.imi24.appManager.activity.";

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

    // ---- 1. the manager's home

    @Test
    public void managersHomeShowsNameSlidesSalesAndOpensEveryMenuScreen() {
        MainActivity home = home(MANAGER, MainActivity.class);
        assertEquals("Welcome, Maryam Karimi", text(home, R.id.mya_tv_welcome_with_name));

        ViewGroup pager = (ViewGroup) ((ViewGroup) home.findViewById(R.id.mya_slider)).getChildAt(0);
        assertEquals(2, ((androidx.viewpager.widget.ViewPager) pager).getAdapter().getCount());
        pager.getChildAt(0).performClick();
        assertView(shadowOf(home).getNextStartedActivity(), "https://shop.example/spring");

        assertEquals(View.VISIBLE, home.findViewById(R.id.mya_ll_info_sale).getVisibility());
        home.findViewById(R.id.mya_tv_btn_show_today_sale).performClick();
        assertEquals("TODAY", started(home, "DailySalesActivity").getStringExtra("s"));
        home.findViewById(R.id.mya_tv_btn_show_yesterday_sale).performClick();
        assertEquals("YESTERDAY", started(home, "DailySalesActivity").getStringExtra("s"));
        home.findViewById(R.id.mya_tv_btn_show_monthly_chart).performClick();
        started(home, "MonthlySalesChartActivity");

        assertMenuOpens(home, "OrderActivity", "ReportListActivity", "MessageActivity", "AdvertisingActivity",
                "SettingListActivity");
    }

    @Test
    public void theMenuFollowsThePermissions() {
        LoadingOverlayController h = new LoadingOverlayController(app);
        HomeResponse.Permissions p = new HomeResponse.Permissions();
        assertEquals(List.of(MenuItem.ReportType.Settings), types(AppUtils.buildMenuItems(h, p)));
        p.orderList = p.notDeliveryOrder = p.deliveryOrder = p.reports = p.messages = p.ads = true;
        assertEquals(List.of(MenuItem.ReportType.Orders, MenuItem.ReportType.UndeliveredOrders,
                MenuItem.ReportType.DeliveredOrders, MenuItem.ReportType.Reports, MenuItem.ReportType.Messages,
                MenuItem.ReportType.Advertising, MenuItem.ReportType.Settings), types(AppUtils.buildMenuItems(h, p)));
        p.orderList = p.reports = p.ads = false;
        assertEquals(List.of(MenuItem.ReportType.UndeliveredOrders, MenuItem.ReportType.DeliveredOrders,
                MenuItem.ReportType.Messages, MenuItem.ReportType.Settings), types(AppUtils.buildMenuItems(h, p)));

        // Posts allowed but no sales report: the menu has the posts and the sales block is hidden.
        user(2).getAsJsonObject("permissions").addProperty("ads", true);
        MainActivity small = home(SMALL_MANAGER, MainActivity.class);
        assertEquals(View.GONE, small.findViewById(R.id.mya_ll_info_sale).getVisibility());
        assertMenuOpens(small, "OrderActivity", "MessageActivity", "AdvertisingActivity", "SettingListActivity");
    }

    // ---- 2. the courier's home

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void couriersHomeShowsBarcodeProfileAndDeliveriesAndOpensItsScreens() throws Exception {
        user(4).getAsJsonObject("permissions").addProperty("not_delivery_order", true);
        MainDeliveryActivity home = home(COURIER, MainDeliveryActivity.class);
        Bitmap barcode = ((BitmapDrawable) ((ImageView) home.findViewById(R.id.mya_img_barcode)).getDrawable()).getBitmap();
        int[] pixels = new int[barcode.getWidth() * barcode.getHeight()];
        barcode.getPixels(pixels, 0, barcode.getWidth(), 0, 0, barcode.getWidth(), barcode.getHeight());
        assertEquals(COURIER, new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(barcode.getWidth(), barcode.getHeight(), pixels)))).getText());

        assertEquals("Babak Saberi", text(home, R.id.mya_tv_name_delivery_man));
        assertEquals("Bicycle", text(home, R.id.mya_tv_device_delivery_man));
        assertEquals(View.VISIBLE, home.findViewById(R.id.mya_ll_info_delivery).getVisibility());
        assertTrue(text(home, R.id.mya_tv_count_today_delivery).startsWith("Today: "));

        home.findViewById(R.id.mya_tv_btn_show_today_delivery).performClick();
        assertEquals("1", started(home, "ReferralReportActivity").getStringExtra("y"));
        home.findViewById(R.id.mya_tv_btn_show_yesterday_delivery).performClick();
        assertEquals("0", started(home, "ReferralReportActivity").getStringExtra("y"));
        home.findViewById(R.id.mya_btn_edit_profile).performClick();
        started(home, "EditProfileActivity");
        home.findViewById(R.id.mya_btn_get_cart).performClick();
        assertView(shadowOf(home).getNextStartedActivity(), "https://app.vendor.example/product/peyk/");

        assertMenuOpens(home, "UndeliveredOrderActivity", "DeliveredOrderActivity", "SettingListActivity");
    }

    // ---- 3. settings

    @Test
    public void settingsOpenBranchChoiceAndNotificationSettings() {
        SettingListActivity settings = settings();
        RecyclerView list = settings.findViewById(R.id.lsa_rv_setting);
        assertEquals(4, list.getAdapter().getItemCount());

        clickRow(list, 0);
        started(settings, "SelectBranchActivity");
        // Branch service settings lead to a screen this app does not have: nothing opens.
        clickRow(list, 1);
        assertNull(shadowOf(settings).getNextStartedActivity());
        clickRow(list, 2);
        started(settings, "NotificationSettingActivity");
        assertEquals("Log out", ((TextView) row(list, 3).findViewById(R.id.mra_tv_name)).getText().toString());
    }

    @Test
    public void logoutClearsEveryScopeAndStartsOver() {
        SettingListActivity settings = settings();
        AppPreferences prefs = new AppPreferences(app);
        prefs.putValue(PreferenceScope.App, "c2", "token");
        assertEquals("Central branch", prefs.getValue(PreferenceScope.SETTING, "b17", ""));
        RecyclerView list = settings.findViewById(R.id.lsa_rv_setting);
        clickRow(list, list.getAdapter().getItemCount() - 1);

        assertTrue(prefs.userPrefs.getAll().isEmpty());
        assertTrue(prefs.settingsPrefs.getAll().isEmpty());
        assertTrue(prefs.defaultPrefs.getAll().isEmpty());
        assertFalse(AppUtils.hasAccess());
        assertEquals("You have logged out.", ShadowToast.getTextOfLatestToast());
        assertEquals(SplashScreenActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- 4. notification settings

    @Test
    public void notificationSettingsAreStoredAndAppliedToTheTopics() throws Exception {
        FirebaseMessaging.getInstance().subscribeToTopic("manager");
        SettingListActivity settings = settings();
        clickRow(settings.findViewById(R.id.lsa_rv_setting), 2);
        Intent intent = started(settings, "NotificationSettingActivity");
        NotificationSettingActivity screen = Robolectric.buildActivity(NotificationSettingActivity.class, intent).setup().get();
        assertTrue(((android.widget.RadioButton) screen.findViewById(R.id.stna_radio_button_all_message)).isChecked());

        screen.findViewById(R.id.stna_radio_button_not_send_message).performClick();
        screen.findViewById(R.id.stna_btn_record_setting).performClick();
        assertTrue(screen.isFinishing());
        assertEquals("NO_SEND", new AppPreferences(app).getValue(PreferenceScope.App, "b37", ""));
        assertFalse(topics().contains("manager"));

        NotificationSettingActivity again = Robolectric.buildActivity(NotificationSettingActivity.class, intent).setup().get();
        assertTrue(((android.widget.RadioButton) again.findViewById(R.id.stna_radio_button_not_send_message)).isChecked());
        assertFalse(((android.widget.RadioButton) again.findViewById(R.id.stna_radio_button_all_message)).isChecked());
    }

    // ---- 5. messages

    @Test
    public void messagesAreListedTheCounterResetAndALinkOpens() {
        new AppPreferences(app).putValue(PreferenceScope.App, "c4", "3");
        MainActivity home = home(MANAGER, MainActivity.class);
        RecyclerView menu = home.findViewById(R.id.mya_rv_menu);
        assertEquals("+3", ((TextView) row(menu, 2).findViewById(R.id.mra_tv_counter)).getText().toString());
        clickRow(menu, 2);
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class, started(home, "MessageActivity")).setup().get();
        assertEquals("0", new AppPreferences(app).getValue(PreferenceScope.App, "c4", ""));

        RecyclerView list = messages.findViewById(R.id.msa_sh_rv_order_list);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        View newest = row(list, 0);
        assertEquals("Your weekly sales report is ready", ((TextView) newest.findViewById(R.id.msia_tv_message)).getText().toString());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.msia_btn_view_link).getVisibility());
        newest.findViewById(R.id.msia_btn_view_link).performClick();
        assertView(shadowOf(messages).getNextStartedActivity(), "https://shop.example/reports");
    }

    @Test
    public void anEmptyMessageListShowsTheNotice() {
        server.data().getAsJsonArray("messages").remove(0);
        ShopStandIn.signIn(server, SMALL_MANAGER, 1);
        MessageActivity messages = Robolectric.setupActivity(MessageActivity.class);
        waitUntil(() -> messages.findViewById(R.id.msa_tv_choose_date).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, messages.findViewById(R.id.msa_sh_rv_order_list).getVisibility());
        assertEquals("There are no messages.", text(messages, R.id.msa_tv_choose_date));
    }

    // ---- 6. profile

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aCroppedAvatarAndDeviceNameAreSavedAndShownOnTheCouriersHome() throws Exception {
        ActivityController<MainDeliveryActivity> homeController = homeController(COURIER, MainDeliveryActivity.class);
        MainDeliveryActivity home = homeController.get();
        home.findViewById(R.id.mya_btn_edit_profile).performClick();
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class, started(home, "EditProfileActivity")).setup().get();
        EditText device = edit.findViewById(R.id.pfea_met_device_name);
        assertEquals("Bicycle", device.getText().toString());

        edit.findViewById(R.id.pfea_btn_edit_profile_image).performClick();
        Intent cropIntent = shadowOf(edit).getNextStartedActivityForResult().intent;
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropIntent).setup().get();
        Intent pick = shadowOf(crop).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(crop).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture(800, 600)));
        crop.findViewById(R.id.crop_btn_done).performClick();
        assertTrue(crop.isFinishing());
        byte[] jpeg = java.nio.file.Files.readAllBytes(new File(shadowOf(crop).getResultIntent().getData().getPath()).toPath());
        Bitmap cropped = android.graphics.BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(600, cropped.getWidth());
        assertEquals(600, cropped.getHeight());
        shadowOf(edit).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

        device.setText("Scooter ");
        edit.findViewById(R.id.pfea_btn_record).performClick();
        waitUntil(edit::isFinishing);
        JsonObject courier = user(4);
        assertEquals("Scooter", courier.get("device").getAsString());
        String avatar = courier.get("avatar").getAsString();
        try (InputStream in = new URL(server.baseAddress() + "/" + avatar).openStream()) {
            java.awt.image.BufferedImage uploaded = javax.imageio.ImageIO.read(in);
            assertEquals(615, uploaded.getWidth());
            assertEquals(615, uploaded.getHeight());
        }

        homeController.pause().resume();
        assertEquals("Scooter", text(home, R.id.mya_tv_device_delivery_man));
        assertEquals(avatar, new AppPreferences(app).getValue(PreferenceScope.SETTING, "a16", ""));
    }

    // ---- 7. push

    @Test
    public void aPushMessageShowsANotificationAndADialogOverTheScreen() {
        MainActivity home = home(MANAGER, MainActivity.class);
        FireBaseMessagingService service = Robolectric.setupService(FireBaseMessagingService.class);
        Map<String, String> data = new HashMap<>();
        data.put("title", "New order");
        data.put("body", "Order 1005 is waiting");
        data.put("url", "https://shop.example/orders/1005");
        service.onMessageReceived(new RemoteMessage(data, new RemoteMessage.Notification("New order", "Order 1005 is waiting")));
        idle();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashScreenActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("Order 1005 is waiting", opens.getStringExtra("body"));
        assertEquals("New order", opens.getStringExtra("title"));
        assertEquals("https://shop.example/orders/1005", opens.getStringExtra("url_notif"));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("New order", ((TextView) dialog.findViewById(R.id.dsp_dialog_tv_title)).getText().toString());
        dialog.findViewById(R.id.dtb_dialog_click3).performClick();
        started(home, "NotificationSettingActivity");
        assertFalse(dialog.isShowing());

        service.onNewToken("a new token");
        assertEquals("a new token", new AppPreferences(app).getValue(PreferenceScope.App, "c2", ""));
    }

    @Test
    public void theNotificationTheAppWasOpenedFromIsShownOnTheHomeScreen() {
        ShopStandIn.signIn(server, MANAGER, 1);
        Intent fromNotification = new Intent(app, SplashScreenActivity.class).putExtra("title", "Spring sale")
                .putExtra("body", "Everything 10% off").putExtra("url_notif", "https://shop.example/spring");
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, fromNotification).setup().get();
        Robolectric.buildActivity(MainActivity.class, waitForStart(splash)).setup();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Everything 10% off", ((TextView) dialog.findViewById(R.id.dip_dialog_tv_description)).getText().toString());
        dialog.findViewById(R.id.dtb_dialog_click).performClick();
        assertView(shadowOf(app).getNextStartedActivity(), "https://shop.example/spring");
    }

    // ---- 8. navigate

    @Test
    public void navigateOpensEveryTarget() {
        Activity from = Robolectric.setupActivity(Activity.class);
        for (AppUtils.ActivityTarget target : AppUtils.ActivityTarget.values()) {
            AppUtils.navigate(from, "1", target, null, null);
            Intent intent = shadowOf(from).getNextStartedActivity();
            if (target == AppUtils.ActivityTarget.Call) {
                assertEquals(Intent.ACTION_DIAL, intent.getAction());
                assertEquals(Uri.parse("tel:1"), intent.getData());
            } else if (target == AppUtils.ActivityTarget.WebView || target == AppUtils.ActivityTarget.CustomTabChrome) {
                assertView(intent, "1");
            } else if (target == AppUtils.ActivityTarget.UpdateBranchSettingActivity) {
                assertNull(intent);
            } else {
                assertNotNull(target.name(), app.getPackageManager().resolveActivity(intent, 0));
            }
        }
        AppUtils.navigate(from, "TODAY", AppUtils.ActivityTarget.DailySalesActivity, null, null);
        assertEquals("TODAY", started(from, "DailySalesActivity").getStringExtra("s"));
        AppUtils.navigate(from, "0", AppUtils.ActivityTarget.ReferralReports, null, null);
        assertEquals("0", started(from, "ReferralReportActivity").getStringExtra("y"));
    }

    // ---- helpers

    /** Signs the user in, starts the app at its splash and opens the home screen the splash chose. */
    private <T extends Activity> T home(String mobile, Class<T> screen) {
        return homeController(mobile, screen).get();
    }

    private <T extends Activity> ActivityController<T> homeController(String mobile, Class<T> screen) {
        ShopStandIn.signIn(server, mobile, 1);
        SplashScreenActivity splash = Robolectric.setupActivity(SplashScreenActivity.class);
        Intent next = waitForStart(splash);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup();
    }

    /** The manager's settings screen, as the home menu's last row opens it. */
    private SettingListActivity settings() {
        MainActivity home = home(MANAGER, MainActivity.class);
        RecyclerView menu = home.findViewById(R.id.mya_rv_menu);
        clickRow(menu, menu.getAdapter().getItemCount() - 1);
        return Robolectric.buildActivity(SettingListActivity.class, started(home, "SettingListActivity")).setup().get();
    }

    private void assertMenuOpens(Activity home, String... screens) {
        RecyclerView menu = home.findViewById(R.id.mya_rv_menu);
        assertEquals(screens.length, menu.getAdapter().getItemCount());
        for (int i = 0; i < screens.length; i++) {
            clickRow(menu, i);
            started(home, screens[i]);
        }
    }

    private static Intent started(Activity from, String screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(SCREENS + screen, intent.getComponent().getClassName());
        return intent;
    }

    private static void assertView(Intent intent, String url) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse(url), intent.getData());
    }

    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void clickRow(RecyclerView list, int position) {
        View row = row(list, position);
        View clickable = row.findViewById(R.id.mra_ll_all_item);
        (clickable != null ? clickable : row).performClick();
    }

    private static List<MenuItem.ReportType> types(ArrayList<MenuItem> items) {
        List<MenuItem.ReportType> types = new ArrayList<>();
        for (MenuItem item : items) types.add(item.type);
        return types;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private JsonObject user(int id) {
        for (com.google.gson.JsonElement u : server.data().getAsJsonArray("users")) {
            if (u.getAsJsonObject().get("id").getAsInt() == id) return u.getAsJsonObject();
        }
        throw new AssertionError("no user " + id);
    }

    /** A picture in the app's files, as the system's picker would hand it over. */
    private Uri picture(int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 80, 40));
        File file = new File(app.getFilesDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** The topics the messaging stand-in holds for this device. */
    @SuppressWarnings("unchecked")
    private static Set<String> topics() throws Exception {
        Field field = FirebaseMessaging.class.getDeclaredField("topics");
        field.setAccessible(true);
        return (Set<String>) field.get(FirebaseMessaging.getInstance());
    }

    private static Intent waitForStart(Activity activity) {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper run the server's answers until the condition holds (at most 10 s). */
    private static void waitUntil(BooleanSupplier done) {
        for (int i = 0; i < 500; i++) {
            idle();
            if (done.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        throw new AssertionError("timed out");
    }
}
