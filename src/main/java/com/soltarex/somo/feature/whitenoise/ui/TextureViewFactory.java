/*
 * A one-argument function with two roles chosen by mode. Mode 0 takes a DisposableEffectScope and
 * returns the dispose handler built around the player. Any other mode takes a Context, creates a
 * TextureView, registers it with the player and returns it.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import android.content.Context;
import android.view.TextureView;

import androidx.compose.runtime.DisposableEffectScope;

import kotlin.jvm.functions.Function1;

public final class TextureViewFactory implements Function1 {
    public final int mode;
    public final WhiteNoisePlayer surface;

    public TextureViewFactory(WhiteNoisePlayer surface, int mode) {
        this.mode = mode;
        this.surface = surface;
    }

    @Override
    public final Object invoke(Object argument) {
        switch (this.mode) {
            case 0: {
                DisposableEffectScope scope = (DisposableEffectScope) argument;
                return new WhiteNoiseMediaSessionKt$rememberWhiteNoiseMediaSession$lambda$15$lambda$14$$inlined$onDispose$1(this.surface);
            }
            default: {
                Context context = (Context) argument;
                TextureView textureView = new TextureView(context);
                // The view is handed to the player before it is returned, so the player already
                // holds it when the view is attached.
                this.surface.setTextureView(textureView);
                return textureView;
            }
        }
    }
}
