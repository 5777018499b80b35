/*
 * Retry action for a failed settled-report call: when the dialog finishes it resends the stored
 * request, and cancel does nothing.
 */
package com.evlerix.imi24.appManager.activity;

import app.common.CancellableTask;

class ReportRetryListener implements CancellableTask {
	final ReportCallback callback;
	
	ReportRetryListener(final ReportCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public void onFinished() {
		callback.activity.requestSettledReport(callback.request);
	}
	
	@Override
	public void cancel() {
	
	}
}
