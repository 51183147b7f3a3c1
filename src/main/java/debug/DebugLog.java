/*
 * Static StringBuilder helpers that build strings by appending to a builder the caller owns, so
 * the builder passed in is changed rather than copied.
 */
package debug;

import android.widget.TextView;

/**
 * StringBuilder helpers for the PIN keypad and the success screen.
 */
public final class DebugLog {
    private DebugLog() {}

    public static StringBuilder logBuilder(String prefix) {
        return new StringBuilder().append(prefix);
    }

    public static String appendValue(StringBuilder builder, int value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    /** The entered digits followed by the pressed key's digit. */
    public static String appendDigit(TextView key, StringBuilder entered) {
        // The key's text is appended to entered itself, so repeated calls with one builder keep
        // adding digits.
        return entered.append(key.getText()).toString();
    }
}
