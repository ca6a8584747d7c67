/*
 * Suspension frame for a sync-completed collector's emit. On resume it records the delivered
 * result, marks itself as resumed through label and calls the collector's refreshAfterSync with
 * itself.
 */
package app.chat.coroutines;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.soltarex.somo.feature.chat.viewmodel.ConversationViewModel$observeSyncCompleted$1$1", f = "ConversationViewModel.kt", l = {545}, m = "emit")
public final class ObserveSyncCompletedContinuation extends ContinuationImpl {
    public SyncCompletedCollector flowCollector;
    public Object result;
    public int label;
    public final SyncCompletedCollector<Object> collector;

    public ObserveSyncCompletedContinuation(SyncCompletedCollector<Object> collector, Continuation<? super ObserveSyncCompletedContinuation> continuation) {
        super((Continuation) continuation);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return collector.refreshAfterSync(this);
    }
}
