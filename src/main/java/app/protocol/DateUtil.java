package app.protocol;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as epoch milliseconds and their texts.
 */
public class DateUtil {

    public static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    private static String format(long millis, String pattern) {
        // A new formatter on each call, because SimpleDateFormat is not thread-safe. Locale.US
        // keeps the digits ASCII. The device's default time zone is used.
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(millis));
    }

    /** "yyyy-MM-dd HH:mm:ss" to milliseconds; 0 when the text is not such a date */
    public static long parse(String text) {
        return toTimestamp(parse(text, DATE_TIME));
    }

    /** text in the given pattern to a Date; null when it does not match */
    public static Date parse(String text, String pattern) {
        try {
            // Lenient by default, so out-of-range fields roll over. Text after a matching prefix
            // is ignored. Null text throws.
            return new SimpleDateFormat(pattern, Locale.US).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /** a milliseconds string, or a "yyyy-MM-dd HH:mm:ss" text, to milliseconds */
    public static long parseToMillis(String text) {
        // Only digits are read as milliseconds, so "1000" gives 1000. More than 19 digits throws
        // NumberFormatException. Null text throws.
        return text.matches("\\d+") ? Long.parseLong(text) : parse(text);
    }

    public static long toTimestamp(Date date) {
        // A null date gives 0, the same value parse returns for unreadable text.
        return date == null ? 0 : date.getTime();
    }

    /** milliseconds string to "yyyy-MM-dd HH:mm:ss" */
    public static String formatMillis(String millis) {
        // The text must be digits; anything else throws NumberFormatException.
        return formatTime(Long.parseLong(millis));
    }

    public static String formatTime(long millis) {
        return format(millis, DATE_TIME);
    }

    public static String formatDateTime(long millis) {
        return format(millis, "yyyy-MM-dd HH:mm");
    }

    public static String formatDate(long millis) {
        return format(millis, "yyyy-MM-dd");
    }

    public static String formatToHour(long millis) {
        return format(millis, "yyyy-MM-dd HH");
    }

    public static String getToday() {
        return formatDate(now());
    }

    public static long now() {
        return System.currentTimeMillis();
    }
}
