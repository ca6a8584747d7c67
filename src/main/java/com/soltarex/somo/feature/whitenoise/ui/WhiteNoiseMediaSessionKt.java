/*
 * Compose glue around WhiteNoisePlayer. rememberWhiteNoiseMediaSession keeps one player per
 * application context and player flag and holds the latest autoPlay, onEnded and onEvent in
 * updated State objects. It attaches four effects keyed on that player, which load the scene
 * source, apply autoPlay, observe the lifecycle owner and run a disposal hook.
 * WhiteNoiseVideoSurface hosts a TextureView for that player through AndroidView, and
 * applyAspectTransform crops the view's content to the video's aspect ratio.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import android.content.Context;
import android.graphics.Matrix;
import android.view.TextureView;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.AlphaKt;
import androidx.compose.ui.viewinterop.AndroidView_androidKt;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.compose.LocalLifecycleOwnerKt;

import com.soltarex.somo.BoundMethodReference;
import com.soltarex.somo.StartupCoroutineLambda;

import defaults.DefaultCallback;
import effects.LoadSceneEffect;
import app.db.insert.CaptureLambda;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KFunction;

public abstract class WhiteNoiseMediaSessionKt {

    /**
     * Draws the player's video into a TextureView unless its video state is disabled. In changed,
     * bits 1-3 describe player and bits 4-6 describe modifier.
     */
    public static final void WhiteNoiseVideoSurface(WhiteNoisePlayer player, Modifier modifier, Composer parentComposer, int changed) {
        Composer composer = parentComposer.startRestartGroup(-1868775058);
        int dirty;
        // When the caller left player's bits unset, it is compared by identity here, with 4
        // meaning changed and 2 unchanged. Modifier follows the same pattern with 32 and 16.
        if ((changed & 6) == 0) {
            dirty = (composer.changedInstance(player) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changed(modifier) ? 32 : 16;
        }
        // Skips only when both parameters are known unchanged and bit 0 is clear. For example,
        // dirty 0b10010 (player 2, modifier 16) masked with 0x13 equals 18.
        if ((dirty & 0x13) == 18 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1868775058, dirty, -1,
                        "com.soltarex.somo.feature.whitenoise.ui.WhiteNoiseVideoSurface (WhiteNoiseMediaSession.kt:368)");
            }
            // No surface is composed while the video state is disabled.
            if (player.getVideoState().disabled) {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                // The early exit must still close the restart group and register a restart so this
                // scope can be recomposed later.
                ScopeUpdateScope earlyScope = composer.endRestartGroup();
                if (earlyScope != null) {
                    earlyScope.updateScope(new VideoSurfaceRecompose(player, modifier, changed, 0));
                    return;
                }
                return;
            }
            // Bound references to bindVideoSurface and unbindVideoSurface are remembered per
            // player instance, so AndroidView gets the same callbacks until a different player is
            // passed.
            composer.startReplaceGroup(5004770);
            boolean bindChanged = composer.changedInstance(player);
            Object bindValue = composer.rememberedValue();
            if (bindChanged || bindValue == Composer.Companion.getEmpty()) {
                BoundMethodReference reference = new BoundMethodReference(1, player, WhiteNoisePlayer.class, "bindVideoSurface",
                        "bindVideoSurface(Landroid/view/TextureView;)V", 0, 2);
                composer.updateRememberedValue(reference);
                bindValue = reference;
            }
            KFunction bindSurface = (KFunction) bindValue;
            composer.endReplaceGroup();
            composer.startReplaceGroup(5004770);
            boolean unbindChanged = composer.changedInstance(player);
            Object unbindValue = composer.rememberedValue();
            if (unbindChanged || unbindValue == Composer.Companion.getEmpty()) {
                BoundMethodReference reference = new BoundMethodReference(1, player, WhiteNoisePlayer.class, "unbindVideoSurface",
                        "unbindVideoSurface(Landroid/view/TextureView;)V", 0, 3);
                composer.updateRememberedValue(reference);
                unbindValue = reference;
            }
            KFunction unbindSurface = (KFunction) unbindValue;
            composer.endReplaceGroup();
            // Alpha 0 hides the surface while the TextureView stays composed, so binding does not
            // depend on visibility.
            Modifier alphaModifier = AlphaKt.alpha(modifier, player.isSurfaceVisible() ? 1.0F : 0.0F);
            composer.startReplaceGroup(5004770);
            boolean factoryChanged = composer.changedInstance(player);
            Object factoryValue = composer.rememberedValue();
            if (factoryChanged || factoryValue == Composer.Companion.getEmpty()) {
                // The view factory, TextureViewFactory variant 1, is remembered per player like
                // the two references.
                factoryValue = new TextureViewFactory(player, 1);
                composer.updateRememberedValue(factoryValue);
            }
            Function1 factory = (Function1) factoryValue;
            composer.endReplaceGroup();
            // AndroidView runs update (bindSurface) after creating the view and on recomposition,
            // and runs onRelease (unbindSurface) when the view leaves composition. onReset is
            // null.
            AndroidView_androidKt.AndroidView(factory, alphaModifier, null, (Function1) unbindSurface, (Function1) bindSurface, composer, 0,
                    4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        ScopeUpdateScope endScope = composer.endRestartGroup();
        if (endScope != null) {
            endScope.updateScope(new VideoSurfaceRecompose(player, modifier, changed, 1));
        }
    }

    /**
     * Scales a TextureView so the video fills it at its own aspect ratio, cropping the overflowing
     * axis around the view's centre. Returns false and leaves the transform alone when the view
     * has no size yet or a video dimension is not positive.
     */
    public static final boolean applyAspectTransform(TextureView textureView, int videoWidthPx, int videoHeightPx) {
        if (textureView.getWidth() <= 0 || textureView.getHeight() <= 0 || videoWidthPx <= 0 || videoHeightPx <= 0) {
            return false;
        }
        float viewRatio = ((float) textureView.getWidth()) / ((float) textureView.getHeight());
        float videoRatio = ((float) videoWidthPx) / ((float) videoHeightPx);
        // Only one axis is stretched. A 1080x1920 view (ratio 0.5625) showing 1920x1080 video
        // (ratio about 1.778) gets scaleX about 3.16 and scaleY 1, which undoes TextureView's
        // default fit-to-view stretch and crops the left and right edges.
        float scaleX = videoRatio > viewRatio ? videoRatio / viewRatio : 1.0f;
        float scaleY = videoRatio < viewRatio ? viewRatio / videoRatio : 1.0f;
        Matrix matrix = new Matrix();
        matrix.setScale(scaleX, scaleY, ((float) textureView.getWidth()) / 2.0f, ((float) textureView.getHeight()) / 2.0f);
        textureView.setTransform(matrix);
        return true;
    }

    /**
     * Returns the same player across recompositions until the application context or player flag
     * changes. Bit 0x20 of defaultMask makes the player flag true (otherwise it is false), and bit
     * 0x40 substitutes a default onEvent.
     */
    public static final WhiteNoisePlayer rememberWhiteNoiseMediaSession(Context context, String sceneId, String sourceUrl, boolean autoPlay, Function0 onEnded, Function2 onEvent, Composer composer, int changed, int defaultMask) {
        composer.startReplaceGroup(1776554589);
        boolean playerFlag;
        if ((defaultMask & 0x20) != 0) {
            playerFlag = true;
        } else {
            playerFlag = false;
        }
        Function2 onEvent2;
        if ((defaultMask & 0x40) != 0) {
            // The default onEvent is one DefaultCallback remembered at this call site, so it keeps
            // its identity across recompositions.
            composer.startReplaceGroup(1849434622);
            Object defaultValue = composer.rememberedValue();
            if (defaultValue == Composer.Companion.getEmpty()) {
                defaultValue = new DefaultCallback(3);
                composer.updateRememberedValue(defaultValue);
            }
            onEvent2 = (Function2) defaultValue;
            composer.endReplaceGroup();
        } else {
            onEvent2 = onEvent;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1776554589, changed, -1,
                    "com.soltarex.somo.feature.whitenoise.ui.rememberWhiteNoiseMediaSession (WhiteNoiseMediaSession.kt:324)");
        }
        LifecycleOwner owner = composer.consume(LocalLifecycleOwnerKt.getLocalLifecycleOwner());
        // Effects read these State objects for the latest values without restarting. Each shift
        // aligns a parameter's three bits to bits 1-3: autoPlay is at 10-12, onEnded at 13-15 and
        // onEvent at 19-21.
        State currentAutoPlay = SnapshotStateKt.rememberUpdatedState(autoPlay, composer, changed >> 9 & 0xe);
        State currentOnEnded = SnapshotStateKt.rememberUpdatedState(onEnded, composer, changed >> 12 & 0xe);
        State currentOnEvent = SnapshotStateKt.rememberUpdatedState(onEvent2, composer, changed >> 18 & 0xe);
        Context appContext = context.getApplicationContext();
        composer.startReplaceGroup(-1633490746);
        // The player is rebuilt when the application context changes, or when the flag's bits
        // 16-18 report it changed, either by value 0x20000 from the caller or by comparing it when
        // the caller gave no certain answer.
        boolean invalidPlayer = composer.changed(appContext)
                | ((0x70000 & changed ^ 0x30000) > 131072 && composer.changed(playerFlag) || (changed & 0x30000) == 131072);
        Object rememberedPlayer = composer.rememberedValue();
        if (invalidPlayer || rememberedPlayer == Composer.Companion.getEmpty()) {
            // The callback wraps the onEvent State object rather than the lambda. Because onEvent
            // is not a key here, a new lambda does not rebuild the player.
            rememberedPlayer = new WhiteNoisePlayer(context.getApplicationContext(), playerFlag, new StateUpdateAction(currentOnEvent, 2));
            composer.updateRememberedValue(rememberedPlayer);
        }
        WhiteNoisePlayer player = (WhiteNoisePlayer) rememberedPlayer;
        composer.endReplaceGroup();
        composer.startReplaceGroup(-1746271574);
        // sceneId uses bits 4-6 and sourceUrl bits 7-9, and the load block is rebuilt when the
        // player or either string changes.
        boolean invalidSource = composer.changedInstance(player) | ((changed & 0x70 ^ 0x30) > 32 && composer.changed(sceneId) || (changed & 0x30) == 32)
                | ((changed & 0x380 ^ 0x180) > 256 && composer.changed(sourceUrl) || (changed & 0x180) == 256);
        Object sourceEffectValue = composer.rememberedValue();
        if (invalidSource || sourceEffectValue == Composer.Companion.getEmpty()) {
            LoadSceneEffect loadEffect = new LoadSceneEffect(player, sceneId, sourceUrl, null, 2);
            composer.updateRememberedValue(loadEffect);
            sourceEffectValue = loadEffect;
        }
        Function2 sourceEffect = (Function2) sourceEffectValue;
        composer.endReplaceGroup();
        // Changing the player, sceneId or sourceUrl cancels the running load coroutine and starts
        // a new one.
        EffectsKt.LaunchedEffect(player, sceneId, sourceUrl, sourceEffect, composer, changed & 0x3f0);
        Boolean autoPlayKey = autoPlay;
        composer.startReplaceGroup(-1633490746);
        boolean invalidAutoPlay = composer.changedInstance(player)
                | (((changed & 0x1c00 ^ 0xc00) <= 2048 || !composer.changed(autoPlay)) && (changed & 0xc00) != 2048 ? false : true);
        Object autoPlayEffectValue = composer.rememberedValue();
        if (invalidAutoPlay || autoPlayEffectValue == Composer.Companion.getEmpty()) {
            autoPlayEffectValue = new StartupCoroutineLambda(player, autoPlay, null, 2);
            composer.updateRememberedValue(autoPlayEffectValue);
        }
        Function2 autoPlayEffect = (Function2) autoPlayEffectValue;
        composer.endReplaceGroup();
        // Keyed on player and autoPlay, so toggling autoPlay relaunches this effect.
        EffectsKt.LaunchedEffect(player, autoPlayKey, autoPlayEffect, composer, changed >> 6 & 0x70);
        composer.startReplaceGroup(-1224400529);
        boolean invalidLifecycle = composer.changedInstance(player) | composer.changedInstance(owner) | composer.changed(currentOnEnded)
                | composer.changed(currentAutoPlay);
        Object lifecycleEffectValue = composer.rememberedValue();
        if (invalidLifecycle || lifecycleEffectValue == Composer.Companion.getEmpty()) {
            // The observer gets the owner, the player, and the onEnded and autoPlay State objects,
            // so it reads their current values when it runs.
            lifecycleEffectValue = new CaptureLambda(owner, player, currentOnEnded, currentAutoPlay, 1);
            composer.updateRememberedValue(lifecycleEffectValue);
        }
        Function1 lifecycleEffect = (Function1) lifecycleEffectValue;
        composer.endReplaceGroup();
        // Compose disposes this registration before re-running it for a new player or owner, and
        // disposes it when this call leaves composition.
        EffectsKt.DisposableEffect(player, owner, lifecycleEffect, composer, 0);
        composer.startReplaceGroup(5004770);
        boolean invalidDispose = composer.changedInstance(player);
        Object disposeEffectValue = composer.rememberedValue();
        if (invalidDispose || disposeEffectValue == Composer.Companion.getEmpty()) {
            disposeEffectValue = new TextureViewFactory(player, 0);
            composer.updateRememberedValue(disposeEffectValue);
        }
        Function1 disposeEffect = (Function1) disposeEffectValue;
        composer.endReplaceGroup();
        // Keyed only on player, so its disposal runs when the player is replaced or the caller
        // leaves composition.
        EffectsKt.DisposableEffect(player, disposeEffect, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return player;
    }
}
