/*
 * Holds shared callback instances and small argument checks used across the reactive helpers. The
 * checks throw immediately on bad input instead of returning a flag.
 */
package functional;

import com.facebook.imagepipeline.cache.k;
import com.google.common.util.concurrent.c0_2;
import listeners.ButtonInsetsListener;
import listeners.BubbleDeleteApi;
import callbacks.EmptyValueCallback;

public abstract class ObjectUtils {
    public static final ButtonInsetsListener typeAdapter = new ButtonInsetsListener(11);
    public static final c0_2 listProvider = new c0_2(1);
    public static final com.facebook.imagepipeline.cache.g_2 weigher = new com.facebook.imagepipeline.cache.g_2(11);
    /**
     * Kind 0 instance: ignores whatever it receives.
     */
    public static final ErrorConsumer emptyConsumer = new ErrorConsumer(0);
    /**
     * Wraps each received Throwable in OnErrorNotImplementedException for the static C helper.
     */
    public static final ErrorConsumer errorConsumer = new ErrorConsumer(1);
    public static final BubbleDeleteApi naturalComparator = new BubbleDeleteApi(0);
    public static final k keyExtractor = new k(0);
    /**
     * Returns null on every call.
     */
    public static final ConstantSupplier nullSupplier = new ConstantSupplier(0);
    public static final com.facebook.cache.disk.f fileCounter = new com.facebook.cache.disk.f(4);
    public static final EmptyValueCallback defaultHasher = new EmptyValueCallback();

    /**
     * True for the same reference, including both null. Otherwise the first value's equals
     * decides, and a null first value with a non-null second gives false.
     */
    public static boolean equalsOrBothNull(Object obj, Object obj2) {
        return obj == obj2 || (obj != null && obj.equals(obj2));
    }

    public static void requireNonNull(Object obj, String str) {
        if (obj == null) {
            throw new NullPointerException(str);
        }
    }

    /**
     * Zero counts as invalid. For example, requirePositive(0, "bufferSize") throws with
     * "bufferSize > 0 required but it was 0".
     */
    public static void requirePositive(int value, String str) {
        if (value <= 0) {
            throw new IllegalArgumentException(str + " > 0 required but it was " + value);
        }
    }

    /**
     * Same rule for long values, so 0L and all negative values throw.
     */
    public static void requirePositiveLong(long value, String str) {
        if (value <= 0L) {
            throw new IllegalArgumentException(str + " > 0 required but it was " + value);
        }
    }
}
