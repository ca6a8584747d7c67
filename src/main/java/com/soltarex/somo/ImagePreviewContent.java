/*
 * Supplies the Compose content of ImagePreviewActivity as a function of (Composer, changed flags),
 * with the variant choosing the layer. The outer layer (any variant other than 0) wraps the screen
 * in AppTheme through a remembered composable lambda built on ImagePreviewContent2 with the same
 * lists, count and activity. The inner layer (variant 0) renders pureSaveScreen with those values
 * and an action thunk bound to the activity. Both return Unit and skip their work when Compose
 * reports nothing changed.
 */
package com.soltarex.somo;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import java.util.List;

import app.dispatch2.UiActionThunk;
import app.emotion.detail.PureSaveScreenKt;
import app.compose3.ThemeKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ImagePreviewContent implements Function2 {
    public final int variant;
    public final Object $assetList;
    public final Object $eidList;
    public final List $noiseList;
    public final Object $sceneReady;
    public final int $playingSceneIds;
    public final ImagePreviewActivity activity;

    public ImagePreviewContent(List assetList, List eidList, List noiseList, List sceneReady, int playingSceneIds, ImagePreviewActivity activity, int variant) {
        this.variant = variant;
        this.$assetList = assetList;
        this.$eidList = eidList;
        this.$noiseList = noiseList;
        this.$sceneReady = sceneReady;
        this.$playingSceneIds = playingSceneIds;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) obj;
                int changed = ((Number) obj2).intValue();
                // When the low two bits equal 2, no parameter changed; if the composer also allows
                // skipping, the whole body is replaced by skipToGroupEnd.
                if ((changed & 3) != 2 || !composer.getSkipping()) {
                    // Trace events are emitted only while a composition trace is being recorded,
                    // and each start is matched by the end call after the screen.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(736171514, changed, -1, "com.soltarex.somo.ImagePreviewActivity.onCreate.<anonymous>.<anonymous>.<anonymous> (ImagePreviewActivity.kt:57)");
                    }
                    composer.startReplaceGroup(5004770);
                    ImagePreviewActivity imagePreviewActivity = this.activity;
                    boolean changedInstance = composer.changedInstance(imagePreviewActivity);
                    Object rememberedValue = composer.rememberedValue();
                    // The thunk is rebuilt only when the activity instance changed or nothing was
                    // remembered yet, so recompositions reuse the same Function0.
                    if (changedInstance || rememberedValue == Composer.Companion.getEmpty()) {
                        rememberedValue = new UiActionThunk(imagePreviewActivity, 2);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    Function0 function0 = (Function0) rememberedValue;
                    composer.endReplaceGroup();
                    // Following the Compose convention, the trailing 0 and 32 are the changed and
                    // default masks; bit 32 marks the sixth argument, passed here as null, as
                    // defaulted.
                    PureSaveScreenKt.pureSaveScreen((List) this.$assetList, (List) this.$eidList, this.$noiseList, (List) this.$sceneReady, this.$playingSceneIds, null, function0, composer, 0, 32);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return kotlin.Unit.INSTANCE;
            }
            default: {
                Composer composer2 = (Composer) obj;
                int changed = ((Number) obj2).intValue();
                // This uses the same skip test as variant 0, so AppTheme is not re-invoked when
                // the caller reports unchanged inputs.
                if ((changed & 3) != 2 || !composer2.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1669305003, changed, -1, "com.soltarex.somo.ImagePreviewActivity.onCreate.<anonymous> (ImagePreviewActivity.kt:52)");
                    }
                    // The content lambda is remembered under a fixed key with tracking on, so
                    // AppTheme receives the same inner content across recompositions.
                    ThemeKt.AppTheme(ComposableLambdaKt.rememberComposableLambda(-2072693515, true, new ImagePreviewContent2((List) this.$assetList, (List) this.$eidList, this.$noiseList, (List) this.$sceneReady, this.$playingSceneIds, this.activity), composer2, 54), composer2, 48);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer2.skipToGroupEnd();
                }
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
