/*
 * Formats dates as UTC timestamps with millisecond precision.
 */
package com.okta.lib.android.common.utilities;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public abstract class CalendarUtils {

    private static final DateFormat TIMESTAMP = new SimpleDateFormat("MM-dd-yyyy hh:mm:ssa");

    private static final TimeZone UTC_TIME_ZONE = TimeZone.getTimeZone("UTC");

    private static final DateFormat ISO_DATE_FORMAT;
    static {
        ISO_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
        ISO_DATE_FORMAT.setTimeZone(UTC_TIME_ZONE);
    }

    private static final DateFormat ISO_DATE_TIME_FORMAT;
    static {
        ISO_DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        ISO_DATE_TIME_FORMAT.setTimeZone(UTC_TIME_ZONE);
    }

    /**
     * Synchronized because SimpleDateFormat holds mutable state and this formatter is a shared
     * static. A null date gives an empty string. The trailing Z is a literal, which is correct
     * only because the formatter's zone is set to UTC above.
     */
    public static synchronized String formatTimestampAsIsoDateTime(Date date) {
        return date != null ? ISO_DATE_TIME_FORMAT.format(date) : "";
    }
}
