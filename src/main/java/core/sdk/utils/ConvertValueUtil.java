/*
 * Formats byte counts for progress display as a pair of sizes with a percent.
 */
package core.sdk.utils;

import java.util.Locale;

public class ConvertValueUtil {

    public static String getProgressDisplayLine(long soFar, long total) {
        return getReadableSize(soFar) + " / " + getReadableSize(total) + " (" + getProgressPercent(soFar, total) + "%)";
    }

    public static int getProgressPercent(long soFar, long total) {
        // A zero total gives 0 instead of dividing by zero; for example, 750 of 1000 gives 75.
        return total > 0 ? (int) (soFar * 100 / total) : 0;
    }

    private static String getReadableSize(long bytes) {
        if (bytes < 1024) return bytes + " B";
        // unit is the power of 1024 that fits in bytes: 1536 gives 1, so the text is "1.5 KB", and
        // the letters index from K for unit 1.
        int unit = (int) (Math.log(bytes) / Math.log(1024));
        return String.format(Locale.US, "%.1f %sB", bytes / Math.pow(1024, unit), "KMGTPE".charAt(unit - 1));
    }
}
