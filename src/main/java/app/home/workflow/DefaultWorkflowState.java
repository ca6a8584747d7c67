package app.home.workflow;

import app.base.TwoPhaseTask;
import app.flow.DispatchingSuspendLambda;
import app.greeting.StateStartEvent;
import app.greeting.StateStopEvent;
import app.greeting.WorkflowService;

import com.soltarex.somo.feature.home.model.SomoWorkflowStateIdentifier;

import reflection.n_2;

import app.dispatch4.f0;
import app.dispatch4.n0;
import app.dispatch4.y1;

/**
 * Somo 工作流 State: 初始态
 */
public final class DefaultWorkflowState extends TwoPhaseTask {
    public final WorkflowService host;
    public final dk.e scope;

    /**
     * Each instance builds its scope once. start launches into it and stop hands it to f0.g, so a
     * restarted instance reuses this same scope.
     */
    public DefaultWorkflowState(WorkflowService workflowService) {

        super(SomoWorkflowStateIdentifier.DEFAULT.getId());
        this.host = workflowService;
        y1 job = f0.d();
        // Reading this field initialises the dispatcher holder class
        fk.f defaultDispatcher = n0.a;
        this.scope = f0.b(com.facebook.imagepipeline.nativecode.b.J(job, n_2.a));
    }


    @Override
    public void start() {
        // The start event goes out before the lambda is launched.
        host.emit(new StateStartEvent(code));
        f0.v(scope, null, null, new DispatchingSuspendLambda(this, null, 23), 3);
    }

    @Override
    public void stop() {
        host.emit(new StateStopEvent(code));
        f0.g(scope, null);
    }
}
