// Stand-in for com.google.android.gms.auth.api.phone.SmsRetrieverClient (Play services' SMS retriever).
// Starting always succeeds; the message itself arrives as an SMS_RETRIEVED broadcast from the device side
// (under Robolectric: a broadcast the test or start sends).
package com.google.android.gms.auth.api.phone;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SmsRetrieverClient {

    public Task<Void> startSmsRetriever() {
        return Tasks.forResult(null);
    }
}
