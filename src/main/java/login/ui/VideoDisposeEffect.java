/*
 * Disposable-effect body for the onboarding video. On entering the effect, it reads the current
 * callback from the state and calls it with true only when the video is ready, the effect is
 * enabled and sound is not muted. It returns a dispose handle built around the same callback
 * state.
 */
package login.ui;

import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import com.soltarex.somo.feature.login.ui.OnBoardingScreenKt$OnboardingVideoContent$lambda$67$lambda$66$$inlined$onDispose$1;

import kotlin.jvm.functions.Function1;

public final class VideoDisposeEffect implements Function1 {
    public final boolean enabled;
    public final State callbackState$delegate;
    public final MutableState videoReady;
    public final MutableState isMuted;

    public VideoDisposeEffect(boolean enabled, State state, MutableState videoReadyState, MutableState mutedState) {
        this.enabled = enabled;
        this.callbackState$delegate = state;
        this.videoReady = videoReadyState;
        this.isMuted = mutedState;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        DisposableEffectScope effectScope = (DisposableEffectScope) obj;
        // The callback is read through the state at call time, so whichever callback is current
        // gets called. For example, a video that is ready and enabled but muted passes false.
        State state = this.callbackState$delegate;
        ((Function1) state.getValue()).invoke((Boolean) this.videoReady.getValue() && this.enabled && !(Boolean) this.isMuted.getValue());
        return new OnBoardingScreenKt$OnboardingVideoContent$lambda$67$lambda$66$$inlined$onDispose$1(state);
    }
}
