/*
 * Turns one root-view hook into a no-argument function, choosing the hook by an integer code so
 * many UI actions can share one class. invoke reads the hook at call time, calls it if it is set,
 * and returns Unit. A null hook makes the call do nothing. Codes 0 to 4 read public fields and
 * codes 5 to 7 read getters. Any other value, including a negative one, goes to the delete-dialog
 * dismiss hook.
 */
package app.mindfulness3;

import com.soltarex.somo.feature.history.mindfulness.views.MindfulnessStoneCollectionRootView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StoneCollectionAction implements Function0 {

    /**
     * Fixed at construction; it picks which root-view hook invoke forwards to.
     */
    public final int action;
    public final MindfulnessStoneCollectionRootView rootView;

    /**
     * The root view is kept by reference, so hooks assigned after this object is built are still
     * picked up when invoke runs.
     */
    public StoneCollectionAction(MindfulnessStoneCollectionRootView mindfulnessStoneCollectionRootView, int i) {
        this.action = i;
        this.rootView = mindfulnessStoneCollectionRootView;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.action) {
            case 0:
                Function0 function0 = this.rootView.onRetry;
                if (function0 != null) {
                    function0.invoke();
                }
                return Unit.INSTANCE;
            case 1:
                Function0 function02 = this.rootView.onBack;
                if (function02 != null) {
                    function02.invoke();
                }
                return Unit.INSTANCE;
            case 2:
                Function0 function03 = this.rootView.onSettings;
                if (function03 != null) {
                    function03.invoke();
                }
                return Unit.INSTANCE;
            case 3:
                Function0 function04 = this.rootView.onEditNickname;
                if (function04 != null) {
                    function04.invoke();
                }
                return Unit.INSTANCE;
            case 4:
                Function0 function05 = this.rootView.onPrefetchNeeded;
                if (function05 != null) {
                    function05.invoke();
                }
                return Unit.INSTANCE;
            case 5:
                Function0 onEditModeCancel = this.rootView.getOnEditModeCancel();
                if (onEditModeCancel != null) {
                    onEditModeCancel.invoke();
                }
                return Unit.INSTANCE;
            case 6:
                Function0 onEditModeDelete = this.rootView.getOnEditModeDelete();
                if (onEditModeDelete != null) {
                    onEditModeDelete.invoke();
                }
                return Unit.INSTANCE;
            case 7:
                Function0 onDeleteDialogConfirm = this.rootView.getOnDeleteDialogConfirm();
                if (onDeleteDialogConfirm != null) {
                    onDeleteDialogConfirm.invoke();
                }
                return Unit.INSTANCE;
            // This branch takes any code above 7 or below 0, not just 8.
            default:
                Function0 onDeleteDialogDismiss = this.rootView.getOnDeleteDialogDismiss();
                if (onDeleteDialogDismiss != null) {
                    onDeleteDialogDismiss.invoke();
                }
                return Unit.INSTANCE;
        }
    }
}
