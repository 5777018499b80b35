/*
 * Drives the login screens in Robolectric against the ShopStandIn rule, which serves the shop's
 * data and can be stopped and restarted so that requests fail and then succeed. Each test builds
 * an activity, acts on its views, then checks the next started intent, the toasts, the dialogs and
 * the stored preferences; asynchronous replies are awaited with waitUntil or idle. The end-to-end
 * test chains the screens by building each one from the intent its predecessor started: splash,
 * get code, confirm code, branch choice, splash again, home. AppConstants and the preferences read
 * through prefs() are shared state that sign-in writes and the tests inspect.
 */
package com.evlerix.imi24.appManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.Screens.*;
import static support.ShopStandIn.prefs;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.appsmda.manager.app.R;
import com.evlerix.imi24.appManager.activity.ConfirmCodeActivity;
import com.evlerix.imi24.appManager.activity.GetCodeActivity;
import com.evlerix.imi24.appManager.activity.MainActivity;
import com.evlerix.imi24.appManager.activity.MainDeliveryActivity;
import com.evlerix.imi24.appManager.activity.SelectBranchActivity;
import com.evlerix.imi24.appManager.activity.SplashScreenActivity;
import com.evlerix.imi24.appManager.activity.UndeliveredOrderActivity;
import com.evlerix.imi24.appManager.activity.UpdateActivity;
import com.evlerix.imi24.appManager.utility.AppPreferences;
import com.google.android.gms.common.api.Status;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

import app.common.AppConstants;
import support.ShopStandIn;

