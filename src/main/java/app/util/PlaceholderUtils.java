/*
 * Holds a pattern for ${...} placeholders and a test for null or blank strings.
 */
package app.util;

import java.util.regex.Pattern;

public class PlaceholderUtils {
    private static final Pattern sPlaceholderPattern = Pattern.compile("\\$\\{(.*?)\\}");

    public static boolean isNullOrBlank(String value) {
        return value == null || value.trim().isEmpty();
    }

}
