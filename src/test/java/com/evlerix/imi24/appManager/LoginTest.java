package com.evlerix.imi24.appManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.appsmda.manager.app.R;
import com.evlerix.imi24.appManager.activity.ConfirmCodeActivity;
import com.evlerix.imi24.appManager.activity.GetCodeActivity;
import com.evlerix.imi24.appManager.activity.SelectBranchActivity;
import com.evlerix.imi24.appManager.activity.SplashScreenActivity;
import com.evlerix.imi24.appManager.activity.UpdateActivity;
import com.evlerix.imi24.appManager.utility.AppPreferences;
import com.google.android.gms.common.api.Status;
import com.google.firebase.messaging.FirebaseMessaging;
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import app.common.AppConstants;
import app.model.BranchesResponse;
import shopserver.ShopServer;
import support.ShopStandIn;

/**
 * The login flow against the shop server stand-in: send code, confirm code, resend, the SMS
 * broadcast, branch choice, the splash routing and the token registration.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private static final String MANAGER = "9121111111", SINGLE_BRANCH = "9122222222",
            COURIER = "9123333333", COURIER_ALL_DELIVERED = "9124444444";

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

    // ---- from the launcher to the home

    @Test
    public void aNewUserLogsInFromTheLauncherAndReachesTheHome() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashScreenActivity.class.getName(), launch.getComponent().getClassName());
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();
        GetCodeActivity getCode = next(splash, GetCodeActivity.class);
        ((EditText) getCode.findViewById(R.id.oceg_met_phone_number)).setText(MANAGER);
        getCode.findViewById(R.id.oceg_tv_get_code).performClick();
        ConfirmCodeActivity confirm = next(getCode, ConfirmCodeActivity.class);
        ((EditText) confirm.findViewById(R.id.cocna_met_code)).setText(ShadowToast.getTextOfLatestToast());
        confirm.findViewById(R.id.cocna_btn_confirm_code).performClick();
        SelectBranchActivity select = next(confirm, SelectBranchActivity.class);
        RecyclerView list = select.findViewById(R.id.brsa_sh_rv_branch);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        splash = next(select, SplashScreenActivity.class);

        assertEquals("com.evlerix.imi24.appManager.activity.MainActivity", waitForStart(splash).getComponent().getClassName());
    }

    // ---- send code


    @Test
    public void sendCodeOpensConfirmCodeWithThePhone() {
        GetCodeActivity activity = Robolectric.setupActivity(GetCodeActivity.class);
        ((EditText) activity.findViewById(R.id.oceg_met_phone_number)).setText(MANAGER);
        activity.findViewById(R.id.oceg_tv_get_code).performClick();

        Intent next = waitForStart(activity);
        assertEquals(ConfirmCodeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(MANAGER, next.getStringExtra("u"));
        assertEquals(1, next.getIntExtra("v", 0));
        // The stand-in has no SMS gateway: it answers "not sent" with the code, which is shown.
        assertEquals("1234", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sendCodeNeedsAPhoneNumber() {
        GetCodeActivity activity = Robolectric.setupActivity(GetCodeActivity.class);
        activity.findViewById(R.id.oceg_tv_get_code).performClick();
        idle();

        assertEquals(activity.getString(R.string.please_enter_your_phone_number),
                ((EditText) activity.findViewById(R.id.oceg_met_phone_number)).getError().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void thePickedCountryIsSentWithTheNumber() {
        GetCodeActivity activity = Robolectric.setupActivity(GetCodeActivity.class);
        activity.findViewById(R.id.oceg_tv_country_code).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((EditText) picker.findViewById(R.id.clerk_search)).setText("+49");
        ListView countries = picker.findViewById(R.id.clerk_list);
        countries.performItemClick(null, 0, 0);
        assertTrue(((TextView) activity.findViewById(R.id.oceg_tv_country_code)).getText().toString().startsWith("+49 "));

        ((EditText) activity.findViewById(R.id.oceg_met_phone_number)).setText(MANAGER);
        activity.findViewById(R.id.oceg_tv_get_code).performClick();
        // The manager's number is registered under Iran, so the server knows no such account.
        waitUntil(() -> "No account has this phone number".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    // ---- confirm code

    @Test
    public void confirmCodeSignsInAndOffersTheBranches() {
        ConfirmCodeActivity activity = confirmScreen(MANAGER);
        ((EditText) activity.findViewById(R.id.cocna_met_code)).setText("1234");
        activity.findViewById(R.id.cocna_btn_confirm_code).performClick();

        Intent next = waitForStart(activity);
        assertEquals(SelectBranchActivity.class.getName(), next.getComponent().getClassName());
        ArrayList<BranchesResponse.BranchItem> branches = (ArrayList<BranchesResponse.BranchItem>) next.getSerializableExtra("f");
        assertEquals(2, branches.size());
        assertEquals(1, AppConstants.toolbarHeight);
        assertEquals(server.baseAddress(), prefs().getValue(AppPreferences.PreferenceScope.USER, "a2", ""));
        idle();
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        assertEquals(token, prefs().getValue(AppPreferences.PreferenceScope.App, "c3", ""));
        assertEquals(token, prefs().getValue(AppPreferences.PreferenceScope.App, "c2", ""));
    }

    @Test
    public void confirmCodeNeedsFourDigits() {
        ConfirmCodeActivity activity = confirmScreen(MANAGER);
        ((EditText) activity.findViewById(R.id.cocna_met_code)).setText("12");
        activity.findViewById(R.id.cocna_btn_confirm_code).performClick();
        idle();

        assertEquals(activity.getString(R.string.please_enter_your_code),
                ((EditText) activity.findViewById(R.id.cocna_met_code)).getError().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aRefusedCodeShowsTheServersMessageAndStaysSignedOut() {
        ConfirmCodeActivity activity = confirmScreen(MANAGER);
        ((EditText) activity.findViewById(R.id.cocna_met_code)).setText("9999");
        activity.findViewById(R.id.cocna_btn_confirm_code).performClick();

        waitUntil(() -> "The code is not correct".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("", prefs().getValue(AppPreferences.PreferenceScope.USER, "a3", ""));
    }

    @Test
    public void anUnreachableServerOffersARetryThatSendsTheCodeAgain() {
        String base = server.baseAddress();
        server.stop();
        ConfirmCodeActivity activity = confirmScreen(MANAGER);
        ((EditText) activity.findViewById(R.id.cocna_met_code)).setText("1234");
        activity.findViewById(R.id.cocna_btn_confirm_code).performClick();

        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.error_connecting_to_server_or_invalid_domain),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        server = ShopStandIn.restart(base);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent next = waitForStart(activity);
        assertEquals(SelectBranchActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void afterTheCountdownResendAsksTheServerForANewCode() {
        ConfirmCodeActivity activity = confirmScreen(MANAGER);
        TextView resend = activity.findViewById(R.id.cocna_tv_send_again_code);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(resend.getText().toString().startsWith("Send the code again in 00:"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(activity.getString(R.string.send_code_again), resend.getText().toString());
        resend.performClick();

        waitUntil(() -> "SMS is not available: use the code shown".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(resend.getText().toString().startsWith("Send the code again in 00:"));
    }

    @Test
    public void theSmsCodeIsFilledInAndConfirmed() {
        ConfirmCodeActivity activity = confirmScreen(MANAGER);
        Bundle extras = new Bundle();
        extras.putParcelable("com.google.android.gms.auth.api.phone.EXTRA_STATUS", new Status(0));
        extras.putString("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE", "Your Code:1234");
        app.sendBroadcast(new Intent("com.google.android.gms.auth.api.phone.SMS_RETRIEVED").putExtras(extras));

        Intent next = waitForStart(activity);
        assertEquals("1234", ((EditText) activity.findViewById(R.id.cocna_met_code)).getText().toString());
        assertEquals(SelectBranchActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void editPhoneGoesBackWithTheNumber() {
        ConfirmCodeActivity activity = confirmScreen(MANAGER);
        activity.findViewById(R.id.cocna_btn_edit_phone_number).performClick();

        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals(GetCodeActivity.class.getName(), back.getComponent().getClassName());
        GetCodeActivity getCode = Robolectric.buildActivity(GetCodeActivity.class, back).setup().get();
        assertEquals(MANAGER, ((EditText) getCode.findViewById(R.id.oceg_met_phone_number)).getText().toString());
        assertTrue(activity.isFinishing());
    }

    // ---- branch choice

    @Test
    public void pickingABranchStoresItAndStartsOver() {
        signIn(MANAGER, 0);
        SelectBranchActivity activity = Robolectric.setupActivity(SelectBranchActivity.class);
        RecyclerView list = activity.findViewById(R.id.brsa_sh_rv_branch);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(1);
        assertEquals("North branch", ((TextView) row.itemView.findViewById(R.id.bira_tv_name_branch)).getText().toString());
        row.itemView.findViewById(R.id.bira_click_on_all_item).performClick();

        assertEquals(SplashScreenActivity.class.getName(), waitForStart(activity).getComponent().getClassName());
        assertEquals(2, AppConstants.screenHeight);
        assertEquals("2", prefs().getValue(AppPreferences.PreferenceScope.USER, "a12", ""));
        assertEquals("true", prefs().getValue(AppPreferences.PreferenceScope.App, "b20", ""));
    }

    @Test
    public void aSingleBranchIsPickedWithoutAsking() {
        signIn(SINGLE_BRANCH, 0);
        SelectBranchActivity activity = Robolectric.setupActivity(SelectBranchActivity.class);

        assertEquals(SplashScreenActivity.class.getName(), waitForStart(activity).getComponent().getClassName());
        assertEquals(1, AppConstants.screenHeight);
        assertEquals("false", prefs().getValue(AppPreferences.PreferenceScope.App, "b20", ""));
    }

    // ---- splash

    @Test
    public void splashSendsASignedOutUserToTheLogin() {
        SplashScreenActivity activity = Robolectric.setupActivity(SplashScreenActivity.class);
        assertEquals(GetCodeActivity.class.getName(), waitForStart(activity).getComponent().getClassName());
    }

    @Test
    public void splashOpensTheManagersHomeWithTheSales() {
        signIn(MANAGER, 1);
        SplashScreenActivity activity = Robolectric.setupActivity(SplashScreenActivity.class);

        Intent next = waitForStart(activity);
        assertEquals("com.evlerix.imi24.appManager.activity.MainActivity", next.getComponent().getClassName());
        assertTrue(next.hasExtra("q"));
        assertTrue(next.hasExtra("r"));
        assertEquals("Central branch", prefs().getValue(AppPreferences.PreferenceScope.SETTING, "b17", ""));
    }

    @Test
    public void splashOpensTheCouriersOrdersToDeliverFirst() {
        signIn(COURIER, 1);
        SplashScreenActivity activity = Robolectric.setupActivity(SplashScreenActivity.class);

        Intent next = waitForStart(activity);
        assertEquals("com.evlerix.imi24.appManager.activity.UndeliveredOrderActivity", next.getComponent().getClassName());
        assertEquals(2, ((ArrayList<?>) next.getSerializableExtra("X")).size());
        assertTrue(next.getBooleanExtra("ff", false));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void splashOpensTheCouriersHomeWhenAllIsDelivered() {
        signIn(COURIER_ALL_DELIVERED, 1);
        SplashScreenActivity activity = Robolectric.setupActivity(SplashScreenActivity.class);

        assertEquals("com.evlerix.imi24.appManager.activity.MainDeliveryActivity",
                waitForStart(activity).getComponent().getClassName());
    }

    @Test
    public void splashRetriesTheCouriersCheckWhenTheServerWasUnreachable() {
        signIn(COURIER_ALL_DELIVERED, 1);
        String base = server.baseAddress();
        server.stop();
        SplashScreenActivity activity = Robolectric.setupActivity(SplashScreenActivity.class);

        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        server = ShopStandIn.restart(base);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("com.evlerix.imi24.appManager.activity.MainDeliveryActivity",
                waitForStart(activity).getComponent().getClassName());
    }

    @Test
    public void aForcedUpdateOpensTheUpdateScreenWithTheStores() {
        server.data().getAsJsonObject("app").addProperty("min_version", 39);
        signIn(MANAGER, 1);
        SplashScreenActivity activity = Robolectric.setupActivity(SplashScreenActivity.class);

        Intent next = waitForStart(activity);
        assertEquals(UpdateActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class, next).setup().get();
        RecyclerView stores = update.findViewById(R.id.cu_shimmer_recycler_view);
        waitUntil(() -> stores.getAdapter() != null && stores.getAdapter().getItemCount() == 2);
        assertEquals("A new version of the app is available",
                ((TextView) update.findViewById(R.id.cu_tv_message)).getText().toString());
        stores.measure(0, 0);
        stores.layout(0, 0, 1000, 1000);
        stores.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cu_btn_download_app).performClick();
        Intent store = shadowOf(update).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://download.shop.example/manager.apk", store.getDataString());
    }

    @Test
    public void splashRegistersAChangedMessagingToken() {
        signIn(MANAGER, 1);
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        prefs().putValue(AppPreferences.PreferenceScope.App, "c2", token);
        prefs().putValue(AppPreferences.PreferenceScope.App, "c3", "an older token");
        Robolectric.setupActivity(SplashScreenActivity.class);

        JsonObject user = server.data().getAsJsonArray("users").get(0).getAsJsonObject();
        waitUntil(() -> user.has("firebase_token") && token.equals(prefs().getValue(AppPreferences.PreferenceScope.App, "c3", "")));
        assertEquals(token, user.get("firebase_token").getAsString());
    }

    // ---- helpers

    private static AppPreferences prefs() {
        return ShopStandIn.prefs();
    }

    /** Signs the user with this phone in as the login would, with the branch id (0: none chosen yet). */
    private void signIn(String mobile, int branchId) {
        ShopStandIn.signIn(server, mobile, branchId);
    }

    private ConfirmCodeActivity confirmScreen(String mobile) {
        Intent intent = new Intent(app, ConfirmCodeActivity.class).putExtra("u", mobile).putExtra("v", 1).putExtra("w", "");
        return Robolectric.buildActivity(ConfirmCodeActivity.class, intent).setup().get();
    }

    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = waitForStart(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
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
