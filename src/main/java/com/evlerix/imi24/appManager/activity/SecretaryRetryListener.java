/*
 * Retry action for a failed clerk-list call: when the dialog finishes it resends the stored
 * date-range request, and cancel does nothing.
 */
package com.evlerix.imi24.appManager.activity;

import app.common.CancellableTask;

class SecretaryRetryListener implements CancellableTask {
	final SecretaryCallback callback;
	
	SecretaryRetryListener(SecretaryCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public void onFinished() {
		callback.activity.requestClerks(callback.request);
	}
	
	@Override
	public void cancel() {
	
	}
}
