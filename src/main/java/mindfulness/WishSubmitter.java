/*
 * Submit state holder: state starts IDLE and changes reach onStateChanged only through setState;
 * submit moves to SUBMITTING and launches the coroutine job; CLOSED makes ensureOpen abort. A
 * second submit replaces job without cancelling the first.
 */
package mindfulness;

import com.soltarex.somo.NavRouteLambda;
import com.soltarex.somo.basework.common.h5.CaseLambda;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import app.reminder.DispatchFunction;

/**
 * 冥想心愿提交协调器：提交时切换到 {@link SubmitState#SUBMITTING} 并启动惰性协程任务；
 * 状态变化时通过 onStateChanged 通知外层。
 */
public final class WishSubmitter {
    public final CoroutineScope scope;
    public final ValidityCheck onClosed;
    public final MindfulnessProgressLambda owner;
    public final NavRouteLambda bridge;
    public final CaseLambda tracker;
    public final DispatchFunction onStateChanged;

    public SubmitState state = SubmitState.IDLE;
    public Job job;

    public WishSubmitter(
            kotlinx.coroutines.CoroutineScope scope,
            ValidityCheck onClosed,
            MindfulnessProgressLambda owner,
            NavRouteLambda bridge,
            CaseLambda tracker,
            DispatchFunction onStateChanged
    ) {
        this.scope = scope;
        this.onClosed = onClosed;
        this.owner = owner;
        this.bridge = bridge;
        this.tracker = tracker;
        this.onStateChanged = onStateChanged;
    }

    // 浮层已关闭时以取消异常中止流程，否则触发回调
    public static void ensureOpen(WishSubmitter submitter) {
        // Inside a coroutine this exception counts as cancellation, not failure, so the calling
        // work stops without an error.
        if (submitter.state == SubmitState.CLOSED) {
            throw new CancellationException("Mindfulness overlay closed");
        }
        submitter.onClosed.invoke();
    }

    public void submit() {
        // State switches before the job exists, so listeners see SUBMITTING first.
        setState(SubmitState.SUBMITTING);
        // Created LAZY and started at once; job is assigned after start.
        Job submitJob = kotlinx.coroutines.BuildersKt.launch$default(scope, null, CoroutineStart.LAZY, new bk.k(this, null, 10), 1, null);
        submitJob.start();
        this.job = submitJob;
    }

    public void setState(SubmitState next) {
        // Equal states are dropped: SUBMITTING twice notifies once.
        if (state == next) {
            return;
        }
        this.state = next;
        onStateChanged.invoke(next);
    }
}
