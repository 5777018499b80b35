// Stand-in for com.google.android.gms.auth.api.phone.SmsRetriever (Play services' SMS retriever, which
// needs Google's app). It hands out a client for the calling activity.
package com.google.android.gms.auth.api.phone;

import android.app.Activity;

public final class SmsRetriever {

    private SmsRetriever() {
    }

    public static SmsRetrieverClient getClient(Activity activity) {
        // Ignores the activity, unlike the library.
        return new SmsRetrieverClient();
    }
}
