/*
 * Connects one header view to a Kotlin no-argument function: each instance picks one of three
 * header callbacks by its kind code and forwards invoke to it. The callback is read from the
 * header at call time, so one assigned after this object was built is still used.
 */
package app.mindfulness3;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class ActionInvoker implements Function0 {

    public final int kind;
    public final MindfulnessStoneCollectionHeaderView headerView;

    public ActionInvoker(MindfulnessStoneCollectionHeaderView headerView, int kind) {
        this.kind = kind;
        this.headerView = headerView;
    }

    @Override
    public final Object invoke() {
        // Kind 0 runs the prefetch callback, 1 the back callback, and any other value the settings
        // callback. An unset callback does nothing, and Unit is still returned.
        switch (this.kind) {
            case 0:
                Function0 onPrefetchNeeded = this.headerView.getOnPrefetchNeeded();
                if (onPrefetchNeeded != null) {
                    onPrefetchNeeded.invoke();
                }
                return Unit.INSTANCE;
            case 1:
                Function0 onBack = this.headerView.getOnBack();
                if (onBack != null) {
                    onBack.invoke();
                }
                return Unit.INSTANCE;
            default:
                Function0 onSettings = this.headerView.getOnSettings();
                if (onSettings != null) {
                    onSettings.invoke();
                }
                return Unit.INSTANCE;
        }
    }
}
