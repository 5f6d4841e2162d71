package com.zalverel.tarotcore;

import android.app.Activity;

import com.zalverel.tarotdb.util.DisplayUtils;

public class UncaughtExceptionReporter implements Thread.UncaughtExceptionHandler {
	
	Activity activity;
	
	public UncaughtExceptionReporter(Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// The exception is only logged; the default handler is not called here.
		DisplayUtils.logError(activity, "uncaughtException", ex);
    }

}
