package app.home.workflow;

import app.base.TwoPhaseTask;
import app.greeting.StateStartEvent;
import app.greeting.StateStopEvent;
import app.greeting.WorkflowService;

import com.soltarex.somo.feature.home.model.SomoWorkflowStateIdentifier;

import reflection.n_2;

import app.dispatch4.f0;
import app.dispatch4.n0;
import app.dispatch4.y1;

/**
 * Ready state: start only emits its event and launches nothing, so only stop uses the scope built
 * here.
 */
public final class ReadyWorkflowState
        extends TwoPhaseTask {


    public final WorkflowService host;
    public final dk.e scope;
    public ReadyWorkflowState(WorkflowService workflowService) {

        super(SomoWorkflowStateIdentifier.READY.getId());
        this.host = workflowService;
        y1 job = f0.d();
        // Reading this field initialises the dispatcher holder class
        fk.f defaultDispatcher = n0.a;
        this.scope = f0.b(com.facebook.imagepipeline.nativecode.b.J(job, n_2.a));
    }

    @Override
    public void start() {
        host.emit(new StateStartEvent(code) );
    }

    @Override
    public void stop() {
        // Stop emits its event before it hands the scope to f0.g.
        host.emit( new StateStopEvent(code) );
        f0.g(scope, null);
    }

}
