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



/**
 * Somo 工作流 State: 初始态
 */
public final class DefaultWorkflowState extends TwoPhaseTask {
    public final WorkflowService host;
    public final CoroutineScope scope;

    /**
     * Each instance builds its scope once. start launches into it and stop cancels it, so a
     * restarted instance reuses this same scope.
     */
    public DefaultWorkflowState(WorkflowService workflowService) {

        super(SomoWorkflowStateIdentifier.DEFAULT.getId());
        this.host = workflowService;
        CompletableJob job = SupervisorKt.SupervisorJob(null);
        // Reading this field initialises the dispatcher holder class
        CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        this.scope = CoroutineScopeKt.CoroutineScope(job.plus(Dispatchers.getMain()));
    }


    @Override
    public void start() {
        // The start event goes out before the lambda is launched.
        host.emit(new StateStartEvent(code));
        WorkflowStateTasksKt.launchSyncTaskStatus(scope, host);
    }

    @Override
    public void stop() {
        host.emit(new StateStopEvent(code));
        CoroutineScopeKt.cancel(scope, null);
    }
}