/**
 * The login flow against the shop server stand-in: send code, confirm code, resend, the SMS
 * broadcast, branch choice, the splash routing and the token registration.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private static final String MANAGER = "9121111111", SINGLE_BRANCH = "9122222222",
            COURIER = "9123333333", COURIER_ALL_DELIVERED = "9124444444";

    @Rule
    public final ShopStandIn shop = new ShopStandIn();
    /**
     * The Robolectric application, used for the launcher intent, for sending the SMS broadcast and
     * for checking activities started outside any one screen.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    // ---- from the launcher to the home

    @Test
    public void aNewUserLogsInFromTheLauncherAndReachesTheHome() {
        // Resolving the launcher intent checks that the manifest's launcher entry is the splash,
        // so the test starts where a user would.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashScreenActivity.class.getName(), launch.getComponent().getClassName());
        // With no one signed in, the splash goes on to the get-code screen, which open() then
        // picks up.
        Robolectric.buildActivity(SplashScreenActivity.class, launch).setup();
        GetCodeActivity getCode = open(GetCodeActivity.class);
        ((EditText) getCode.findViewById(R.id.oceg_met_phone_number)).setText(MANAGER);
        getCode.findViewById(R.id.oceg_tv_get_code).performClick();

        // The number typed and the value 1 reach the confirm screen as the extras u and v.
        Intent sent = next(ConfirmCodeActivity.class);
        assertEquals(MANAGER, sent.getStringExtra("u"));
        assertEquals(1, sent.getIntExtra("v", 0));
        // The stand-in has no SMS gateway: it answers "not sent" with the code, which is shown.
        assertEquals("1234", ShadowToast.getTextOfLatestToast());
        // Each screen is built from the intent the previous one started, because Robolectric does
        // not launch the next activity by itself.
        ConfirmCodeActivity confirm = Robolectric.buildActivity(ConfirmCodeActivity.class, sent).setup().get();
        ((EditText) confirm.findViewById(R.id.cocna_met_code)).setText(ShadowToast.getTextOfLatestToast());
        confirm.findViewById(R.id.cocna_btn_confirm_code).performClick();

        // A confirmed code signs in and goes to the branch choice, with the manager's two branches
        // in extra f.
        Intent signedIn = next(SelectBranchActivity.class);
        assertEquals(2, ((ArrayList<?>) signedIn.getSerializableExtra("f")).size());
        // Sign-in writes the shared AppConstants.userId and stores the server's base address under
        // a2 in the USER scope; user 1 is the record the token test reads.
        assertEquals(1, AppConstants.userId);
        assertEquals(shop.server.baseAddress(), prefs().getValue(AppPreferences.PreferenceScope.USER, "a2", ""));
        // Token registration finishes after sign-in, so idling first lets it store the token under
        // both c3 and c2 before they are read.
        idle();
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        assertEquals(token, prefs().getValue(AppPreferences.PreferenceScope.App, "c3", ""));
        assertEquals(token, prefs().getValue(AppPreferences.PreferenceScope.App, "c2", ""));
        SelectBranchActivity select = Robolectric.buildActivity(SelectBranchActivity.class, signedIn).setup().get();
        // Choosing the first branch starts the splash again, and built from that intent it now
        // routes the signed-in manager to the home.
        row(select.findViewById(R.id.brsa_sh_rv_branch), 0).performClick();
        Robolectric.buildActivity(SplashScreenActivity.class, next(SplashScreenActivity.class)).setup();
        next(MainActivity.class);
    }

    // ---- send code

    @Test
    public void sendCodeNeedsAPhoneNumber() {
        // An empty number sets an error on the field and sends no request; idle() runs any posted
        // work first, so the null check at the end is meaningful.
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
        // The picker's search narrows the country list to the one entry for +49; picking it puts
        // +49 at the start of the code label and closes the dialog.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((EditText) picker.findViewById(R.id.clerk_search)).setText("+49");
        ListView countries = picker.findViewById(R.id.clerk_list);
        assertEquals(1, countries.getAdapter().getCount());
        countries.performItemClick(null, 0, 0);
        assertTrue(text(activity, R.id.oceg_tv_country_code).startsWith("+49 "));
        assertFalse(picker.isShowing());

        ((EditText) activity.findViewById(R.id.oceg_met_phone_number)).setText(MANAGER);
        // The request is asynchronous, so the test waits for the server's toast and only then
        // checks that no confirm screen was opened.
        activity.findViewById(R.id.oceg_tv_get_code).performClick();
        // The manager's number is registered under Iran, so the server knows no such account.
        waitUntil(() -> "No account has this phone number".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    // ---- confirm code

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
    public void aRefusedCodeShowsTheServersMessageAndTheRightOneThenSignsIn() {
        ConfirmCodeActivity activity = confirmScreen(MANAGER);
        ((EditText) activity.findViewById(R.id.cocna_met_code)).setText("9999");
        // A wrong code shows the server's own message and stores nothing under a3, and the screen
        // stays usable, so the right code still signs in.
        activity.findViewById(R.id.cocna_btn_confirm_code).performClick();

        waitUntil(() -> "The code is not correct".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("", prefs().getValue(AppPreferences.PreferenceScope.USER, "a3", ""));
        ((EditText) activity.findViewById(R.id.cocna_met_code)).setText("1234");
        activity.findViewById(R.id.cocna_btn_confirm_code).performClick();
        next(SelectBranchActivity.class);
    }

    @Test
    public void anUnreachableServerOffersARetryThatSendsTheCodeAgain() {
        // With the server stopped, confirming fails with a dialog that offers a retry.
        shop.server.stop();
        ConfirmCodeActivity activity = confirmScreen(MANAGER);
        ((EditText) activity.findViewById(R.id.cocna_met_code)).setText("1234");
        activity.findViewById(R.id.cocna_btn_confirm_code).performClick();

        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.error_connecting_to_server_or_invalid_domain),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        // The server is back before the retry, so the positive button's second attempt reaches it
        // and signs in.
        shop.restart();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        next(SelectBranchActivity.class);
    }

    @Test
    public void afterTheCountdownResendAsksTheServerForANewCode() {
        ConfirmCodeActivity activity = confirmScreen(MANAGER);
        TextView resend = activity.findViewById(R.id.cocna_tv_send_again_code);
        // After 30 s the countdown still runs and shows less than a minute; after 61 s in all it
        // has ended and the label offers a resend, so it lasts between 30 and 61 seconds.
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
        // A Status with code 0 is success in Play services; together with the message it forms the
        // SMS Retriever broadcast that the confirm screen listens for.
        extras.putParcelable("com.google.android.gms.auth.api.phone.EXTRA_STATUS", new Status(0));
        extras.putString("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE", "Your Code:1234");
        app.sendBroadcast(new Intent("com.google.android.gms.auth.api.phone.SMS_RETRIEVED").putExtras(extras));

        // The code is read out of the message text, filled in and confirmed without a click.
        next(SelectBranchActivity.class);
        assertEquals("1234", text(activity, R.id.cocna_met_code));
    }

    @Test
    public void editPhoneGoesBackWithTheNumber() {
        ConfirmCodeActivity activity = confirmScreen(MANAGER);
        // Editing the number goes back to get-code with the number already filled in, and finishes
        // the confirm screen.
        activity.findViewById(R.id.cocna_btn_edit_phone_number).performClick();

        GetCodeActivity getCode = open(GetCodeActivity.class);
        assertEquals(MANAGER, text(getCode, R.id.oceg_met_phone_number));
        assertTrue(activity.isFinishing());
    }

    // ---- branch choice

    @Test
    public void pickingABranchStoresItAndStartsOver() {
        // Signed in with no branch chosen, the list loads asynchronously, so the test waits for
        // both rows.
        shop.signIn(MANAGER, 0);
        SelectBranchActivity activity = Robolectric.setupActivity(SelectBranchActivity.class);
        RecyclerView list = activity.findViewById(R.id.brsa_sh_rv_branch);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        View row = row(list, 1);
        assertEquals("North branch", text(row, R.id.bira_tv_name_branch));
        // Picking North branch stores its id 2 in AppConstants and under a12, sets b20 to true and
        // starts the splash.
        row.findViewById(R.id.bira_click_on_all_item).performClick();

        next(SplashScreenActivity.class);
        assertEquals(2, AppConstants.branchId);
        assertEquals("2", prefs().getValue(AppPreferences.PreferenceScope.USER, "a12", ""));
        assertEquals("true", prefs().getValue(AppPreferences.PreferenceScope.App, "b20", ""));
    }

    @Test
    public void aSingleBranchIsPickedWithoutAsking() {
        // With one branch the screen picks it on its own: the id is 1 and b20 is false, unlike the
        // choice between two branches above.
        shop.signIn(SINGLE_BRANCH, 0);
        Robolectric.setupActivity(SelectBranchActivity.class);

        next(SplashScreenActivity.class);
        assertEquals(1, AppConstants.branchId);
        assertEquals("false", prefs().getValue(AppPreferences.PreferenceScope.App, "b20", ""));
    }

    // ---- splash

    @Test
    public void splashOpensTheManagersHomeWithTheSales() {
        // The manager's splash opens the home with extras q and r, and stores the branch name
        // under b17 in the SETTING scope.
        shop.signIn(MANAGER, 1);
        Robolectric.setupActivity(SplashScreenActivity.class);

        Intent next = next(MainActivity.class);
        assertTrue(next.hasExtra("q"));
        assertTrue(next.hasExtra("r"));
        assertEquals("Central branch", prefs().getValue(AppPreferences.PreferenceScope.SETTING, "b17", ""));
    }

    @Test
    public void splashOpensTheCouriersOrdersToDeliverFirst() {
        // A courier with orders still to deliver is sent to them first, with the two orders in
        // extra X and ff set; nothing else is started after that.
        shop.signIn(COURIER, 1);
        SplashScreenActivity activity = Robolectric.setupActivity(SplashScreenActivity.class);

        Intent next = next(UndeliveredOrderActivity.class);
        assertEquals(2, ((ArrayList<?>) next.getSerializableExtra("X")).size());
        assertTrue(next.getBooleanExtra("ff", false));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void splashOpensTheCouriersHomeWhenAllIsDelivered() {
        shop.signIn(COURIER_ALL_DELIVERED, 1);
        Robolectric.setupActivity(SplashScreenActivity.class);

        next(MainDeliveryActivity.class);
    }

    @Test
    public void splashRetriesTheCouriersCheckWhenTheServerWasUnreachable() {
        // The courier check fails while the server is down; the dialog's retry after the restart
        // reaches the courier's home.
        shop.signIn(COURIER_ALL_DELIVERED, 1);
        shop.server.stop();
        Robolectric.setupActivity(SplashScreenActivity.class);

        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        shop.restart();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        next(MainDeliveryActivity.class);
    }

    @Test
    public void aForcedUpdateOpensTheUpdateScreenWithTheStores() {
        shop.server.data().getAsJsonObject("app").addProperty("min_version", 39);
        shop.signIn(MANAGER, 1);
        SplashScreenActivity activity = Robolectric.setupActivity(SplashScreenActivity.class);

        Intent next = next(UpdateActivity.class);
        assertTrue(activity.isFinishing());

        // The update screen loads two store entries, and the first entry's download button opens
        // its link with ACTION_VIEW.
        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class, next).setup().get();
        RecyclerView stores = update.findViewById(R.id.cu_shimmer_recycler_view);
        waitUntil(() -> stores.getAdapter() != null && stores.getAdapter().getItemCount() == 2);
        assertEquals("A new version of the app is available", text(update, R.id.cu_tv_message));
        row(stores, 0).findViewById(R.id.cu_btn_download_app).performClick();
        // next(null) takes whatever activity was started next, since the link is opened outside
        // the app.
        Intent store = next(null);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://download.shop.example/manager.apk", store.getDataString());
    }

    @Test
    public void inRepairModeOnlyTheShopsRepairCodeContinues() {
        JsonObject info = shop.server.data().getAsJsonObject("shop");
        info.addProperty("repair", 1);
        info.addProperty("repairCode", "2468");
        shop.signIn(MANAGER, 1);
        // The first splash still reaches the home; only the splash opened after it shows the
        // repair panel.
        Robolectric.setupActivity(SplashScreenActivity.class);
        next(MainActivity.class);

        SplashScreenActivity splash = Robolectric.setupActivity(SplashScreenActivity.class);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.ar_fl_all_item).getVisibility());
        splash.findViewById(R.id.ar_btn_show_dialog_repair_code).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText code = dialog.findViewById(R.id.drc_dialog_code);
        // A wrong code is refused both from the dialog's button and from the keyboard's next
        // action, and nothing is started.
        code.setText("1357");
        dialog.findViewById(R.id.dtb_dialog_click).performClick();
        code.onEditorAction(EditorInfo.IME_ACTION_NEXT);
        idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        // The right code with spaces around it is accepted, so the input is trimmed before it is
        // compared.
        code.setText(" 2468 ");
        dialog.findViewById(R.id.dtb_dialog_click).performClick();
        next(MainActivity.class);
    }

    @Test
    public void splashRegistersAChangedMessagingToken() {
        // c2 holds the current token and c3 a different one, so the splash sees a change and sends
        // the token to the server.
        shop.signIn(MANAGER, 1);
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        prefs().putValue(AppPreferences.PreferenceScope.App, "c2", token);
        prefs().putValue(AppPreferences.PreferenceScope.App, "c3", "an older token");
        Robolectric.setupActivity(SplashScreenActivity.class);

        JsonObject user = shop.record("users", 1);
        // The test waits until the user record has the token and c3 has caught up with it.
        waitUntil(() -> user.has("firebase_token") && token.equals(prefs().getValue(AppPreferences.PreferenceScope.App, "c3", "")));
        assertEquals(token, user.get("firebase_token").getAsString());
    }

    // ---- helpers

    private ConfirmCodeActivity confirmScreen(String mobile) {
        // Builds the confirm screen directly, as get-code would start it, with the number under u
        // and 1 under v.
        Intent intent = new Intent(app, ConfirmCodeActivity.class).putExtra("u", mobile).putExtra("v", 1).putExtra("w", "");
        return Robolectric.buildActivity(ConfirmCodeActivity.class, intent).setup().get();
    }
}
