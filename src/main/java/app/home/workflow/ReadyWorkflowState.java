/*
 * Ready state of the workflow. start only emits a StateStartEvent with this task's code. stop
 * emits a StateStopEvent and then cancels the scope built in the constructor. No code in this
 * class launches into that scope.
 */
package app.home.workflow;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;
import kotlin.coroutines.EmptyCoroutineContext;

import app.base.TwoPhaseTask;
import app.greeting.StateStartEvent;
import app.greeting.StateStopEvent;
import app.greeting.WorkflowService;

import com.soltarex.somo.feature.home.model.SomoWorkflowStateIdentifier;



public final class ReadyWorkflowState
        extends TwoPhaseTask {


    public final WorkflowService host;
    public final CoroutineScope scope;
    public ReadyWorkflowState(WorkflowService workflowService) {

        super(SomoWorkflowStateIdentifier.READY.getId());
        this.host = workflowService;
        CompletableJob job = SupervisorKt.SupervisorJob(null);
        // Reading this field initialises the dispatcher holder class
        CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        // A SupervisorJob on the main dispatcher means one failing child does not cancel its
        // siblings.
        this.scope = CoroutineScopeKt.CoroutineScope(job.plus(Dispatchers.getMain()));
    }

    @Override
    public void start() {
        host.emit(new StateStartEvent(code) );
    }

    @Override
    public void stop() {
        // Stop emits its event before it hands the scope to cancel.
        host.emit( new StateStopEvent(code) );
        // A cancelled scope stays cancelled, so anything launched into it after a stop does not
        // run.
        CoroutineScopeKt.cancel(scope, null);
    }

}
