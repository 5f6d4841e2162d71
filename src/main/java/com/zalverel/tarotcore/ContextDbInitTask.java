/*
 * Runnable that calls TarotNavigator.initRuntimeDb with a stored context on a worker thread.
 */
package com.zalverel.tarotcore;

import android.content.Context;

final class ContextDbInitTask implements Runnable {
    final Context context;

    ContextDbInitTask(Context ctx) {
        context = ctx;
    }

    @Override
    public void run() {
        TarotNavigator.initRuntimeDb(context);
    }

}
