package unnamed;

import android.app.Application;

/**
 * Stand-in for the crash-reporting service, which can't be had here. It reports nothing.
 */
public final class CrashReporter {

    public static void start(Application application, String apiKey) {
    }
}
