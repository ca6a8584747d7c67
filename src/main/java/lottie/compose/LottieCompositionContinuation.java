/*
 * Holds the state of a suspended lottieComposition call between resumptions: the public fields
 * keep values across suspension, and invokeSuspend stores the resume value, sets label's top bit
 * and calls lottieComposition again, passing this frame and null for every other argument.
 */
package lottie.compose;

import continuations.Continuation;

import runtime.ContinuationImpl;
import runtime.DebugMetadata;

@DebugMetadata(c = "com.airbnb.lottie.compose.RememberLottieCompositionKt", f = "rememberLottieComposition.kt", l = {126, 127, 128}, m = "lottieComposition")
public final class LottieCompositionContinuation extends ContinuationImpl {
    public LottieCompositionContinuation(Continuation<? super LottieCompositionContinuation> completion) {
        super((Continuation) completion);
    }

    public Object context;
    public String animationSpec;
    public String cacheKey;

    public Object composition;
    public Object result;
    public int label;

    @Override
    public Object invokeSuspend(Object $result) {
        result = $result;
        // Only the sign bit is added and the lower bits are kept; a label of 2 becomes 0x80000002.
        label |= Integer.MIN_VALUE;

        return LottieCompositionKt.lottieComposition(null, null, null, null, null, null, this);
    }
}
