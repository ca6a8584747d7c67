/*
 * Zero-argument callback bound to a MainActivity; index chooses its action. The actions are:
 * starting a mindfulness flow from the home entry, looking up or acting on the launcher's active
 * flow job, posting a MainActivityAction to the decor view, returning the activity's retry count,
 * or clearing the window background.
 */
package com.soltarex.somo;

import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessSource;

import app.mindfulness.launcher.MindfulnessLauncher;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MainActivityDispatcher implements Function0 {

    public final int index;

    public final MainActivity activity;

    public MainActivityDispatcher(MainActivity mainActivity, int i) {
        this.index = i;
        this.activity = mainActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.index) {
            case 0:
                MainActivity mainActivity = this.activity;
                MindfulnessLauncher mindfulnessLauncher = mainActivity.trackingConfig;
                if (mindfulnessLauncher == null) {
                    mindfulnessLauncher = null;
                }
                // Opens the flow with source HOME_ENTRY and returns whatever launch returns.
                return MindfulnessLauncher.launch(mindfulnessLauncher, mainActivity, MindfulnessSource.HOME_ENTRY, null, null, null, false, null, 2044);
            case 1:
                int i = MainActivity.initialValue;
                MainActivity mainActivity2 = this.activity;
                // Posting to the decor view runs MainActivityAction in mode 1 later from the
                // view's message queue, not inside this call.
                mainActivity2.getWindow().getDecorView().post(new MainActivityAction(mainActivity2, 1));
                return unit;
            case 2:
                MainActivity mainActivity3 = this.activity;
                MindfulnessLauncher mindfulnessLauncher2 = mainActivity3.trackingConfig;
                if (mindfulnessLauncher2 == null) {
                    mindfulnessLauncher2 = null;
                }
                // Returns the job from findActiveFlow unchanged, which may be null.
                return mindfulnessLauncher2.findActiveFlow(mainActivity3);
            case 3:
                MainActivity mainActivity4 = this.activity;
                MindfulnessLauncher mindfulnessLauncher3 = mainActivity4.trackingConfig;
                if (mindfulnessLauncher3 == null) {
                    mindfulnessLauncher3 = null;
                }
                kotlinx.coroutines.Job findActiveFlow = mindfulnessLauncher3.findActiveFlow(mainActivity4);
                // With no active flow job this returns null; otherwise it calls a(null) on the job
                // and returns that same job.
                if (findActiveFlow == null) {
                    return null;
                }
                findActiveFlow.a(null);
                return findActiveFlow;
            case 4:
                return this.activity.retryCount;
            default:
                // Removes the window background drawable; every index outside 0 to 4 lands here.
                this.activity.getWindow().setBackgroundDrawable(null);
                return unit;
        }
    }
}
