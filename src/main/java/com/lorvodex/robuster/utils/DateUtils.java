/*
 * Converts between Date or epoch milliseconds and English date strings in GMT_TIME_FORMAT, and
 * also formats milliseconds with any caller-given pattern.
 */
package com.lorvodex.robuster.utils;

import com.lorvodex.platform.ClientErrorCode;
import com.lorvodex.robuster.exception.RobusterClientException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {
    private static final String GMT_TIME_FORMAT  = "EEE, dd MMM yyyy HH:mm:ss 'GMT'";

    /**
     * Unlike the GMT helpers, this uses the JVM's default time zone, so the same millis can print
     * differently on different devices.
     */
    public static String getFormatTime(String pattern, long timeMillis) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
        return format.format(new Date(timeMillis));
    }


    /**
     * Text that the GMT pattern cannot parse becomes a RobusterClientException with the internal
     * error code.
     */
    public static Date toDate(String time) throws  RobusterClientException {
        try {
            return gmtFormat().parse(time);
        } catch (ParseException e) {
            throw new RobusterClientException(ClientErrorCode.INTERNAL_ERROR.getCode(), e);
        }
    }

    public static String toString(Date date) {
        return gmtFormat().format(date);
    }

    public static String toString(long dateMs) {
        return gmtFormat().format(new Date(dateMs));
    }

    /** The pattern ends in a literal 'GMT', so the zone is set to match it. */
    private static SimpleDateFormat gmtFormat() {
        // A new formatter per call means no SimpleDateFormat, which is not thread-safe, is shared
        // across threads.
        SimpleDateFormat format = new SimpleDateFormat(GMT_TIME_FORMAT, Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format;
    }
}
