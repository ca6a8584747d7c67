package app.greeting;

import android.content.Context;
import android.content.SharedPreferences;

import app.base.TwoPhaseTask;

import app.dispatch4.CancellableJob;
import kotlinx.coroutines.CompletableJob;
import app.dispatch4.CoroutineLauncher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

import app.flow2.CardFlowChannelWrapper;
import app.flow2.CardUpdateSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import app.flow2.ReadOnlyStateFlow;
import app.flow2.StateFlowFactory;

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

import media.cache.FileCacheWrapper;

import kotlinx.coroutines.CoroutineScope;

import kotlinx.coroutines.CoroutineDispatcher;

import util.StringUtilsKt;

import java.util.concurrent.locks.ReentrantLock;

import kotlin.NoWhenBranchMatchedException;

/**
 * Runs one workflow state at a time, kept in currentHolder and mirrored to stateFlow, with
 * preferences stored per user.
 */
public final class WorkflowService {
    public final Context context;
    public final HomeRepository stateStore;
    public final CoroutineScope scope;
    public String userId;
    public final Gson gson;
    public final CardUpdateSharedFlow cardUpdates;
    public final CardFlowChannelWrapper cardFlow;
    public boolean started;
    public final ReentrantLock lock;
    public FileCacheWrapper currentHolder;
    public final MutableStateFlow loadingMutable;
    public final MutableStateFlow savingMutable;
    public final MutableStateFlow stateMutable;
    public final ReadOnlyStateFlow stateFlow;
    public Long lastCardId;
    public Long lastEventId;
    public String workingContent;
    public CancellableJob workflowJob;
    public boolean paused;
    public CardSaveCoroutine saveCoroutine;
    public int retryCount;
    public SomoPollingResponse pollingResponse;
    public String unfinishedContent;
    public Long unfinishedCardId;

    public WorkflowService(Context context, HomeRepository stateStore) {
        this.context = context;
        this.stateStore = stateStore;
        this.userId = "";
        this.gson = new Gson();
        this.cardUpdates = StateFlowFactory.mutableSharedFlow(0, 64, null, 5);
        this.cardFlow = new CardFlowChannelWrapper(cardUpdates);
        this.lock = new ReentrantLock();
        Boolean bool = false;
        this.loadingMutable = StateFlowFactory.mutableStateFlow(bool);
        new ReadOnlyStateFlow(loadingMutable);
        this.savingMutable = StateFlowFactory.mutableStateFlow(bool);
        new ReadOnlyStateFlow(savingMutable);
        this.stateMutable = StateFlowFactory.mutableStateFlow(SomoWorkflowStateIdentifier.DEFAULT);
        this.stateFlow = new ReadOnlyStateFlow(stateMutable);
        CompletableJob supervisor = CoroutineLauncher.supervisorJob();
        CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        // The supervisor job keeps one failed child from cancelling the whole scope. Work in this
        // scope runs on the main dispatcher.
        this.scope = CoroutineLauncher.createScope(com.facebook.imagepipeline.nativecode.b.J(supervisor, kotlinx.coroutines.Dispatchers.getMain()));
    }

    public final void clearUnfinishedTask() {
        prefs().edit().remove("unfinishSomoTask").apply();
    }

    public final void emit(PollingEvent event) {
        // tryEmit does not suspend, and its result is ignored, so an event it rejects is lost.
        cardUpdates.tryEmit(event);
    }

