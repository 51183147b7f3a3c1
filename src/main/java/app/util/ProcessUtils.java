/*
 * Finds the current process's name by reading its /proc cmdline entry, caching the pid and the
 * name in static fields so that a successful read is not repeated.
 */
package app.util;

import android.os.StrictMode;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import javax.annotation.Nullable;

public class ProcessUtils {

    @Nullable
    public static String processName;
    public static int pid;

    @Nullable
    public static String getProcessName() {
        if (processName == null) {
            if (pid == 0) {
                pid = android.os.Process.myPid();
            }
            if (pid > 0) {
                BufferedReader in = null;
                try {
                    in = openFileReader("/proc/" + pid + "/cmdline");
                    // cmdline separates arguments with NUL bytes, so trailing NULs can remain
                    // after readLine; trim removes them along with whitespace.
                    processName = in.readLine().trim();
                } catch (IOException e) {
                    // On failure the cache stays null, so the next call reads the file again.
                    return null;
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
        }
        return processName;
    }

    public static BufferedReader openFileReader(String fileName) throws FileNotFoundException {
        // Allows disk reads on this thread only while the reader is opened, then restores the old
        // policy, even when opening fails.
        StrictMode.ThreadPolicy threadPolicy = StrictMode.allowThreadDiskReads();
        try {
            return new BufferedReader(new FileReader(fileName));
        } finally {
            StrictMode.setThreadPolicy(threadPolicy);
        }
    }
}
