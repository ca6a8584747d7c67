/*
 * Runs a per-user workflow state machine. start installs the default state and launches a job that
 * refreshes the remaining image count; transitionTo replaces the current TwoPhaseTask, stopping
 * the old state before starting the new one. Observers read the current state identifier through
 * workflowState and polling events through cardFlow, which emit feeds. The unfinished task and the
 * last card id live in a SharedPreferences file whose name includes userId, so they follow
 * whichever user start recorded.
 */
package app.greeting;

import android.content.Context;
import android.content.SharedPreferences;

import app.base.TwoPhaseTask;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.channels.BufferOverflow;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import app.focus.sync.CardSaveCoroutine;

import app.home.workflow.DefaultWorkflowState;
import app.home.workflow.LogOutWorkflowState;
import app.home.workflow.ReadyWorkflowState;
import app.home.workflow.SaveCardWorkflowState;
import app.home.workflow.TryingState;
import app.home.workflow.WorkingState;

import com.google.gson.Gson;
import com.soltarex.somo.basework.common.utils.SomoLog;
import com.soltarex.somo.feature.home.model.SomoDialogueResponse;
import com.soltarex.somo.feature.home.model.SomoPollingResponse;
import com.soltarex.somo.feature.home.model.SomoUnfinishedTask;
import com.soltarex.somo.feature.home.model.SomoWorkflowStateIdentifier;

import home.repository.HomeRepository;

import kotlinx.coroutines.CoroutineScope;


import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.StringsKt;

import java.util.concurrent.locks.ReentrantLock;

import kotlin.NoWhenBranchMatchedException;

public final class WorkflowService {
    public final Context context;
    public final HomeRepository stateStore;
    public final CoroutineScope scope;
    public String userId;
    public final Gson gson;
    public final MutableSharedFlow<PollingEvent> cardUpdates;
    public final SharedFlow<PollingEvent> cardFlow;
    /**
     * Set by the first start; later start calls return early, so the first userId is kept.
     */
    public boolean started;
    public final ReentrantLock lock;
    /** The running state object; null before start. */
    public TwoPhaseTask currentState;
    public final MutableStateFlow<Boolean> loadingMutable;
    public final MutableStateFlow<Boolean> savingMutable;
    public final MutableStateFlow<SomoWorkflowStateIdentifier> state;
    public final StateFlow<SomoWorkflowStateIdentifier> workflowState;
    public Long currentCardId;
    public Long lastCardId;
    public Long lastEventId;
    public String workingContent;
    public Job workflowJob;
    /** The job of the running state (polling, trying). */
    public Job cancellableJob;
    public boolean paused;
    public CardSaveCoroutine saveCoroutine;
    public int errorCount;
    public boolean isPolling;
    public boolean isTrying;
    public Object fetchResult;
    public SomoPollingResponse pollingResponse;
    public String lastUserContent;
    public Long lastUserContentCardId;
    /** Image generations left today, as /api/task/info last said; guarded by countLock. */
    public final ReentrantLock countLock = new ReentrantLock();
    public int remainingCount;
    public boolean remainingCountCached;

    public WorkflowService(Context context, HomeRepository stateStore) {
        this.context = context;
        this.stateStore = stateStore;
        this.userId = "";
        this.gson = new Gson();
        // No replay and 64 buffer slots, so subscribers that join late miss earlier events.
        this.cardUpdates = SharedFlowKt.MutableSharedFlow(0, 64, BufferOverflow.SUSPEND);
        this.cardFlow = FlowKt.asSharedFlow(cardUpdates);
        this.lock = new ReentrantLock();
        this.loadingMutable = StateFlowKt.MutableStateFlow(Boolean.FALSE);
        FlowKt.asStateFlow(loadingMutable);
        this.savingMutable = StateFlowKt.MutableStateFlow(Boolean.FALSE);
        FlowKt.asStateFlow(savingMutable);
        this.state = StateFlowKt.MutableStateFlow(SomoWorkflowStateIdentifier.DEFAULT);
        this.workflowState = FlowKt.asStateFlow(state);
        // The SupervisorJob stops one failed child from cancelling the scope's other coroutines;
        // work runs on the main dispatcher.
        CompletableJob supervisor = SupervisorKt.SupervisorJob(null);
        this.scope = CoroutineScopeKt.CoroutineScope(supervisor.plus(kotlinx.coroutines.Dispatchers.getMain()));
    }

    /**
     * Removes only the current user's saved task, since prefs is chosen by userId; apply writes in
     * the background.
     */
    public final void clearUnfinishedTask() {
        prefs().edit().remove("unfinishSomoTask").apply();
    }

    /**
     * tryEmit never suspends; when the 64-slot buffer is full because a subscriber has not caught
     * up, the event is dropped.
     */
    public final void emit(PollingEvent event) {
        cardUpdates.tryEmit(event);
    }

