/*
 * Records the card the workflow has just finished with, in one of two variants chosen by the
 * constructor's variant argument. Both variants emit a start event and call saveCurrentCard. That
 * method reads the injected save coroutine, the polling response and the last card id from the
 * host, picks the card's text, and launches the write on an IO-backed scope. Variant 0 passes
 * isTry false. Any other value passes true and also launches a save of the response's motion
 * history. Stop emits only the stop event in either variant.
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
import app.focus.sync.CardSaveCoroutine;
import app.greeting.StateStartEvent;
import app.greeting.StateStopEvent;
import app.greeting.WorkflowService;

import com.soltarex.somo.basework.common.utils.SomoLog;
import com.soltarex.somo.feature.home.model.SomoMotionHistory;
import com.soltarex.somo.feature.home.model.SomoPollingResponse;
import com.soltarex.somo.feature.home.model.SomoUnfinishedTask;

import java.util.List;


/**
 * Somo 工作流 State: 记录已保存卡片
 */
public final class SaveCardWorkflowState extends TwoPhaseTask {
    /**
     * 0 selects the done variant; every other value selects the tried variant, in both start and
     * stop.
     */
    public final int variant;
    public final WorkflowService host;
    public final CoroutineScope scope;

    public SaveCardWorkflowState(int id, WorkflowService workflowService, int variant) {

        super(id);
        this.variant = variant;
        this.host = workflowService;
        // Built on the IO dispatcher, unlike the other states.
        this.scope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getIO()));
    }


    @Override
    public void start() {
        switch (variant) {
            case 0: {
                host.emit(new StateStartEvent(code));
                saveCurrentCard("WorkflowState3Done", false);
                return;
            }
            default: {
                host.emit(new StateStartEvent(code));
                saveCurrentCard("WorkflowState5Tryed", true);
                // This repeats saveCurrentCard's three null checks but logs at debug level. When
                // one fails, both saves are skipped, one warning and one debug line apart.
                CardSaveCoroutine cardSaveCallback = this.host.saveCoroutine;
                if (cardSaveCallback == null) {
                    SomoLog.INSTANCE.d("WorkflowState5Tryed", "saveMotionHistory: onCardShouldSave 未注入，跳过");
                    return;
                }
                SomoPollingResponse response = this.host.pollingResponse;
                if (response == null) {
                    SomoLog.INSTANCE.d("WorkflowState5Tryed", "saveMotionHistory: pollingResponse 为空，跳过");
                    return;
                }
                Long currentCardId = this.host.lastCardId;
                if (currentCardId == null) {
                    SomoLog.INSTANCE.d("WorkflowState5Tryed", "saveMotionHistory: currentCardId 为空，跳过");
                    return;
                }
                // The id is unboxed into a local once, so the launched save gets a fixed value
                // even if host.lastCardId changes later.
                long cardIdSnapshot = currentCardId.longValue();
                Long lastEventId = this.host.lastEventId;
                long lastEventIdValue = lastEventId != null ? lastEventId.longValue() : 0L;
                List<SomoMotionHistory> motionHistory = response.getMotionHistory();
                // A null or empty history list is logged and skipped rather than launched.
                if (motionHistory == null || motionHistory.isEmpty()) {
                    SomoLog.INSTANCE.d("WorkflowState5Tryed", "saveMotionHistory: motionHistory 为空，跳过");
                } else {
                    WorkflowStateTasksKt.launchSaveMotionHistory(scope, motionHistory, cardSaveCallback, cardIdSnapshot, lastEventIdValue);
                }
                return;
            }
        }
    }

    /**
     * Both branches emit the same stop event, so stop does not depend on variant.
     */
    @Override
    public void stop() {
        switch (variant) {
            case 0: {
                host.emit(new StateStopEvent(code));
                return;
            }
            default: {
                host.emit(new StateStopEvent(code));
                return;
            }
        }
    }

    /**
     * Writes nothing and only logs a warning when cardSaver, pollingResponse or the card id is
     * null. A missing event id is sent as 0.
     */
    public void saveCurrentCard(String stageCode, boolean isTry) {
        CardSaveCoroutine cardSaveCallback = this.host.saveCoroutine;
        if (cardSaveCallback == null) {
            SomoLog.INSTANCE.w(stageCode, "onCardShouldSave 未注入，跳过 somo_cards 写入");
            return;
        }
        SomoPollingResponse response = this.host.pollingResponse;
        if (response == null) {
            SomoLog.INSTANCE.w(stageCode, "pollingResponse 为空，跳过 somo_cards 写入");
            return;
        }
        Long currentCardId = this.host.lastCardId;
        if (currentCardId == null) {
            SomoLog.INSTANCE.w(stageCode, "currentCardId 为空，跳过 somo_cards 写入");
            return;
        }
        long cardIdSnapshot = currentCardId.longValue();
        Long lastEventId = this.host.lastEventId;
        long lastEventIdValue = lastEventId != null ? lastEventId.longValue() : 0L;
        // The unfinished task is read back from this preference key as JSON. A missing key or any
        // parse exception leaves it null, so a bad stored value only removes one fallback.
        String savedContent = this.host.prefs().getString("unfinishSomoTask", null);
        SomoUnfinishedTask unfinishedTask;
        if (savedContent != null) {
            try {
                unfinishedTask = this.host.gson.fromJson(savedContent, SomoUnfinishedTask.class);
            } catch (Exception e) {
                unfinishedTask = null;
            }
        } else {
            unfinishedTask = null;
        }
        String finalContent = response.getContent();
        String lastUserContent = this.host.lastUserContent;
        Long lastUserContentCardId = this.host.lastUserContentCardId;
        // Both stay null when no unfinished task was read, and the second fallback step below is
        // then skipped.
        Long unfinishedCardId = unfinishedTask != null ? unfinishedTask.getCardId() : null;
        String unfinishedUserContent = unfinishedTask != null ? unfinishedTask.getUserContent() : null;
        // Fall back to the last user content, then the unfinished task's content, for the same card
        if (finalContent == null) {
            String contentToUse = null;
            if (lastUserContent != null) {
                // Stored text counts only when its card id equals the current one. Example:
                // lastUserContent "hi" saved for card 7 while cardIdSnapshot is 9 is ignored. The
                // unfinished task's text for card 9 is used instead, and failing that, "".
                if (lastUserContentCardId == null || lastUserContentCardId.longValue() != cardIdSnapshot) {
                    contentToUse = null;
                } else {
                    contentToUse = lastUserContent;
                }
            }
            if (contentToUse != null) {
                finalContent = contentToUse;
            } else if (unfinishedUserContent != null) {
                if (unfinishedCardId == null || unfinishedCardId.longValue() != cardIdSnapshot) {
                    contentToUse = null;
                } else {
                    contentToUse = unfinishedUserContent;
                }
                // Unfinished text that belongs to another card also ends as the empty string, not
                // null.
                finalContent = contentToUse != null ? contentToUse : "";
            } else {
                finalContent = "";
            }
        }
        // finalContent is never null here, and the length() call in the log relies on that.

        StringBuilder sb = new StringBuilder();
        // pollingContentNull is read from the response again, not from finalContent, so the log
        // shows whether the text came from a fallback.
        sb.append('[').append(stageCode).append("] saveCurrentCard: cardId=").append(cardIdSnapshot).append(" isTry=").append(isTry).append(" pollingContentNull=").append(response.getContent() == null).append(" lastUserContentCardId=").append(this.host.lastUserContentCardId).append(" finalContentLen=").append(finalContent.length());
        // take returns at most the first 40 characters, so a short text is shown whole.
        sb.append(" preview='").append(kotlin.text.StringsKt.take(finalContent, 40)).append("'");
        SomoLog.INSTANCE.d("SomoCardContent", sb.toString());

        // 持久化
        WorkflowStateTasksKt.launchSaveCard(
                scope,
                cardSaveCallback,
                cardIdSnapshot,
                lastEventIdValue,
                isTry,
                finalContent,
                response,
                response.isReplaceImage(),
                response.isAigcSourceImage(),
                response.getSourceImageUrl(),
                stageCode
        );
    }


}
