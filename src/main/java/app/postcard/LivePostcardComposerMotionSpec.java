/*
 * Fixed motion parameters for the live postcard composer, offered as one shared INSTANCE. The
 * class has no fields: every value exists only as a literal inside toString and hashCode. Entrance
 * delays stagger the title, template and bottom row at 0.6, 0.7 and 0.8. Dismissal delays for the
 * same parts are 0.0, 0.1 and 0.15. Because equals treats any two instances as equal and hashCode
 * returns one constant, the two stay consistent.
 */
package app.postcard;

/**
 * 实况明信片 composer 的动效参数（固定值）。
 */
public final class LivePostcardComposerMotionSpec {

    @Override
    public final String toString() {
        return "LivePostcardComposerMotionSpec(collapsedHeightDp=54.0, expandedHeightDp=193.0, contentRiseDp=10.0, inputFadeDuration=0.1, expansionDuration=0.6, collapseDuration=0.8, contentFadeDuration=0.5, titleDelay=0.6, templateDelay=0.7, bottomRowDelay=0.8, titleDismissalDelay=0.0, titleDismissalDuration=0.1, templateDismissalDelay=0.1, templateDismissalDuration=0.1, bottomRowDismissalDelay=0.15, bottomRowDismissalDuration=0.4, inputRestoreDelay=0.7)";
    }

    @Override
    public final int hashCode() {
        // Folds each literal in the same order as toString, multiplying by 31 between steps, so
        // every instance produces the same result.
        var result = Float.hashCode(54.0F); // collapsedHeightDp
        result = result * 31 + Float.hashCode(193.0F); // expandedHeightDp
        result = result * 31 + Float.hashCode(10.0F); // contentRiseDp
        result = result * 31 + Double.hashCode(0.1); // inputFadeDuration
        result = result * 31 + Double.hashCode(0.6); // expansionDuration
        result = result * 31 + Double.hashCode(0.8); // collapseDuration
        result = result * 31 + Double.hashCode(0.5); // contentFadeDuration
        result = result * 31 + Double.hashCode(0.6); // titleDelay
        result = result * 31 + Double.hashCode(0.7); // templateDelay
        result = result * 31 + Double.hashCode(0.8); // bottomRowDelay
        result = result * 31 + Double.hashCode(0.0); // titleDismissalDelay
        result = result * 31 + Double.hashCode(0.1); // titleDismissalDuration
        result = result * 31 + Double.hashCode(0.1); // templateDismissalDelay
        result = result * 31 + Double.hashCode(0.1); // templateDismissalDuration
        result = result * 31 + Double.hashCode(0.15); // bottomRowDismissalDelay
        result = result * 31 + Double.hashCode(0.4); // bottomRowDismissalDuration
        result = result * 31 + Double.hashCode(0.7); // inputRestoreDelay
        return result;
    }

    @Override
    public final boolean equals(final Object other) {
        // With no state to compare, a type match alone decides equality.
        return this == other || other instanceof LivePostcardComposerMotionSpec;
    }

    /**
     * Shared instance; the implicit public constructor can still create others, which compare
     * equal to this one.
     */
    public static final LivePostcardComposerMotionSpec INSTANCE = new LivePostcardComposerMotionSpec();
}
