/*
 * Deletes a path if it exists, ignoring failure, and formats a byte count as mebibytes.
 */
package com.dl.hakison.utils;

import java.io.File;
import java.util.Locale;

public class Utils {
    public static void deleteF(String path) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    public static String formatFileSizeMB(long bytes) {
        // 1572864 bytes gives "1.50"; Locale.US keeps a dot as the decimal separator.
        return String.format(Locale.US, "%.2f", bytes / (1024.0 * 1024.0));
    }
}
