package login.ui;

import com.soltarex.somo.basework.common.BaseViewModel;
import com.soltarex.somo.basework.common.ui.toast.SomoToastState;

import kotlin.jvm.functions.Function2;

public final class ShowToastCollector extends dh.i_2 implements Function2<BaseViewModel.UiEvent, bh.d_2, Object> {
    public final com.soltarex.somo.basework.common.ui.toast.SomoToastState $toastState;
    public Object event;

    /**
     * Each collected event runs on a fresh instance made by create, so the event field never
     * carries over between emissions.
     */
    public ShowToastCollector(com.soltarex.somo.basework.common.ui.toast.SomoToastState state, bh.d_2 continuation) {
        super(2, continuation);
        this.$toastState = state;
    }

    @Override
    public final bh.d_2 create(Object event, bh.d_2 continuation) {
        ShowToastCollector showToastCollector = new ShowToastCollector(this.$toastState, continuation);
        showToastCollector.event = event;
        return showToastCollector;
    }

    @Override
    public final Object invoke(BaseViewModel.UiEvent uiEvent, bh.d_2 continuation) {
        ShowToastCollector showToastCollector = (ShowToastCollector) create(uiEvent, continuation);
        wg.y_2 unit = wg.y_2.a;
        // The return value of invokeSuspend is ignored. This body never suspends and runs to
        // completion before invoke returns.
        showToastCollector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ch.a_2 coroutineSingletons = ch.a_2.COROUTINE_SUSPENDED;
        com.facebook.imagepipeline.nativecode.c_2.R(obj);
        BaseViewModel.UiEvent event = (BaseViewModel.UiEvent) this.event;
        // UiEvents other than ShowToast are dropped without effect.
        if (event instanceof BaseViewModel.UiEvent.ShowToast) {
            String message = ((BaseViewModel.UiEvent.ShowToast) event).getMessage();
            this.$toastState.show(message);
        }
        return wg.y_2.a;
    }
}
