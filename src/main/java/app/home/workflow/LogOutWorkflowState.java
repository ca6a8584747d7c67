/*
 * Runs when the workflow enters its log-out state. On start it emits the start event, wipes the
 * per-card data the host keeps between cards, resets the retry and polling counters, publishes
 * DEFAULT and releases the held job. Stop only emits the stop event.
 */
package app.home.workflow;

import app.base.TwoPhaseTask;
import app.greeting.StateStartEvent;
import app.greeting.StateStopEvent;
import app.greeting.WorkflowService;

import com.soltarex.somo.feature.home.model.SomoWorkflowStateIdentifier;

import java.util.concurrent.locks.ReentrantLock;

import kotlinx.coroutines.Job;

/**
 * Somo 工作流 State: 结束
 */
public final class LogOutWorkflowState extends TwoPhaseTask {
    public final WorkflowService host;

    public LogOutWorkflowState(WorkflowService workflowService) {
        super(SomoWorkflowStateIdentifier.LOG_OUT.getId());
        this.host = workflowService;
    }


    /**
     * Clears the per-card state, then sets host.state to DEFAULT and drops the held job.
     */
    @Override
    public void start() {
        host.emit(new StateStartEvent(code));
        host.currentCardId = null;
        host.lastCardId = null;
        host.fetchResult = null;
        host.pollingResponse = null;
        host.lastUserContent = null;
        host.lastUserContentCardId = null;
        // errorCount and isPolling are written under host.lock, so code holding the same lock sees
        // both values change at once.
        ReentrantLock lock = host.lock;
        lock.lock();
        try {
            host.errorCount = 0;
            host.isPolling = false;
        } finally {
            lock.unlock();
        }
        host.clearUnfinishedTask();
        host.saveLastCardId(null);
        host.isTrying = false;

        host.state.setValue(SomoWorkflowStateIdentifier.DEFAULT);

        // The field is set to null whether or not a job was held, so a second start finds nothing
        // to cancel.
        Job job = host.cancellableJob;
        if (job != null) {
            job.cancel(null);
        }
        host.cancellableJob = null;
    }

    @Override
    public void stop() {
        host.emit(new StateStopEvent(code));
    }
}
