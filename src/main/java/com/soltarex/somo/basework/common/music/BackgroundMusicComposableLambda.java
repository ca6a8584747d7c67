/*
 * Stores the arguments for one of two composable calls in a single Function2 that is called with a
 * Composer and a boxed changed mask. The first constructor sets kind 0, which calls
 * BackgroundMusicButtonKt.callBackgroundMusicButton. The second sets kind 1, which renders
 * TimelineReviewScreen. The four Object fields change meaning with kind, and each invoke branch
 * casts them back in the layout that the matching constructor wrote.
 */
package com.soltarex.somo.basework.common.music;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.emotion.detail.TimelineReviewScreenKt;

import app.mindfulness.launcher.MindfulnessLauncher;

import java.util.List;

import kotlin.jvm.functions.Function5;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class BackgroundMusicComposableLambda implements Function2 {
    public final int kind;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    public final Object fourthArg;
    public final int intArg;
    /**
     * The caller's flag bits. Kind 0 passes them through unchanged, and kind 1 sets bit 0 first.
     */
    public final int flagsArg;

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0:
                Modifier modifier = (Modifier) this.firstArg;
                String additionalBody = (String) this.secondArg;
                Integer secondarySymbolResId = (Integer) this.thirdArg;
                String notifyCount = (String) this.fourthArg;
                // The changed mask arrives boxed and is unboxed here. The button call's own return
                // value becomes this lambda's result.
                return BackgroundMusicButtonKt.callBackgroundMusicButton(modifier, additionalBody, secondarySymbolResId, notifyCount, this.intArg, this.flagsArg, (Composer) composerArg, ((Integer) changedArg).intValue());
            default:
                List records = (List) this.firstArg;
                MindfulnessLauncher onLaunchMindfulness = (MindfulnessLauncher) this.secondArg;
                // For kind 1, fourthArg holds the Function0 and thirdArg the Function5, matching
                // the second constructor's assignments.
                Function0 function0 = (Function0) this.fourthArg;
                Function5 callbacks = (Function5) this.thirdArg;
                ((Integer) changedArg).intValue();
                // The incoming changed value is unboxed and then ignored. This branch uses its own
                // flags with bit 0 set, so flags 4 becomes 5 before updateChangedFlags.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flagsArg | 1);
                TimelineReviewScreenKt.TimelineReviewScreen(records, this.intArg, onLaunchMindfulness, function0, callbacks, (Composer) composerArg, updateChangedFlags);
                // TimelineReviewScreen's result is not passed on, so this branch always yields
                // Unit.
                return Unit.INSTANCE;
        }
    }

    public BackgroundMusicComposableLambda(
            Modifier modifier,
            String str,
            Integer resId,
            String artworkUrl,
            int intArg,
            int flags
    ) {
        this.kind = 0;
        this.firstArg = modifier;
        this.secondArg = str;
        this.thirdArg = resId;
        this.fourthArg = artworkUrl;
        this.intArg = intArg;
        this.flagsArg = flags;
    }

    /**
     * Argument order differs from field order: intArg comes second, the Function0 goes into
     * fourthArg and the Function5 into thirdArg.
     */
    public BackgroundMusicComposableLambda(
            List list,
            int intArg,
            MindfulnessLauncher mindfulnessLauncher,
            Function0 function0,
            Function5 timelineCallbacks,
            int flags
    ) {
        this.kind = 1;
        this.firstArg = list;
        this.intArg = intArg;
        this.secondArg = mindfulnessLauncher;
        this.fourthArg = function0;
        this.thirdArg = timelineCallbacks;
        this.flagsArg = flags;
    }
}
