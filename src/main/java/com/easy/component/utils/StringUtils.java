package com.easy.component.utils;

/**
 * Text helpers for values that may be null.
 */
public class StringUtils {

    public static String nullToEmpty(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    public static String toSafeString(Object value) {
        return nullToEmpty(value);
    }
}
