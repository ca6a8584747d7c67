/*
 * Turns a selected wheel value into a new BedtimeTime and hands it to a change callback. kind
 * picks whether the value replaces the minute (kind 0) or the hour (any other kind), while the
 * other part is copied from the captured time.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import app.whitenoise2.BedtimeTime;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BedtimeTimeWheelCallback implements Function1 {
    public final int kind;
    public final Function1 onChanged;
    public final BedtimeTime time;

    public BedtimeTimeWheelCallback(Function1 onChanged, BedtimeTime time, int kind) {
        this.kind = kind;
        this.onChanged = onChanged;
        this.time = time;
    }

    @Override
    public final Object invoke(Object value) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        BedtimeTime time = this.time;
        Function1 onChanged = this.onChanged;
        // The value must be a boxed Integer: another type fails the cast, and null fails on
        // unboxing.
        int intValue = (Integer) value;
        switch (kind) {
            // Both parts are clamped, so a captured part that lies outside its range is also
            // pinned to the nearest bound.
            case 0:
                {
                    // Keeps the hour and replaces the minute, each clamped to its range
                    int hour = time.hour;
                    onChanged.invoke(new BedtimeTime(kotlin.ranges.RangesKt.coerceIn(hour, BedtimeTime.hourRange),
                            kotlin.ranges.RangesKt.coerceIn(intValue, BedtimeTime.minuteRange)));
                    return unit;
                }
            default:
                {
                    // Replaces the hour and keeps the minute, each clamped to its range
                    int minute = time.minute;
                    onChanged.invoke(new BedtimeTime(kotlin.ranges.RangesKt.coerceIn(intValue, BedtimeTime.hourRange),
                            kotlin.ranges.RangesKt.coerceIn(minute, BedtimeTime.minuteRange)));
                    return unit;
                }
        }
    }
}