    /** Preferences are kept per user. */
    public final SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE; with userId "u1" the file is somo_workflow_prefs_u1.
        return context.getSharedPreferences("somo_workflow_prefs_" + userId, 0);
    }

    /**
     * Only the first call acts. It records userId, starts the default state directly (transitionTo
     * starts nothing while currentState is null) and launches the remaining-count refresh.
     */
    public final void start(String userId) {
        if (started) {
            return;
        }

        this.userId = userId;

        DefaultWorkflowState defaultWorkflowState = new DefaultWorkflowState(this);
        defaultWorkflowState.start();
        currentState = defaultWorkflowState;
        state.setValue(SomoWorkflowStateIdentifier.DEFAULT);
        started = true;
        Job workflowJob = this.workflowJob;
        if (workflowJob != null) {
            workflowJob.cancel(null);
        }
        this.workflowJob = BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (coroutineScope, continuation) -> new RemainingCountRefresher(this, 0).run(continuation));
    }

    public final void saveUnfinishedTask(long cardId, long eventId, String content) {
        // The JSON record holds the card and event ids, the content, the save time in milliseconds
        // and a true flag, stored under unfinishSomoTask.
        String taskJson = gson.toJson(new SomoUnfinishedTask(cardId, eventId, content, System.currentTimeMillis(), true));
        prefs().edit().putString("unfinishSomoTask", taskJson).apply();
        this.lastUserContent = content;
        this.lastUserContentCardId = cardId;
        String message = "[SomoWorkflowService] saveUnfinishedTask: cardId=" + cardId;
        // Only the content's length and first 40 characters are logged.
        SomoLog.INSTANCE.d("SomoCardContent", message + " eventId=" + eventId + " isTry=true userContentLen=" + content.length() + " preview='" + StringsKt.take(content, 40) + "'");
    }

    /**
     * A null id removes the key instead of writing it, since putLong needs a primitive value.
     */
    public final void saveLastCardId(Long cardId) {
        if (cardId != null) {
            prefs().edit().putLong("somoLastCardId", cardId).apply();
            return;
        }
        prefs().edit().remove("somoLastCardId").apply();
    }

    /**
     * Starts the service first if needed, reusing the userId already set, then records the card,
     * event and content and enters WORKING.
     */
    public final void startWorking(long cardId, long eventId, String content) {
        if (!started) {
            start(userId);
        }
        // Assigned before transitionTo starts the new state, so they are already in place when it
        // starts.
        lastCardId = cardId;
        lastEventId = eventId;
        workingContent = content;
        transitionTo(SomoWorkflowStateIdentifier.WORKING);
    }

    /**
     * Builds a fresh state object for id and installs it only when it differs from the current one
     * or must always restart. It publishes id to state in every case.
     */
    public final void transitionTo(SomoWorkflowStateIdentifier id) {
        TwoPhaseTask next;
        switch (id) {
            case DEFAULT:
                next = new DefaultWorkflowState(this);
                break;
            case READY:
                next = new ReadyWorkflowState(this);
                break;
            case WORKING:
                next = new WorkingState(this);
                break;
            case DONE:
                // DONE and TRYED share SaveCardWorkflowState and are told apart by their
                // identifier id and a final argument of 0 or 1.
                next = new SaveCardWorkflowState(SomoWorkflowStateIdentifier.DONE.getId(), this, 0);
                break;
            case TRYING:
                next = new TryingState(this);
                break;
            case TRYED:
                next = new SaveCardWorkflowState(SomoWorkflowStateIdentifier.TRYED.getId(), this, 1);
                break;
            case LOG_OUT:
                next = new LogOutWorkflowState(this);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        // While currentState is null, no state is stopped or started, yet state still reports id.
        TwoPhaseTask target = currentState;
        if (target != null) {
            // States with code 2 or 4 are restarted even when already current
            boolean alwaysRestart = next.code == 2 || next.code == 4;

            // If the current and next codes are both 3, next is discarded and the running state
            // keeps going; if both are 2, the old state is stopped and the new one started.
            if (next.code != target.code || alwaysRestart) {
                target.stop();
                currentState = next;
                next.start();
            }
        }
        state.setValue(id);
    }

    /**
     * Logs the old and new ids, records the response's card and event ids, and persists the card
     * id; a null card id clears the stored one through saveLastCardId.
     */
    public final void updateDialogueResponse(SomoDialogueResponse response) {
        String message = "[service] updateDialogueResponse new(cardId=" + response.getCardId() + " eventId=" + response.getEventId() + ") prev(cardId=" + this.lastCardId + " eventId=" + this.lastEventId + ")";
        SomoLog.INSTANCE.d("SomoReplaceImg", message);

        this.lastCardId = response.getCardId();
        this.lastEventId = response.getEventId();
        saveLastCardId(response.getCardId());
    }
}
