/*
 * Formats times as text with one SimpleDateFormat kept per thread, because that class is not
 * thread-safe.
 */
package app.redpacket.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatUtil {

    public static final String defaultPattern = "yyyy-MM-dd HH:mm:ss";

    public static ThreadLocal<SimpleDateFormat> formatCache = new ThreadLocal<SimpleDateFormat>();

    public static SimpleDateFormat getFormat() {
        // The format is created with the default pattern and locale. It keeps whatever pattern was
        // applied last, so formatNow and formatTime apply theirs on every call.
        SimpleDateFormat df = formatCache.get();
        if (df == null) {
            df = new SimpleDateFormat();
            formatCache.set(df);
        }
        return df;
    }

    public static String formatNow(String pattern) {
        getFormat().applyPattern(pattern);
        Date date = new Date(System.currentTimeMillis());
        return getFormat().format(date);
    }

    public static String formatTime(String pattern, long millis) {
        getFormat().applyPattern(pattern);
        // millis counts from the epoch and is rendered in the default time zone.
        Date date = new Date(millis);
        return getFormat().format(date);
    }
}
