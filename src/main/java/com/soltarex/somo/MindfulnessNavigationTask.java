/*
 * Runnable that opens a mindfulness screen on MainActivity according to a practice mode. A null
 * mode or PRACTICE_TODAY opens practice from BRACELET_TODAY without the text. MAKEUP opens
 * practice and REVIEW opens the result view, and both pass the text. DISABLED opens nothing.
 */
package com.soltarex.somo;

import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessOpenMode;
import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessSource;

import app.mindfulness.launcher.MindfulnessLauncher;
import app.widget.mindfulness.PracticeMode;

import kotlin.NoWhenBranchMatchedException;

public final class MindfulnessNavigationTask implements Runnable {

    public final PracticeMode mode;

    public final MainActivity activity;

    /**
     * Passed to the launcher only in the MAKEUP and REVIEW cases; today's practice ignores it.
     */
    public final String text;

    public MindfulnessNavigationTask(MainActivity mainActivity, PracticeMode practiceMode, String str) {
        this.activity = mainActivity;
        this.mode = practiceMode;
        this.text = str;
    }

    @Override
    public final void run() {
        int i = MainActivity.initialValue;
        MainActivity mainActivity = this.activity;
        PracticeMode practiceMode = this.mode;
        // Any failure while opening the mindfulness screen is ignored.
        try {
            // A null mode is handled before the switch, so it takes the today path and the switch
            // only sees non-null modes.
            if (practiceMode == null || practiceMode == PracticeMode.PRACTICE_TODAY) {
                MindfulnessLauncher todayLauncher = mainActivity.trackingConfig;
                if (todayLauncher == null) {
                    todayLauncher = null;
                }
                MindfulnessLauncher.launch(todayLauncher, mainActivity, MindfulnessSource.BRACELET_TODAY, MindfulnessOpenMode.PRACTICE, null, null, false, null, 2040);
                return;
            }
            String str = this.text;
            switch (practiceMode) {
                case MAKEUP:
                    MindfulnessLauncher mindfulnessLauncher = mainActivity.trackingConfig;
                    if (mindfulnessLauncher == null) {
                        mindfulnessLauncher = null;
                    }
                    MindfulnessLauncher.launch(mindfulnessLauncher, mainActivity, MindfulnessSource.BRACELET_MAKEUP, MindfulnessOpenMode.PRACTICE, null, str, false, null, 2024);
                    return;
                case REVIEW:
                    MindfulnessLauncher mindfulnessLauncher2 = mainActivity.trackingConfig;
                    if (mindfulnessLauncher2 == null) {
                        mindfulnessLauncher2 = null;
                    }
                    // Review opens in RESULT mode from the timeline source, unlike the two
                    // practice cases, which open in PRACTICE mode.
                    MindfulnessLauncher.launch(mindfulnessLauncher2, mainActivity, MindfulnessSource.TIMELINE_REVIEW, MindfulnessOpenMode.RESULT, null, str, false, null, 2016);
                    return;
                case DISABLED:
                    return;
                default:
                    // Any other mode throws here, and the surrounding catch swallows the
                    // exception, so an unknown mode opens nothing.
                    throw new NoWhenBranchMatchedException();
            }
        } catch (Throwable ignored) {
        }
    }
}