    /** Preferences are kept per user. */
    public final SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE. Calls made before start use the initial userId and therefore a
        // different file from the user's own.
        return context.getSharedPreferences("somo_workflow_prefs_" + userId, 0);
    }

    public final void start(String userId) {
        // start runs only once. A later call, even with another userId, is ignored and keeps the
        // old preferences file.
        if (started) {
            return;
        }

        this.userId = userId;

        DefaultWorkflowState defaultWorkflowState = new DefaultWorkflowState(this);
        FileCacheWrapper fileCacheWrapper = new FileCacheWrapper(13);
        fileCacheWrapper.value = defaultWorkflowState;
        // The default state is started before it becomes current and before started is set.
        defaultWorkflowState.start();
        currentHolder = fileCacheWrapper;
        stateMutable.setValue(SomoWorkflowStateIdentifier.DEFAULT);
        started = true;
        Job workflowJob = this.workflowJob;
        // Any earlier workflow job is cancelled first, so only one RemainingCountRefresher runs.
        if (workflowJob != null) {
            workflowJob.cancel(null);
        }
        this.workflowJob = CoroutineLauncher.launch(scope, null, null, new RemainingCountRefresher(this, null, 0), 3);
    }

    public final void saveUnfinishedTask(long cardId, long eventId, String content) {
        // The task is stored as JSON under unfinishSomoTask, the same key clearUnfinishedTask
        // removes.
        String s = gson.toJson(new SomoUnfinishedTask(cardId, eventId, content, 0L, true, 8, null));
        prefs().edit().putString("unfinishSomoTask", s).apply();
        // The in-memory copies match what was just written to preferences.
        this.unfinishedContent = content;
        this.unfinishedCardId = cardId;
        String str1 = "[SomoWorkflowService] saveUnfinishedTask: cardId=" + cardId;
        // The log shows the content length and a 40-character preview, not the full text.
        SomoLog.INSTANCE.d("SomoCardContent", str1 + " eventId=" + eventId + " isTry=true userContentLen=" + content.length() + " preview='" + StringUtilsKt.take(40, content) + "'");
    }

    public final void saveLastCardId(Long cardId) {
        // A null cardId removes the stored id.
        if (cardId != null) {
            prefs().edit().putLong("somoLastCardId", cardId).apply();
            return;
        }
        prefs().edit().remove("somoLastCardId").apply();
    }

    public final void startWorking(long cardId, long eventId, String content) {
        // Calling this before start starts the service with the current userId.
        if (!started) {
            start(userId);
        }
        lastCardId = cardId;
        lastEventId = eventId;
        workingContent = content;
        transitionTo(SomoWorkflowStateIdentifier.WORKING);
    }

    public final void transitionTo(SomoWorkflowStateIdentifier state) {
        TwoPhaseTask next;
        // Every call builds a new state object. DONE and TRYED share SaveCardWorkflowState and
        // differ by id and the last argument.
        switch (state) {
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
                // This is reached only if an identifier has no branch above.
                throw new NoWhenBranchMatchedException();
        }

        FileCacheWrapper fileCacheWrapper = currentHolder;
        // Before start there is no holder, so no state object runs, but the identifier below is
        // still published.
        if (fileCacheWrapper != null) {
            // States with code 2 or 4 are restarted even when already current
            boolean bool = next.code == 2 || next.code == 4;
            TwoPhaseTask target = (TwoPhaseTask) fileCacheWrapper.value;

            // The old state is stopped before the new one starts, so two states never run
            // together. When the state is kept, the newly built object is discarded.
            if (next.code != target.code || bool) {
                target.stop();
                fileCacheWrapper.value = next;
                next.start();
            }
        }
        MutableStateFlow mutableStateFlow = stateMutable;
        // The identifier is published even when the running state was kept.
        mutableStateFlow.updateState(null, state);
    }

    public final void updateDialogueResponse(SomoDialogueResponse response) {
        String str = "[service] updateDialogueResponse new(cardId=" + response.getCardId() + " eventId=" + response.getEventId() + ") prev(cardId=" + this.lastCardId + " eventId=" + this.lastEventId + ")";
        SomoLog.INSTANCE.d("SomoReplaceImg", str);

        // The new ids replace the in-memory ones and are persisted; a null cardId clears the
        // stored id.
        this.lastCardId = response.getCardId();
        this.lastEventId = response.getEventId();
        saveLastCardId(response.getCardId());
    }
}
