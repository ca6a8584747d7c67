package app.math.constants;

public final class IntConstants {
    public static final int NONE;

    static {
        // Set in the static block, so NONE is not a compile-time constant.
        NONE = 0;
        // Reading the field makes sure ThreadLocalPool is initialized.
        int slotCount = ThreadLocalPool.SLOT_COUNT;
    }
}
