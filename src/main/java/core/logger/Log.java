/*
 * Thin wrapper over android.util.Log that writes every message under the single tag "Log"; e also
 * passes the throwable so its stack trace is logged.
 */
package core.logger;

public class Log {

    private static final String TAG = "Log";

    public static void i(Object message) {
        android.util.Log.i(TAG, String.valueOf(message));
    }

    public static void e(Throwable throwable) {
        android.util.Log.e(TAG, String.valueOf(throwable), throwable);
    }
}
