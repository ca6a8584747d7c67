/*
 * Maps each s1_2 variance constant to TypeVariance: INVARIANT to INV, IN_VARIANCE to IN, and
 * OUT_VARIANCE to OUT.
 */
package typesystem;

import kotlin.NoWhenBranchMatchedException;
import kotlin.reflect.jvm.internal.impl.types.s1_2;

public final class VarianceConverter {
    public static final TypeVariance convertVariance(s1_2 variance) {
        switch (variance) {
            case INVARIANT:
                return TypeVariance.INV;
            case IN_VARIANCE:
                return TypeVariance.IN;
            case OUT_VARIANCE:
                return TypeVariance.OUT;
            // Any other constant throws here instead of returning a fallback value.
            default:
                throw new NoWhenBranchMatchedException();
        }

    }


}
