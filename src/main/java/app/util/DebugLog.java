/*
 * Provides two static helpers: newBuilder starts a StringBuilder with a prefix, and appendAndSet
 * appends an amount to it and shows the text, so newBuilder("-") with "5.00" displays "-5.00". The
 * builder is changed in place, so reusing it appends again.
 */
package app.util;

import android.widget.TextView;

/**
 * StringBuilder helpers for the history pages.
 */
public final class DebugLog {
    private DebugLog() {}

    public static StringBuilder newBuilder(String prefix) {
        return new StringBuilder().append(prefix);
    }

    public static void appendAndSet(StringBuilder builder, String amount, TextView view) {
        view.setText(builder.append(amount).toString());
    }
}
