/*
 * Single-argument callback whose variant picks one of five unrelated behaviours on the stored
 * target. These are: building a draw-with-content cache entry, drawing an Android Drawable scaled
 * to the draw area, storing LayoutCoordinates into a one-element array, selecting a locked scene
 * in a WhiteNoiseViewModel, and reacting to a bedtime switch in WhiteNoiseSleepSettingsActivity.
 * The variant fixes the target's type, so the constructor must receive a matching object. Variant
 * 0 returns the result of onDrawWithContent; the others return Unit.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import android.graphics.drawable.Drawable;

import androidx.compose.ui.draw.CacheDrawScope;
import androidx.compose.ui.geometry.Size;
import androidx.compose.ui.graphics.AndroidCanvas_androidKt;
import androidx.compose.ui.graphics.AndroidPath_androidKt;
import androidx.compose.ui.graphics.Canvas;
import androidx.compose.ui.graphics.Path;
import androidx.compose.ui.graphics.drawscope.DrawScope;
import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.core.app.NotificationManagerCompat;

import com.soltarex.somo.basework.common.h5.CaseLambda;

import kotlin.jvm.functions.Function1;

import whitenoise.HomeContent;
import app.whitenoise2.HomeState;
import app.whitenoise2.WhiteNoiseHomeData;
import app.whitenoise2.WhiteNoiseListeningProgress;
import app.whitenoise2.WhiteNoiseScene;

public final class MultiActionLambda implements Function1 {
    /**
     * Values 0 to 3 select specific branches; every other value runs the bedtime switch branch.
     */
    public final int variant;
    public final Object target;

    public MultiActionLambda(Object target, int variant) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.variant;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        Object obj2 = this.target;
        switch (i) {
            case 0: {
                DensityPxConverter densityPxConverter = (DensityPxConverter) obj2;
                CacheDrawScope cacheDrawScope = (CacheDrawScope) obj;
                // The Path is created once per cache build rather than per draw, and it is handed
                // to the CaseLambda that onDrawWithContent keeps for drawing, so draws reuse it
                // until the cache block runs again.
                Path path = AndroidPath_androidKt.Path();
                return cacheDrawScope.onDrawWithContent(new CaseLambda(5, densityPxConverter, path));
            }
            case 1: {
                Drawable drawable = (Drawable) obj2;
                DrawScope drawScope = (DrawScope) obj;
                Canvas canvas = drawScope.getDrawContext().getCanvas();
                // Bounds are reset to the current draw size on every draw, with each dimension
                // rounded to the nearest integer; for example, a 100.4 by 50.6 size gives bounds
                // 0, 0, 100, 51.
                drawable.setBounds(0, 0, kotlin.math.MathKt.roundToInt(Size.getWidth_impl(drawScope.getSize_NH_jbRc())), kotlin.math.MathKt.roundToInt(Size.getHeight_impl(drawScope.getSize_NH_jbRc())));
                // The Drawable paints onto the platform Canvas that backs the Compose canvas.
                drawable.draw(AndroidCanvas_androidKt.getNativeCanvas(canvas));
                return unit;
            }
            case 2:
                ((LayoutCoordinates[]) obj2)[0] = (LayoutCoordinates) obj;
                return unit;
            case 3: {
                WhiteNoiseViewModel whiteNoiseViewModel = (WhiteNoiseViewModel) obj2;
                String str = ((WhiteNoiseScene) obj).id;
                kotlinx.coroutines.flow.MutableStateFlow state = whiteNoiseViewModel.state;
                // handleUnavailable is called only when no unlock is in progress, and a true
                // result stops the selection before the load state is read.
                if (!((WhiteNoiseUiState) state.getValue()).isUnlocking && !whiteNoiseViewModel.handleUnavailable()) {
                    HomeState homeState = ((WhiteNoiseUiState) state.getValue()).loadState;
                    Object match = null;
                    // Only a HomeContent load state carries home data; any other state, or null
                    // data, returns without selecting.
                    HomeContent homeContent = homeState instanceof HomeContent ? (HomeContent) homeState : null;
                    if (homeContent != null) {
                        WhiteNoiseHomeData whiteNoiseHomeData = homeContent.data;
                        if (whiteNoiseHomeData != null) {
                            WhiteNoiseListeningProgress progress = whiteNoiseHomeData.progress;
                            // Only a locked, unlockable scene is selected while today's unlock is still unused
                            if (progress.canUnlockAnyToday && !progress.todayUnlockUsed) {
                                Iterable values = (Iterable) whiteNoiseHomeData.categories.values();
                                // Each element produced by the iterator built over the category
                                // values is treated as a WhiteNoiseScene candidate.
                                kotlin.io.i_2 scenes = wj.m.L(new kotlin.io.m(values, 5));
                                wj.f itr = new wj.f(scenes);
                                while (itr.hasNext()) {
                                    Object next = itr.next();
                                    WhiteNoiseScene candidate = (WhiteNoiseScene) next;
                                    // The first candidate whose id matches and that is still
                                    // locked and unlockable is taken; an already unlocked scene
                                    // with the same id is passed over.
                                    if (candidate.id.equals(str) && !candidate.isUnlocked && candidate.canUnlock) {
                                        match = next;
                                        break;
                                    }
                                }
                                WhiteNoiseScene whiteNoiseScene = (WhiteNoiseScene) match;
                                // No qualifying candidate means nothing is selected.
                                if (whiteNoiseScene == null) {
                                    return unit;
                                }
                                whiteNoiseViewModel.selectSound(whiteNoiseScene, true);
                                return unit;
                            }
                        }
                    }
                }
                return unit;
            }
            default: {
                WhiteNoiseSleepSettingsActivity whiteNoiseSleepSettingsActivity = (WhiteNoiseSleepSettingsActivity) obj2;
                // The argument is the new switch value: false disables bedtime at once, while true
                // enables it only when notifications are enabled for the activity's context.
                if (!(Boolean) obj) {
                    int flags = WhiteNoiseSleepSettingsActivity.DEFAULT_FLAGS;
                    whiteNoiseSleepSettingsActivity.getViewModel().disableBedtime();
                } else {
                    int flags = WhiteNoiseSleepSettingsActivity.DEFAULT_FLAGS;
                    if (NotificationManagerCompat.from(whiteNoiseSleepSettingsActivity).areNotificationsEnabled()) {
                        whiteNoiseSleepSettingsActivity.getViewModel().enableBedtime();
                    } else {
                        // With notifications off, bedtime is not enabled; instead the gate records
                        // a prompt for today and the settings state is replaced with a modified
                        // copy.
                        WhiteNoiseSleepSettingsViewModel viewModel = whiteNoiseSleepSettingsActivity.getViewModel();
                        viewModel.notificationGate.markPromptedToday();
                        kotlinx.coroutines.flow.MutableStateFlow flow = viewModel.state;
                        Object value;
                        // Loops, rereading the current value and building a fresh copy from it,
                        // until flow.i returns true.
                        while (!flow.i(value = flow.getValue(), SleepSettingsUiState.copy((SleepSettingsUiState) value, false, null, null, false, false, true, null, 95))) {
                        }
                    }
                }
                return unit;
            }
        }
    }
}
