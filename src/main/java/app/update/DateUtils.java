/*
 * Static helpers that convert between dates and text with SimpleDateFormat, building a new
 * formatter inside each call.
 */
package app.update;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 线程安全
 */
@SuppressLint("SimpleDateFormat")
public final class DateUtils {

    private static final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Parses a yyyy-MM-dd prefix; any exception, including one from a null or unparseable string,
     * prints its stack trace and the method returns null.
     */
    public static Date parseDate(String dateStr) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date result = null;
        try {
            result = dateFormat.parse(dateStr);
        } catch (ParseException error) {
            error.printStackTrace();
        } catch (Exception error) {
            error.printStackTrace();
        }
        return result;
    }

    public static String formatTimestamp(long millisecond, String format) {
        return formatDate(new Date(millisecond), format);
    }

    /**
     * An invalid pattern or a null date throws inside the try and yields an empty string instead
     * of an exception reaching the caller.
     */
    public static String formatDate(Date date, String format) {
        try {
            return new SimpleDateFormat(format).format(date);
        } catch (Exception ex) {
            System.out.println("Exception:" + ex);
            return "";
        }
    }
}
