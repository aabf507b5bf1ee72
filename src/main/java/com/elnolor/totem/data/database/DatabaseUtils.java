/*
 * Builds a compound key by stripping all whitespace from two strings and joining them with a fixed
 * delimiter.
 */
package com.elnolor.totem.data.database;

public class DatabaseUtils {
    private static final String STRING_DELIMITER = "XX_X_XX";

    public static String getCustomKey(String first, String second) {
        return first.trim().replaceAll("\\s", "") + STRING_DELIMITER + second.trim().replaceAll("\\s", "");
    }
}
