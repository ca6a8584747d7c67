package coroutine;

import java.util.function.LongUnaryOperator;

/**
 * {@link LongUnaryOperator} that takes the max of the current value and a threshold.
 */
public final class MaxLongOperator implements LongUnaryOperator {

    /**
     * Lower bound that applyAsLong never returns a value below.
     */
    public final long threshold;

    public MaxLongOperator(long threshold) {
        this.threshold = threshold;
    }

    @Override
    public long applyAsLong(long currentValue) {
        // Used as an update function, this only raises a value and never lowers it. With a
        // threshold of 10, a current value of 7 becomes 10 and 12 stays 12.
        return Math.max(currentValue, threshold);
    }
}
