package com.zalverel.tarotcore;

import android.app.Activity;

import com.zalverel.tarotdb.util.DisplayUtils;

public class UncaughtExceptionReporter implements Thread.UncaughtExceptionHandler {
	
	Activity activity;
	final Thread.UncaughtExceptionHandler defaultHandler;
	
	public UncaughtExceptionReporter(Activity activity) {
		this.activity = activity;
		// Each activity installs a reporter of its own; it passes on to the handler that was in
		// place before the first one, not to an earlier reporter and its activity.
		Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		if (previous instanceof UncaughtExceptionReporter)
			previous = ((UncaughtExceptionReporter) previous).defaultHandler;
		defaultHandler = previous;
	}
	
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// The exception is logged, then passed on to the previous default handler.
		DisplayUtils.logError(activity, "uncaughtException", ex);
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
    }

}
