/*
 * A suspend predicate over one float, with four fixed tests chosen by variant. Variant 0 tests for
 * exactly 1.0, variant 1 for greater than 0, variant 2 for at least 820, and any other variant for
 * at least 2300. invoke creates a fresh instance holding the argument in F$0, then runs
 * invokeSuspend on it and returns a Boolean.
 */
package app.launch;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class ThresholdCheckContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The float under test, copied in by create. The instance that invoke is called on never reads
     * its own F$0; only the fresh copy does.
     */
    public float F$0;
    public final int variant;

    /**
     * The arity is 2 in every instance that create makes: the value and the continuation.
     */
    public ThresholdCheckContinuation(int arity, int variant, kotlin.coroutines.Continuation continuation) {
        super(arity, continuation);
        this.variant = variant;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        switch (this.variant) {
            case 0:
                ThresholdCheckContinuation thresholdCheckContinuation = new ThresholdCheckContinuation(2, 0, continuation);
                thresholdCheckContinuation.F$0 = ((Number) obj).floatValue();
                return thresholdCheckContinuation;
            case 1:
                ThresholdCheckContinuation thresholdCheckContinuation2 = new ThresholdCheckContinuation(2, 1, continuation);
                thresholdCheckContinuation2.F$0 = ((Number) obj).floatValue();
                return thresholdCheckContinuation2;
            case 2:
                ThresholdCheckContinuation thresholdCheckContinuation3 = new ThresholdCheckContinuation(2, 2, continuation);
                thresholdCheckContinuation3.F$0 = ((Number) obj).floatValue();
                return thresholdCheckContinuation3;
            // Any variant other than 0, 1 or 2 builds a variant-3 copy. An out-of-range variant
            // therefore behaves like the 2300 test.
            default:
                ThresholdCheckContinuation thresholdCheckContinuation4 = new ThresholdCheckContinuation(2, 3, continuation);
                thresholdCheckContinuation4.F$0 = ((Number) obj).floatValue();
                return thresholdCheckContinuation4;
        }
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object value, Object completion) {
        // The argument must be a Number. A non-Number throws ClassCastException before any test
        // runs.
        float floatValue = ((Number) value).floatValue();
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) completion;
        switch (this.variant) {
            case 0:
                return ((ThresholdCheckContinuation) create(Float.valueOf(floatValue), continuation)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((ThresholdCheckContinuation) create(Float.valueOf(floatValue), continuation)).invokeSuspend(Unit.INSTANCE);
            case 2:
                return ((ThresholdCheckContinuation) create(Float.valueOf(floatValue), continuation)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((ThresholdCheckContinuation) create(Float.valueOf(floatValue), continuation)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        boolean matched = false;
        switch (this.variant) {
            case 0:
                // If the resumed result carries a failure, its exception is rethrown here instead
                // of a Boolean being returned.
                kotlin.ResultKt.throwOnFailure(result);
                // This is an exact float equality. For example, 0.9999f gives false and 1.0f gives
                // true.
                if (this.F$0 == 1.0f) {
                    matched = true;
                }
                return Boolean.valueOf(matched);
            case 1:
                kotlin.ResultKt.throwOnFailure(result);
                // 0.0f and -0.0f both give false; any positive value gives true.
                if (this.F$0 > 0.0f) {
                    matched = true;
                }
                return Boolean.valueOf(matched);
            case 2:
                kotlin.ResultKt.throwOnFailure(result);
                // The boundary is inclusive: 820.0f gives true and 819.9f gives false. NaN fails
                // this comparison and every other one here, so it gives false.
                if (this.F$0 >= 820.0f) {
                    matched = true;
                }
                return Boolean.valueOf(matched);
            default:
                kotlin.ResultKt.throwOnFailure(result);
                // The boundary is inclusive, so 2300.0f gives true. This branch also serves any
                // unknown variant, because create maps those to variant 3.
                if (this.F$0 >= 2300.0f) {
                    matched = true;
                }
                return Boolean.valueOf(matched);
        }
    }
}
