/*
 * Handles the reply to the verify-code request started by ConfirmCodeActivity.verifyCode. It keeps
 * the activity, the built ApiCall and the original request, so that a retry can resend the same
 * request. A network failure offers a retry dialog whose RetryCallback calls verifyCode again. A
 * reply is decoded with the same ApiCall and parsed as a LoginResponse. A successful login passes
 * this callback to TokenCompleteListener; any other outcome clears the user-scope preferences.
 */
package com.evlerix.imi24.appManager.activity;

import android.widget.Toast;

import com.appsmda.manager.app.R;
import com.google.firebase.messaging.FirebaseMessaging;
import com.evlerix.imi24.appManager.utility.AppPreferences;
import com.evlerix.imi24.appManager.utility.AppUtils;

import app.api.ApiCall;

import app.api.model.VerifyCodeRequest;
import app.common.CancellableTask;
import app.model.LoginResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class SendCodeCallback implements Callback<String> {

    final ConfirmCodeActivity activity;
    final ApiCall apiCall;
    final VerifyCodeRequest request;


    SendCodeCallback(ConfirmCodeActivity activity, ApiCall apiCall, VerifyCodeRequest request) {
        this.activity = activity;
        this.apiCall = apiCall;
        this.request = request;
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        // The toast and retry dialog appear only when host.hideOverlay() returns true.
        if (activity.host.hideOverlay()) {
            Toast.makeText(activity, t.toString(), Toast.LENGTH_LONG).show();
            AppUtils.showRetryDialog(activity.host, activity.getString(R.string.error_connecting_to_server_or_invalid_domain),
                    new RetryCallback(this));
        }
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        // Decoding uses the ApiCall that built this request, so it must be the one passed in the
        // constructor.
        final String result = AppUtils.decryptResponse(apiCall, activity.host, response);
        if (AppUtils.isNotBlank(result)) {
            LoginResponse loginResponse;
            try {
                loginResponse = AppUtils.createApiGson().fromJson(result, LoginResponse.class);
            } catch (Exception exception) {
                AppUtils.showProblemToast(activity.host);
                return;
            }
            // The status and the result of saveUserInfo decide the path. On success the app restarts with the
            // branch, loads the user settings, stops the countdown and then requests the messaging
            // token. On failure the user-scope preferences are cleared.
            if (loginResponse.status && activity.host.getPreferences().saveUserInfo(loginResponse)) {
                AppUtils.restartWithBranch(activity, loginResponse.defaultLang, loginResponse.branches);
                AppUtils.loadUserSettings(activity.host);
                if (activity.countDownTimer!=null){
                    activity.countDownTimer.cancel();
                }
                FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new TokenCompleteListener(this));
            } else {
                activity.host.getPreferences().clearScope(AppPreferences.PreferenceScope.USER);
                if (AppUtils.isNotBlank(loginResponse.message)) {
                    Toast.makeText(activity.host.context, loginResponse.message, Toast.LENGTH_SHORT).show();
                } else {
                    AppUtils.showProblemToast(activity.host);
                }
            }
        } else {
            // A blank result also clears the user scope but shows no toast here.
            activity.host.getPreferences().clearScope(AppPreferences.PreferenceScope.USER);
        }
    }

    /**
     * Static, reaching the activity only through the stored callback; cancel does nothing, so
     * dismissing the dialog leaves the screen as it is.
     */
    static class RetryCallback implements CancellableTask {
        final SendCodeCallback callback;

        RetryCallback(SendCodeCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onFinished() {
            // Resends the original request object, so the same code and number are submitted
            // again.
            callback.activity.verifyCode(callback.request);
        }

        @Override
        public void cancel() {

        }
    }
}
