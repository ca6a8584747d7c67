/*
 * Handles one UI event from a view model. A ShowToast event has its message shown through the
 * captured SomoToastState, and any other event is ignored. create builds a fresh instance holding
 * the event, invoke runs that instance at once, and invokeSuspend reads the stored event. The body
 * never suspends.
 */
package login.ui;

import com.soltarex.somo.basework.common.BaseViewModel;
import com.soltarex.somo.basework.common.ui.toast.SomoToastState;

import kotlin.jvm.functions.Function2;

public final class ShowToastCollector extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<BaseViewModel.UiEvent, kotlin.coroutines.Continuation, Object> {
    public final com.soltarex.somo.basework.common.ui.toast.SomoToastState $toastState;
    /**
     * Set only by create; invokeSuspend reads the event from here.
     */
    public Object event;

    public ShowToastCollector(com.soltarex.somo.basework.common.ui.toast.SomoToastState state, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$toastState = state;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object event, kotlin.coroutines.Continuation continuation) {
        ShowToastCollector showToastCollector = new ShowToastCollector(this.$toastState, continuation);
        // On an instance not made through create this field stays null, the instanceof check
        // fails, and nothing is shown.
        showToastCollector.event = event;
        return showToastCollector;
    }

    @Override
    public final Object invoke(BaseViewModel.UiEvent uiEvent, kotlin.coroutines.Continuation continuation) {
        ShowToastCollector showToastCollector = (ShowToastCollector) create(uiEvent, continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        showToastCollector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        BaseViewModel.UiEvent event = (BaseViewModel.UiEvent) this.event;
        // Events of any other type pass through with no effect.
        if (event instanceof BaseViewModel.UiEvent.ShowToast) {
            String message = ((BaseViewModel.UiEvent.ShowToast) event).getMessage();
            this.$toastState.show(message);
        }
        return kotlin.Unit.INSTANCE;
    }
}
