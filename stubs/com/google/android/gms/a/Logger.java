// Stand-in for Google Analytics' logger (its real class name is obfuscated and never named by the
// code; returned by com.google.android.gms.a.e.d()). It keeps its log level.
package com.google.android.gms.a;

public final class Logger {

    private int logLevel = 0;

    Logger() {
    }

    /** Sets the log level. */
    public void a(int level) {
        logLevel = level;
    }
}
