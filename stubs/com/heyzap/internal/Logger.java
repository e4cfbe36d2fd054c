// Stand-in for the ad SDK's logger: android.util.Log while debug logging is on.
package com.heyzap.internal;

import android.util.Log;

public class Logger {
    private static boolean debugLogging;

    public static void setDebugLogging(boolean on) { debugLogging = on; }

    public static void format(String format, Object... args) {
        if (debugLogging) Log.d("AdSdk", String.format(format, args));
    }
}
