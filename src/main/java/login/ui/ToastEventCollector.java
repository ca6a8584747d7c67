/*
 * Collects view-model UI events and shows a toast through the held SomoToastState for each
 * ShowToast event; other events are ignored. emit returns Unit at once, and a value that is not a
 * UiEvent fails the cast.
 */
package login.ui;

import com.soltarex.somo.basework.common.BaseViewModel;
import com.soltarex.somo.basework.common.ui.toast.SomoToastState;

public final class ToastEventCollector implements kotlinx.coroutines.flow.FlowCollector {
    public final SomoToastState toastState;

    public ToastEventCollector(SomoToastState somoToastState) {
        this.toastState = somoToastState;
    }

    @Override
    public final Object emit(Object obj, kotlin.coroutines.Continuation continuation) {
        BaseViewModel.UiEvent uiEvent = (BaseViewModel.UiEvent) obj;
        if (uiEvent instanceof BaseViewModel.UiEvent.ShowToast) {
            String message = ((BaseViewModel.UiEvent.ShowToast) uiEvent).getMessage();
            this.toastState.show(message);
        }
        return kotlin.Unit.INSTANCE;
    }
}
