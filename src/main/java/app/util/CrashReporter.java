/*
 * Checks its arguments and logs a NullPointerException when either one is null; it returns false
 * in every case and stores nothing.
 */
package app.util;

import android.content.Context;
import android.util.Log;

public final class CrashReporter {
    public static boolean addExceptionToDropBox(Context context, Throwable exception) {
        if (context == null || exception == null) {
            RuntimeException ex = new NullPointerException("null reference");
            //Report it as error
            Log.e("CrashUtils", "Error adding exception to DropBox!", ex);
            return false;
        }

        return false;
    }
}
