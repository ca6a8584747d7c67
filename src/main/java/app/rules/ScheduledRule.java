/*
 * Builds a named rule whose settings come from a bit mask. When the periodic bit is set, it also
 * schedules a recurring InitTask on the shared scheduler.
 */
package app.rules;

import android.os.SystemClock;

import app.concurrent.pool.ThreadPools;
import app.startup.InitTask;

import core.common.LazyValue;

import java.util.concurrent.TimeUnit;

public class ScheduledRule extends RuleBase {

    public final LazyValue buffer;
    public final int maxCount;
    public RuleState state;
    public long lastTick;
    public final String name;
    public final int maxRetries;
    public final TimeUnit timeUnit;

    // Each set bit in flags selects the default value of the matching setting.
    public ScheduledRule(String name, int flags) {
        long initialDelay;
        long delay;
        TimeUnit unit = (flags & 8) != 0 ? TimeUnit.SECONDS : null;
        boolean periodic = (flags & 2) != 0;
        if ((flags & 0x20) != 0) {
            initialDelay = 5;
        } else {
            initialDelay = 0;
        }
        if ((flags & 0x40) != 0) {
            delay = 60;
        } else {
            delay = 0;
        }
        boolean exponential = (flags & 0x80) != 0;
        boolean noName = (flags & 1) != 0;
        // Bit 0x10 gives a max count of 2147483646, one below Integer.MAX_VALUE; without it the
        // max count is 0.
        int maxCount = (flags & 0x10) != 0 ? 2147483646 : 0;
        this.name = noName ? "" : name;
        this.maxRetries = 0;
        this.timeUnit = unit;
        this.maxCount = maxCount;
        this.state = new RuleState(-1.0, -1.0);
        this.lastTick = SystemClock.elapsedRealtime();
        if (periodic) {
            // A periodic rule never gets a zero interval. Without bit 0x20 the value is forced to
            // 5, and it serves as both the initial delay and the period in seconds.
            if (initialDelay <= 0) {
                initialDelay = 5;
            }
            // MessageType needs bit 0x80 and a positive delay, which only bit 0x40 (60) supplies.
            // Every other mask gets a NetworkWarmup.
            Object schedule = (exponential && delay > 0) ? new MessageType(delay) : new policy.NetworkWarmup();
            ThreadPools.SCHEDULER.scheduleWithFixedDelay(new InitTask(15, this, schedule), initialDelay, initialDelay, TimeUnit.SECONDS);
        }
        buffer = new LazyValue<>(new BufferProvider(this));
    }

    /**
     * Mask 255 sets every bit, so the name is blanked and the rule runs every 5 seconds with
     * MessageType(60).
     */
    public ScheduledRule() {
        this(null, 255);
    }

    @Override
    public final String getName() {
        return name;
    }

}
