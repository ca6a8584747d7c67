/*
 * Holds a bedtime as an hour and a minute, rejecting out-of-range values when it is built, and
 * converts to and from the zero-padded "HH:mm" text that format() writes. toBedtimeTimeOrNull
 * checks both ranges itself before it constructs, so a bad stored value gives null instead of an
 * exception. Equality and hashing use both fields.
 */
package app.whitenoise2;

import java.util.Arrays;
import java.util.List;

public final class BedtimeTime {

/**
 * Inclusive range 0 to 23, checked by both the constructor and the parser.
 */
public static final kotlin.ranges.IntRange HOUR_RANGE = new kotlin.ranges.IntRange(0, 23);

public static final kotlin.ranges.IntRange MINUTE_RANGE = new kotlin.ranges.IntRange(0, 59);

/**
 * Every minute from 0 to 59 in ascending order, 60 entries in all.
 */
public static final List MINUTE_OPTIONS = kotlin.collections.CollectionsKt.toList(BedtimeTime.MINUTE_RANGE);

/**
 * 23:30, which passes both range checks.
 */
public static final BedtimeTime DEFAULT = new BedtimeTime(23, 30);

public final int hour;

public final int minute;

/**
 * The fields are assigned before the checks, but a failed check throws, so the caller never
 * receives the object; for example, hour 24 throws "hour out of range: 24".
 */
public BedtimeTime(int hour, int minute) {
    super();

    this.hour = hour;
    this.minute = minute;

    kotlin.ranges.IntRange hourRange = HOUR_RANGE;
    if (!(hourRange.getFirst() <= hour && hour <= hourRange.getLast())) {
        final String message = "hour out of range: " + hour;
        throw new IllegalArgumentException(message.toString());
    }
    kotlin.ranges.IntRange minuteRange = MINUTE_RANGE;
    if (!(minuteRange.getFirst() <= minute && minute <= minuteRange.getLast())) {
        final String message = "minute out of range: " + minute;
        throw new IllegalArgumentException(message.toString());
    }
}

/**
 * Parses the "HH:mm" form that format() writes; null for a blank, malformed or out-of-range value.
 */
public static BedtimeTime toBedtimeTimeOrNull(String raw) {
    if (raw == null) {
        return null;
    }
    // Only surrounding whitespace is trimmed. "7:5" splits into ["7","5"] and gives 07:05, while
    // "07:05:00" splits into three parts and returns null.
    String[] parts = raw.trim().split(":");
    if (parts.length != 2) {
        return null;
    }
    Integer hour = kotlin.text.StringsKt.toIntOrNull(parts[0]);
    Integer minute = kotlin.text.StringsKt.toIntOrNull(parts[1]);
    // Checking the ranges here keeps the constructor from throwing, so "25:00" returns null.
    if (hour == null || minute == null || !HOUR_RANGE.contains(hour) || !MINUTE_RANGE.contains(minute)) {
        return null;
    }
    return new BedtimeTime(hour, minute);
}

public final String format() {
    Object[] args = new Object[2];
    args[0] = this.hour;
    args[1] = this.minute;
    // %02d pads each field to two digits, so (7, 5) becomes "07:05", which toBedtimeTimeOrNull
    // reads back to an equal value.
    return String.format("%02d:%02d", Arrays.copyOf(args, args.length));
}

@Override
public final boolean equals(Object other) {
    if (this == other) {
        return true;
    } else if (!(other instanceof BedtimeTime)) {
        return false;
    }
    BedtimeTime time = (BedtimeTime) other;
    if (hour != time.hour) {
        return false;
    } else if (minute != time.minute) {
        return false;
    }
    return true;
}

@Override
public final int hashCode() {
    // The hash is hour*31 + minute; for example, 23:30 gives 23*31 + 30 = 743.
    return Integer.hashCode(hour)*31 + Integer.hashCode(minute);
}

@Override
public final String toString() {
    return "WhiteNoiseBedtimeTime(hour=" + hour + ", minute=" + minute + ")";
}

}
