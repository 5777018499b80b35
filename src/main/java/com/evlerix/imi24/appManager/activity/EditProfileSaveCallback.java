/*
 * Handles the result of a profile save. On failure it shows a retry dialog, if hideOverlay returns
 * true, that sends the same request again. A non-blank decoded response is parsed as a
 * ProfileResponse. Its avatar and device values are then stored under "a16" and "a17", the keys
 * EditProfileActivity fills its form from, and the activity is closed.
 */
package com.evlerix.imi24.appManager.activity;

import com.appsmda.manager.app.R;
import com.evlerix.imi24.appManager.utility.AppPreferences;
import com.evlerix.imi24.appManager.utility.AppUtils;

import app.api.ApiCall;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.api.model.ProfileSettingRequest;
import app.model.ProfileResponse;

class EditProfileSaveCallback implements Callback<String> {
    final EditProfileActivity activity;
    final ApiCall apiCall;
    final ProfileSettingRequest request;

    EditProfileSaveCallback(EditProfileActivity activity, ApiCall apiCall, ProfileSettingRequest request) {
        this.activity = activity;
        this.apiCall = apiCall;
        this.request = request;
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        if (activity.helper.hideOverlay()) {
            AppUtils.showRetryDialog(activity.helper, activity.getString(R.string.error_connecting_to_server),
                    new EditProfileRetryListener(this));
        }
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        String resp = AppUtils.decryptResponse(apiCall, activity.helper, response);

        // A blank decoded body does nothing here and the activity stays open.
        if (AppUtils.isNotBlank(resp)) {
            ProfileResponse data;

            try {
                data = AppUtils.createApiGson().fromJson(resp, ProfileResponse.class);
            } catch (Exception e) {
                // A parse failure shows a toast, leaves the preferences untouched and keeps the
                // form open.
                AppUtils.showProblemToast(activity.helper);
                return;
            }

            activity.helper.getPreferences().putValue(AppPreferences.PreferenceScope.SETTING, "a16", data.avatar);
            activity.helper.getPreferences().putValue(AppPreferences.PreferenceScope.SETTING, "a17", data.device);
            activity.finish();
        }
    }
}
