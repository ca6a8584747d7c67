/*
 * Serves as a disposable-effect body. It creates a LifecycleStateObserver with the same lifecycle,
 * state and variant, registers it on the lifecycle, and returns a disposal handle built from that
 * lifecycle and observer. Only the type of handle returned differs between variant 0 and every
 * other variant.
 */
package app.chat;

import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.MutableState;
import androidx.lifecycle.Lifecycle;

import com.soltarex.somo.feature.home.ui.components.HomeEntryPanelKt$HomeEntryPanel$lambda$6$lambda$5$$inlined$onDispose$1;
import com.soltarex.somo.feature.home.ui.screen.SomoMainScreenKt$SomoMainScreen$lambda$42$lambda$41$$inlined$onDispose$1;

import kotlin.jvm.functions.Function1;

public final class LifecycleEffect implements Function1 {

    public final int variant;

    public final Lifecycle lifecycle;

    public final MutableState state;

    public LifecycleEffect(Lifecycle lifecycle, MutableState state, int variant) {
        this.variant = variant;
        this.lifecycle = lifecycle;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj) {
        int variant = this.variant;
        DisposableEffectScope disposableEffectScope = (DisposableEffectScope) obj;
        switch (variant) {
            case 0:
                Lifecycle lifecycle = this.lifecycle;
                // The observer gets the same variant: with 0 the state tracks "at least STARTED",
                // and with any other value it tracks "exactly RESUMED".
                LifecycleStateObserver lifecycleStateObserver = new LifecycleStateObserver(lifecycle, this.state, 0);
                lifecycle.addObserver(lifecycleStateObserver);
                // The handle receives the lifecycle and the observer that was just added.
                return new HomeEntryPanelKt$HomeEntryPanel$lambda$6$lambda$5$$inlined$onDispose$1(lifecycle, lifecycleStateObserver);
            default:
                Lifecycle lifecycle2 = this.lifecycle;
                LifecycleStateObserver lifecycleStateObserver2 = new LifecycleStateObserver(lifecycle2, this.state, 1);
                lifecycle2.addObserver(lifecycleStateObserver2);
                return new SomoMainScreenKt$SomoMainScreen$lambda$42$lambda$41$$inlined$onDispose$1(lifecycle2, lifecycleStateObserver2);
        }
    }
}
