// Stand-in for com.google.android.gms.common.api.PendingResult (Play services' base library): a result
// handed to its callback on the main thread.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Supplier;

public class PendingResult<R extends Result> {

    private final Supplier<R> result;

    /** The result is worked out when it is delivered. */
    public PendingResult(Supplier<R> result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<? super R> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(result.get()));
    }
}
