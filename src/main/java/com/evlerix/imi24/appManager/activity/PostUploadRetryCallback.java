/*
 * Lets the retry dialog resend a failed upload through the activity kept by its
 * PostUploadCallback; cancelling does nothing, so the list stays as it was.
 */
package com.evlerix.imi24.appManager.activity;

import app.common.CancellableTask;

/**
 * Retry action for a failed post upload.
 */
final class PostUploadRetryCallback implements CancellableTask {
    final PostUploadCallback postUploadCallback;

    PostUploadRetryCallback(PostUploadCallback postUploadCallback) {
        this.postUploadCallback = postUploadCallback;
    }

    @Override
    public void onFinished() {
        // Resends the same request object instead of rebuilding it from the database.
        this.postUploadCallback.activity.uploadPost(this.postUploadCallback.request);
    }

    @Override
    public void cancel() {
    }
}
