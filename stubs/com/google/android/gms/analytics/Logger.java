// Stand-in for Google Analytics' logger (com.google.android.gms.analytics.Logger; the real one is an
// interface with a nested LogLevel, left out here). It keeps its log level.
package com.google.android.gms.analytics;

public final class Logger {

    private int logLevel = 0;

    Logger() {
    }

    /** Sets the log level. */
    public void setLogLevel(int level) {
        logLevel = level;
    }
}
