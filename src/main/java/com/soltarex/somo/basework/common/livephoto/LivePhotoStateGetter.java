/*
 * Reads a Compose State lazily through one of two LivePhotoPlayerViewKt checks: selector 0 uses
 * isResumed and any other value uses readFlag. Each invoke boxes the result as a Boolean.
 */
package com.soltarex.somo.basework.common.livephoto;

import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function0;

public final class LivePhotoStateGetter
implements Function0 {

    public final int selector;

    public final State state;

    public LivePhotoStateGetter(State state, int i) {
        this.selector = i;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0:
                return Boolean.valueOf(LivePhotoPlayerViewKt.isResumed(state));
            default:
                return Boolean.valueOf(LivePhotoPlayerViewKt.readFlag(state));
        }
    }
}
