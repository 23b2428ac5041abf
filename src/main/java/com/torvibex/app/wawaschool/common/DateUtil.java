package com.torvibex.app.wawaschool.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Reads the dates servers send and writes dates as the lists show them (yyyy-MM-dd HH:mm).
 */
public class DateUtil {
    private static final String DISPLAY_PATTERN = "yyyy-MM-dd HH:mm";

    /** The date the text holds in that pattern, or null when it holds none. */
    public static Date parseDate(String text, String pattern) {
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public static Date parse(String text, String pattern) {
        return parseDate(text, pattern);
    }

    public static String formatDate(Date date) {
        return new SimpleDateFormat(DISPLAY_PATTERN, Locale.US).format(date);
    }

    public static String format(Date date) {
        return formatDate(date);
    }
}
