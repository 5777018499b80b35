/*
 * Stores the messaging token requested after a successful login, writing the same result under
 * both "c3" and "c2" in app-scope preferences. An unsuccessful task returns early and leaves the
 * preferences unchanged.
 */
package com.evlerix.imi24.appManager.activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.evlerix.imi24.appManager.utility.AppPreferences;

class TokenCompleteListener implements OnCompleteListener<String> {
    final SendCodeCallback callback;
    TokenCompleteListener(SendCodeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onComplete(Task<String> task) {
        if (!task.isSuccessful()) {
            return;
        }
        callback.activity.host.getPreferences().putValue(AppPreferences.PreferenceScope.App, "c3", task.getResult());
        callback.activity.host.getPreferences().putValue(AppPreferences.PreferenceScope.App, "c2", task.getResult());
    }
}
