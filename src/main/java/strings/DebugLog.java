/*
 * Static helper that starts a StringBuilder holding the given prefix.
 */
package strings;

/**
 * StringBuilder helper for links and log lines.
 */
public final class DebugLog {
    private DebugLog() {}

    public static StringBuilder builder(String prefix) {
        return new StringBuilder().append(prefix);
    }
}
