/*
 * Holds a zero default offset, assigned once when the class initializes.
 */
package app.time;

import java.util.TimeZone;

/**
 * Shared UTC defaults.
 */
public abstract class UtcConstants {
    public static final int DEFAULT_OFFSET;

    static {
        DEFAULT_OFFSET = 0;
        TimeZone.getTimeZone("UTC");
    }
}
