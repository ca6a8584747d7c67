package app.mindfulness2;


/** Fixed layout metrics of the mindfulness bracelet, given for a 393-wide reference screen. */
public final class MindfulnessBraceletMetrics {
    public static final MindfulnessBraceletMetrics INSTANCE = new MindfulnessBraceletMetrics();

    /** Scale of the given width against the reference width; 1 for non-positive widths. */
    public final float normalize(float value) {
        // Example: 786 wide gives 2.0 and 196.5 gives 0.5. Zero or negative widths keep scale 1
        // instead of producing a zero or negative scale.
        float scale;
        if (value > 0f)
            scale = value / 393.0f;
        else
            scale = 1f;
        return scale;
    }

    /**
     * Every field is a constant, so each comparison matches a value against itself. Any two
     * instances are equal, which agrees with the constant hashCode.
     */
    @Override
    public final boolean equals(Object o) {
        return this == o || o instanceof MindfulnessBraceletMetrics && Float.compare(393.0F, 393.0F) == 0
                && Float.compare(196.5F, 196.5F) == 0
                && Float.compare(-204.2F, -204.2F) == 0 && Float.compare(289.2F, 289.2F) == 0
                && Float.compare(58.0F, 58.0F) == 0 && Float.compare(1.4F, 1.4F) == 0 && Float.compare(7.0F, 7.0F) == 0
                && Float.compare(25.0F, 25.0F) == 0 && Float.compare(4.0F, 4.0F) == 0 && Float.compare(4.5F, 4.5F) == 0;
    }

    /**
     * This folds the same ten constants in the order equals lists them, so every instance yields
     * one value.
     */
    // Folds one constant into the running hash: (hash + hash of value) * multiplier.
    private static int combineHash(float value, int hash, int multiplier) {
        return (hash + Float.hashCode(value)) * multiplier;
    }

    @Override
    public final int hashCode() {
        int hash = combineHash(4.0F,
                combineHash(25.0F,
                combineHash(7.0F,
                combineHash(1.4F,
                combineHash(58.0F,
                combineHash(289.2F,
                combineHash(-204.2F,
                combineHash(196.5F, Float.hashCode(393.0F) * 31, 31), 31), 31), 31), 31),
                31), 31), 31);
        return Float.hashCode(4.5F) + hash;
    }

    /**
     * dialCenterX 196.5 is half of referenceWidth 393, so the dial sits on the horizontal middle
     * of the reference screen.
     */
    @Override
    public final String toString() {
        return "MindfulnessBraceletMetrics(referenceWidth=393.0, dialCenterX=196.5, dialCenterY=-204.2, dialRadius=289.2, beadBox=58.0, beadGap=1.4, beadGapScale=7.0, latestWeekCenter=25.0, earliestWeekCenter=4.0, visibleThreshold=4.5)";
    }
}
