/*
 * Decides where the app goes at launch. onCreate stores any notification extras in a static
 * pending notification, stores the current FCM token under c2 and reads the views. It then shows
 * the repair screen, opens branch selection or code entry, or calls checkTokenAndRoute. That
 * method sends the token when the stored c3 and c2 values differ, then calls the delivery or
 * standard login request. Each login callback parses a HomeResponse and opens the update screen,
 * signs out to GetCodeActivity, or saves config and settings and opens the main screen; a network
 * failure offers a retry.
 */
package com.evlerix.imi24.appManager.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.api.model.FirebaseTokenRequest;
import app.api.model.PhoneInfoRequest;
import app.common.AppConstants;
import app.common.CancellableTask;
import app.common.RepairCodeDialog;
import app.model.BaseResponse;
import app.model.HomeResponse;

import com.appsmda.manager.app.R;
import com.google.firebase.messaging.FirebaseMessaging;
import com.evlerix.imi24.appManager.utility.AppPreferences;
import com.evlerix.imi24.appManager.utility.AppUtils;
import com.evlerix.imi24.appManager.utility.ApplicationIndividualManager;

import security.UrlConfig;

import app.api.ApiCall;
import model.NotificationData;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

    /**
     * The view fields are filled by initViews. repairMode is a boxed Boolean, so it must be
     * assigned before onCreate tests it, or unboxing null throws a NullPointerException.
     */
    public class SplashScreenActivity extends BaseActivity {
        View progressBar;
        ImageView logoImage;
        Boolean repairMode;
        View itemLayout, repairCodeButton;
        TextView repairTextView, repairTitleView;

        /**
         * Registers the FCM token with the server. Only after a non-blank decrypted reply does it
         * fetch the current token and write it to both c3 and c2. That makes the two equal, so
         * checkTokenAndRoute stops resending on later launches.
         */
        private void sendTokenIfChanged() {
            FirebaseTokenRequest sendAppFirebaseTokenRequest = new FirebaseTokenRequest(appManager);
            ApiCall apiCall = AppUtils.buildRequest(new ArrayList<String>() {{
                add("qqDX\n");
                add("prHQbaoMjQ==\n");
                add("qLjfYqoMuYdTKS+q/9oynzGaBg==\n");
            }}, sendAppFirebaseTokenRequest, appManager);

            // A null call means no request could be built; nothing is sent and the stored tokens
            // stay as they were.
            if (apiCall == null) return;

            apiCall.call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    String decryptedBody = AppUtils.decryptResponse(apiCall, appManager, response);

                    // A blank body counts as no confirmation, so neither token key is updated.
                    if (AppUtils.isNotBlank(decryptedBody))
                        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
                            if (!task.isSuccessful()) {
                                return;
                            }

                            String token = task.getResult();
                            // c3 holds the token last confirmed by the server and c2 the latest
                            // known token. Writing the same result to both clears the mismatch.
                            appManager.getPreferences().putValue(AppPreferences.PreferenceScope.App, "c3", token);
                            appManager.getPreferences().putValue(AppPreferences.PreferenceScope.App, "c2", task.getResult());
                        });
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                }
            });
        }

        /**
         * Delivery-role version of checkLogin. It has the same update, sign-out and save branches,
         * but it does not show a sell summary. On success it opens either the undelivered-orders
         * screen or MainDeliveryActivity.
         */
        private void checkDeliveryLogin() {
            PhoneInfoRequest phoneInfoRequest = new PhoneInfoRequest();
            ApiCall apiCall = AppUtils.buildRequest(new ArrayList<String>() {{
                add("qqDX\n");
                add("prHQbaoMjQ==\n");
                add("r7XSZbsMjZdyPCGq/9c=");
            }}, phoneInfoRequest, appManager);
            // Without a call the overlay is never shown and the splash screen stays as it is.
            if (apiCall == null) return;
            // The overlay stays up while the request runs. Only onFailure hides it here.
            appManager.showOverlay();
            apiCall.call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    String decryptedBody = AppUtils.decryptResponse(apiCall, appManager, response);
                    if (AppUtils.isNotBlank(decryptedBody)) {
                        HomeResponse res = null;
                        // A body that Gson cannot parse shows the problem toast and leaves the
                        // user on the splash screen.
                        try {
                            res = AppUtils.createApiGson().fromJson(decryptedBody, HomeResponse.class);
                        } catch (Exception e) {
                            AppUtils.showProblemToast(appManager);
                            return;
                        }

                        // A forced update takes priority over every other field. App limits are
                        // loaded before the update screen opens and this activity closes.
                        if (res.update.forceUpdate) {
                            AppUtils.loadAppLimits(appManager);
                            AppUtils.openUpdateScreen(SplashScreenActivity.this);
                            finish();
                        } else if (res.branch == null) {
                            AppUtils.beforeSignOut(appManager);

                            appManager.getPreferences().putValue(AppPreferences.PreferenceScope.App, "c1", "fa");
                            appManager.getPreferences().clearScope(AppPreferences.PreferenceScope.All);
                            AppUtils.resetSettings(appManager);
                            finishAffinity();
                            startActivity(new Intent(SplashScreenActivity.this, GetCodeActivity.class));
                        } else {
                            // If saveConfig fails, only a toast is shown. If saveConfig succeeds
                            // but saveSettings fails, nothing opens, though the repair messages
                            // below still load.
                            if (appManager.getPreferences().saveConfig(res)) {
                                // useFloat is copied into the static AppConstants only after the
                                // config has been saved.
                                AppConstants.useFloat = res.appInfo.useFloat;
                                if (appManager.getPreferences().saveSettings(res.branch)) {
                                    AppUtils.loadSettingPreferences(appManager);
                                    // A non-empty notDelivery list goes to
                                    // UndeliveredOrderActivity under extra "X", with "ff" set to
                                    // true. An empty list opens MainDeliveryActivity.
                                    if (AppUtils.isNotEmpty(res.notDelivery)) {
                                        Intent intent = new Intent(SplashScreenActivity.this, UndeliveredOrderActivity.class);
                                        intent.putExtra("X", res.notDelivery);
                                        intent.putExtra("ff", true);
                                        startActivity(intent);
                                        SplashScreenActivity.this.finish();
                                    } else {
                                        Intent intent = new Intent(SplashScreenActivity.this, MainDeliveryActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                }
                                // Runs whether or not a new screen was started. It fills the
                                // repair views and sets the code button listener on this activity.
                                showRepairMessages(res);
                            } else {
                                Toast.makeText(SplashScreenActivity.this, getString(R.string.error_in_save_info), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // The retry dialog appears only when hideOverlay returns true.
                    if (appManager.hideOverlay())
                        AppUtils.showRetryDialog(appManager, getString(R.string.error_connecting_to_server), new CancellableTask() {
                            @Override
                            public void onFinished() {
                                // The retry re-runs checkDeliveryLogin, and cancelling closes the whole
                                // task.
                                checkDeliveryLogin();
                            }

                            @Override
                            public void cancel() {
                                finishAffinity();
                            }
                        });
                }
            });
        }

        /**
         * Both keys default to "". For example, c3 "" and c2 "abc" differ, so the token is sent;
         * two blank values match and nothing is sent. The token request runs in parallel with the
         * login request, and the login does not wait for it.
         */
        private void checkTokenAndRoute() {
            String token = appManager.getPreferences().getValue(AppPreferences.PreferenceScope.App, "c3", "");

            if (!token.equals(appManager.getPreferences().getValue(AppPreferences.PreferenceScope.App, "c2", "")))
                sendTokenIfChanged();

            // A role of "delivery" selects the delivery login flow. Any other value uses the
            // standard login.
            if (AppConstants.role.equals("delivery")) checkDeliveryLogin();
            else checkLogin();
        }

        /**
         * Writes only c2, and only on a successful task. Because c3 is left alone, a new token
         * differs from the last confirmed one until sendTokenIfChanged stores it.
         */
        private void fetchFcmToken() {
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
                if (!task.isSuccessful()) {
                    return;
                }

                // Get new FCM registration token
                String token = task.getResult();

               appManager.getPreferences().putValue(AppPreferences.PreferenceScope.App, "c2", token);

            });
        }

        /**
         * Sets a key on UrlConfig and asks it for URL parts. The returned string joins the values
         * from the last two assignments: the changeFirebaseToken URL and the separator.
         */
        protected String buildBaseUrl() {
            String baseUrlPart1 = "";
            String baseUrlPart2 = "";
            // On failure the parts built so far are returned
            try {
                UrlConfig urlConfig = new UrlConfig();
                urlConfig.setKey("REPLACE_WITH_KEY");

                baseUrlPart1 = urlConfig.getUrl("editAddress");
                baseUrlPart2 = urlConfig.getUrl("v1/splash");

                baseUrlPart1 = urlConfig.getUrl("changeFirebaseToken");
                baseUrlPart2 = urlConfig.withSeparator("/");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return baseUrlPart1 + baseUrlPart2;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_splash_screen);
            // A launch whose extras carry a non-blank body or title stores body, title and
            // url_notif in the static pendingNotification field, which outlives this activity.
            Bundle bundle = getIntent().getExtras();
            if (bundle != null &&
                    (AppUtils.isNotBlank(bundle.getString("body"))
                            || AppUtils.isNotBlank(bundle.getString("title")))
            ) {
                ApplicationIndividualManager.pendingNotification = new NotificationData();
                ApplicationIndividualManager.pendingNotification.body = bundle.getString("body");
                ApplicationIndividualManager.pendingNotification.title = bundle.getString("title");
                ApplicationIndividualManager.pendingNotification.url = bundle.getString("url_notif");
            }

            initActivity();

            buildBaseUrl();

            fetchFcmToken();

            // Must run before the repairMode test, because it assigns repairMode.
            initViews();
            // In repair mode no login request is made. Routing only continues after the correct
            // code is entered in the repair dialog.
            if (repairMode) {
                itemLayout.setVisibility(View.VISIBLE);
                showRepairMessages(null);
            }
            else {
                // Without access the user goes straight to code entry, whatever the branch id.
                if (AppUtils.hasAccess()) {
                    // A zero branchId skips the token check and login and sends the user to
                    // SelectBranchActivity.
                    if (AppConstants.branchId != 0) {
                        checkTokenAndRoute();
                    } else {
                        finish();
                        startActivity(new Intent(this, SelectBranchActivity.class));
                    }
                } else {
                    startActivity(new Intent(SplashScreenActivity.this, GetCodeActivity.class));
                    finish();
                }
            }
        }

        /**
         * Binds the views and shows version "1.37" through the version string resource, converted
         * by toLocalDigits. It scales the logo to full size over 3000 ms and reads the repair
         * flag.
         */
        private void initViews() {
            TextView versionText = findViewById(R.id.version_app);
            progressBar = findViewById(R.id.progressbar_splash);
            logoImage = findViewById(R.id.ass_iv_splash);
            versionText.setText(AppUtils.toLocalDigits(String.format(getString(R.string.version_name_contact_us), "1.37")));
            logoImage.animate().scaleX(1f).scaleY(1f).setDuration(3000).start();
            itemLayout = findViewById(R.id.ar_fl_all_item);
            repairTextView = findViewById(R.id.ar_text_repair);
            repairTitleView = findViewById(R.id.ar_title_repair);
            repairCodeButton = findViewById(R.id.ar_btn_show_dialog_repair_code);
            // Converts the AppConstants.repairMode value with toBoolean. This assignment is what
            // makes the onCreate test possible.
            repairMode = AppUtils.toBoolean(AppConstants.repairMode);
        }
        /**
         * Renders the repair title and text from AppConstants as HTML. A blank value leaves that
         * view unchanged. API 24 and above use compact mode; older versions use the one-argument
         * fromHtml. Each click on the button builds a new RepairCodeDialog.
         */
        private void showRepairMessages(BaseResponse res) {
            if (AppUtils.isNotBlank(AppConstants.repairTitle)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    repairTitleView.setText(Html.fromHtml(AppConstants.repairTitle, Html.FROM_HTML_MODE_COMPACT));
                else repairTitleView.setText(Html.fromHtml(AppConstants.repairTitle));
            }
            if (AppUtils.isNotBlank(AppConstants.repairText)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    repairTextView.setText(Html.fromHtml(AppConstants.repairText, Html.FROM_HTML_MODE_COMPACT));
                else repairTextView.setText(Html.fromHtml(AppConstants.repairText));
            }
            final Context context = SplashScreenActivity.this;
            repairCodeButton.setOnClickListener(v -> {
                final RepairCodeDialog dialog = new RepairCodeDialog(context, context.getString(R.string.this_is_login_page_testers), SplashScreenActivity.this.getString(R.string.enter_the_code_here));
                dialog.primaryButton.setText(SplashScreenActivity.this.getString(R.string.done_repair));
                dialog.setPrimaryClickListener(view -> {
                    // The code is trimmed before it is checked. A blank code sets an error on the
                    // input instead of routing.
                    String code = dialog.codeInput.getText().toString().trim();
                    if (AppUtils.isNotBlank(code)) {
                        // Only the shop's repair code (AppConstants.repairCode), after trimming,
                        // continues. A wrong non-blank code does nothing and gives no error.
                        if (code.equals(String.valueOf(AppConstants.repairCode)))
                            if (AppUtils.hasAccess())
                                checkTokenAndRoute();
                            else {
                                // A correct code without access goes to code entry and closes this
                                // screen.
                                startActivity(new Intent(SplashScreenActivity.this, GetCodeActivity.class));
                                finish();
                            }
                    } else {
                        dialog.codeInput.setError(getString(R.string.plz_enter_code));
                    }
                });
            });
        }

        /**
         * Standard-role login. It shows the sell summary for any response that is not a forced
         * update, before the branch check. On a successful save it opens MainActivity with the
         * available sales totals.
         */
        private void checkLogin() {

            PhoneInfoRequest phoneInfoRequest = new PhoneInfoRequest();
            ApiCall apiCall = AppUtils.buildRequest(new ArrayList<String>() {{
                add("qqDX\n");
                add("prHQbaoMjQ==\n");
                add("veGRf70Fnp1J");
            }}, phoneInfoRequest, appManager);

            if (apiCall == null) return;

            appManager.showOverlay();

            apiCall.call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    String decryptedBody = AppUtils.decryptResponse(apiCall, appManager, response);
                    // A blank body returns at once and leaves the overlay and splash screen in
                    // place.
                    if (!AppUtils.isNotBlank(decryptedBody)) return;

                    HomeResponse res;
                    try {
                        res = AppUtils.createApiGson().fromJson(decryptedBody, HomeResponse.class);
                    } catch (Exception e) {
                        AppUtils.showProblemToast(appManager);
                        return;
                    }

                    if (res.update.forceUpdate) {
                        AppUtils.loadAppLimits(appManager);
                        AppUtils.openUpdateScreen(SplashScreenActivity.this);
                        finish();
                    } else {
                        AppUtils.showSellSummary(res, appManager);

                        if (res.branch == null) {
                            AppUtils.beforeSignOut(appManager);

                            appManager.getPreferences().putValue(AppPreferences.PreferenceScope.App, "c1", "fa");
                            appManager.getPreferences().clearScope(AppPreferences.PreferenceScope.All);
                            AppUtils.resetSettings(appManager);

                            finishAffinity();
                            startActivity(new Intent(SplashScreenActivity.this, GetCodeActivity.class));
                            return;
                        }

                        if (appManager.getPreferences().saveConfig(res)) {
                            AppConstants.useFloat = res.appInfo.useFloat;
                            if (appManager.getPreferences().saveSettings(res.branch)) {
                                AppUtils.loadSettingPreferences(appManager);
                                Intent intent = new Intent(SplashScreenActivity.this, MainActivity.class);
                                // A total is added only when its sell object is non-null. Today's
                                // amount goes under "q" and yesterday's under "r".
                                if (res.todaySell != null) {
                                    intent.putExtra("q", res.todaySell.totalAmount);
                                }
                                if (res.yesterdaySell != null) {
                                    intent.putExtra("r", res.yesterdaySell.totalAmount);
                                }
                                startActivity(intent);
                                finish();
                            }
                            // As in the delivery flow, repair messages load even after
                            // MainActivity has been started.
                            showRepairMessages(res);
                        } else
                            Toast.makeText(SplashScreenActivity.this, getString(R.string.error_in_save_info), Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // Retry calls checkLogin again, which shows the overlay again. Cancelling
                    // closes the whole task.
                    if (appManager.hideOverlay())
                        AppUtils.showRetryDialog(appManager, getString(R.string.error_connecting_to_server), new CancellableTask() {
                            @Override
                            public void onFinished() {
                                checkLogin();
                            }

                            @Override
                            public void cancel() {
                                finishAffinity();
                            }
                        });
                }
            });
        }

}
