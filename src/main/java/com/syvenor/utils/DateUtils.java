/*
 * Every helper builds a new SimpleDateFormat per call through formatter or format, so no formatter
 * instance is shared between callers or threads. Parse failures become fallback values (0, null or
 * the input text) instead of exceptions. Formatting helpers funnel into formatNow or formatter,
 * parsing helpers into the three-argument parseMillis, and the duration helpers subtract two
 * parseMillis results. Local-time helpers read the device zone at call time, so a zone change
 * takes effect on the next call.
 */
package com.syvenor.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date formatting and parsing. Patterns are SimpleDateFormat patterns in the default locale and
 * the device time zone, except the *Utc methods. Play-session stamps (formatUptime, nowMillisStr,
 * the history update dates) use STAMP_PATTERN, which the duration methods parse back.
 */
public class DateUtils {

    /**
     * Millisecond precision is what gives getDurationString its three decimals; a stamp written in
     * another pattern fails to parse here and counts as 0 in the duration methods.
     */
    public static final String STAMP_PATTERN = "yyyy-MM-dd HH:mm:ss.SSS";

    public static final TimeZone UTC = TimeZone.getTimeZone("UTC");

    /**
     * A fresh formatter per call matters because SimpleDateFormat keeps mutable parse state; a
     * null zone means the device default zone, looked up at call time.
     */
    public static SimpleDateFormat formatter(String pattern, TimeZone zone) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        format.setTimeZone(zone != null ? zone : TimeZone.getDefault());
        return format;
    }

    // ---- formatting ----

    public static String format(Date date, String pattern, Locale locale) {
        // Applies the given locale but the default time zone, whereas formatter applies the
        // default locale and a chosen zone.
        return new SimpleDateFormat(pattern, locale).format(date);
    }

    public static String formatWithLocale(Date date, String pattern, Locale locale) {
        return format(date, pattern, locale);
    }

    public static String formatMillisUtc(long millis, String pattern) {
        return formatter(pattern, UTC).format(new Date(millis));
    }

    /**
     * A null pattern gives the locale's medium date and short time.
     */
    public static String formatMillisLocalized(long millis, String pattern) {
        // With a pattern, formatter(pattern, null) applies the default locale and device zone.
        DateFormat format = pattern == null
                ? DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, Locale.getDefault())
                : formatter(pattern, null);
        return format.format(new Date(millis));
    }

    public static String formatNow(String pattern) {
        return formatter(pattern, null).format(new Date());
    }

    public static String formatNowWith(String pattern) {
        return formatNow(pattern);
    }

    public static String formatCurrentTime(String pattern) {
        return formatNow(pattern);
    }

    public static String formatNowUtc(String pattern) {
        return formatter(pattern, UTC).format(new Date());
    }

    public static String formatUtcNow(String pattern) {
        return formatNowUtc(pattern);
    }

    /** The current time as a play-session stamp. */
    public static String formatUptime() {
        return formatNow(STAMP_PATTERN);
    }

    public static String nowMillisStr() {
        return formatNow(STAMP_PATTERN);
    }

    public static String getCurrentDate() {
        return formatNow(STAMP_PATTERN);
    }

    public static String currentDateText() {
        return formatNow(STAMP_PATTERN);
    }

    /** The weekday name, e.g. "Monday". */
    public static String currentDayText() {
        return formatNow("EEEE");
    }

    public static String formatStartOfToday(String pattern) {
        return formatter(pattern, null).format(startOfToday().getTime());
    }

    public static String formatEndOfToday(String pattern) {
        // Adding a day and then subtracting one second gives 23:59:59 of today, e.g. 00:00:00
        // becomes 00:00:00 tomorrow, then 23:59:59 today; milliseconds stay 0.
        Calendar end = startOfToday();
        end.add(Calendar.DAY_OF_MONTH, 1);
        end.add(Calendar.SECOND, -1);
        return formatter(pattern, null).format(end.getTime());
    }

    /**
     * A new Calendar is returned each call, so callers may change it freely, as formatEndOfToday
     * does.
     */
    public static Calendar startOfToday() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * Re-formats a date string; returns it unchanged when it does not parse.
     */
    public static String convertDateFormat(String date, String fromPattern, String toPattern) {
        try {
            // Parses with fromPattern and formats with toPattern, both in the device zone, so the
            // wall-clock time is kept; an exception from either step returns the input as given.
            return formatter(toPattern, null).format(formatter(fromPattern, null).parse(date));
        } catch (ParseException | NullPointerException e) {
            return date;
        }
    }

    /** A "yyyy-MM-dd..." date string in another pattern. */
    public static String formatDate(String date, String pattern) {
        // DateFormat.parse reads from the start and ignores text after the pattern matches, so a
        // trailing time after the date part is dropped.
        return convertDateFormat(date, "yyyy-MM-dd", pattern);
    }

    // ---- parsing ----

    /**
     * Returns 0 when the text is null or does not parse.
     */
    public static long parseMillis(String date, String pattern) {
        return parseMillis(date, pattern, null);
    }

    public static long parseMillisUtc(String date, String pattern) {
        return parseMillis(date, pattern, UTC);
    }

    /**
     * A null zone means the device zone; a result of 0 stands for both failure and the epoch
     * instant itself.
     */
    public static long parseMillis(String date, String pattern, TimeZone zone) {
        if (date == null) {
            return 0L;
        }
        try {
            return formatter(pattern, zone).parse(date).getTime();
        } catch (ParseException e) {
            return 0L;
        }
    }

    /**
     * Returns null when the text is null or does not parse.
     */
    public static Calendar parseCalendar(String date, String pattern) {
        if (date == null) {
            return null;
        }
        try {
            // The new Calendar uses the default zone, matching the zone the formatter parsed in.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(formatter(pattern, null).parse(date));
            return calendar;
        } catch (ParseException e) {
            return null;
        }
    }

    // ---- comparisons and durations ----

    public static boolean isSameDayAsNow(long millis) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(millis);
        Calendar now = Calendar.getInstance();
        // Comparing year and day-of-year in the device zone matches any two instants on the same
        // local date.
        return day.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && day.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
    }

    /** date is "yyyy-MM-dd". */
    public static boolean isToday(String date) {
        // An unparsable date yields 0, the epoch, which is not today, so the result is false.
        return date != null && isSameDayAsNow(parseMillis(date, "yyyy-MM-dd"));
    }

    /** time is "yyyy-MM-dd HH:mm:ss"; an unparsable time counts as past. */
    public static boolean isBeforeCurrentTime(String time) {
        // A null or unparsable time yields 0, which is below any current clock value.
        return parseMillis(time, "yyyy-MM-dd HH:mm:ss") < System.currentTimeMillis();
    }

    /** Milliseconds from start to end, both play-session stamps. */
    public static long getDurationMillis(String start, String end) {
        // A stamp that fails to parse counts as 0 here, so the result then equals the other
        // stamp's epoch millis or its negation.
        return parseMillis(end, STAMP_PATTERN) - parseMillis(start, STAMP_PATTERN);
    }

    public static long getSecondsBetween(String start, String end) {
        // Integer division truncates toward zero: 2345 ms gives 2, and -1500 ms gives -1.
        return getDurationMillis(start, end) / 1000L;
    }

    /** The time from start to end in seconds with milliseconds, e.g. "2.345s". */
    public static String getDurationString(String start, String end) {
        // Locale.US keeps the decimal separator a dot whatever the device locale.
        return String.format(Locale.US, "%.3fs", getDurationMillis(start, end) / 1000.0);
    }
}
