/*
 * Static string-building helpers plus remainder arithmetic against the day cell selected in
 * DateSelectActivity. Most builder methods are aliases of newBuilder. The append helpers change
 * the caller's builder in place.
 */
package util;

import android.widget.TextView;

import com.obrotec.expenses.financetracking.activity.DateSelectActivity;

/**
 * StringBuilder helpers for debug and display strings, and the calendar's repeat arithmetic.
 */
public final class DebugLog {
    private DebugLog() {}

    public static StringBuilder newBuilder(String prefix) {
        return new StringBuilder().append(prefix);
    }

    public static StringBuilder builder(String prefix) {
        return newBuilder(prefix);
    }

    public static StringBuilder message(String prefix) {
        return newBuilder(prefix);
    }

    public static StringBuilder debug(String prefix) {
        return newBuilder(prefix);
    }

    public static StringBuilder startBuilder(String prefix) {
        return newBuilder(prefix);
    }

    public static StringBuilder log(String prefix) {
        return newBuilder(prefix);
    }

    /**
     * The given builder is appended to, so it still holds both strings after the call.
     */
    public static String appendAll(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    public static String appendToString(StringBuilder builder, String first, String second) {
        return appendAll(builder, first, second);
    }

    public static void showAmount(StringBuilder builder, String amount, TextView view) {
        view.setText(builder.append(amount).toString());
    }

    public static void appendAndShow(StringBuilder builder, String amount, TextView view) {
        showAmount(builder, amount, view);
    }

    /**
     * The parts are joined with no separators, so each piece must carry its own spaces.
     */
    public static StringBuilder beginUpdate(String command, String table, String setKeyword, String column, String operator) {
        return new StringBuilder().append(command).append(table).append(setKeyword).append(column).append(operator);
    }

    public static String formatQuery(String head, int value, String tail) {
        return head + value + tail;
    }

    /** (position - (selected cell - offset)) % period, from the selected day's cell. */
    public static int modCheck(int offset, int position, int period) {
        // The selected cell is read at every call, so the result follows the latest selection.
        return offsetCheck(DateSelectActivity.getSelectedPosition(), offset, position, period);
    }

    /** (position - (cell - offset)) % period. */
    public static int offsetCheck(int cellPos, int offset, int position, int period) {
        // Java's % keeps the sign of the left side and throws ArithmeticException when period is
        // 0. Example: cell 10, offset 3, position 21, period 7 gives (21 - 7) % 7 = 0, while
        // position 5 gives (5 - 7) % 7 = -2.
        return (position - (cellPos - offset)) % period;
    }

    /** The selected day's column in a week of the given length, less the offset. */
    public static int weekdayIndex(int period, int offset) {
        // % binds before -, so the offset is taken from the remainder. Selected cell 17, period 7,
        // offset 1 gives 17 % 7 - 1 = 3 - 1 = 2.
        return DateSelectActivity.getSelectedPosition() % period - offset;
    }
}
