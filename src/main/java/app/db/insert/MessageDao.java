/*
 * Declares the message table's data-access operations in compiled suspend-function form. Each
 * method takes its Kotlin continuation as the last parameter and returns Object, which is either
 * the result or the coroutine suspension marker. Several methods demand a particular continuation
 * subclass rather than a general Continuation, so only a caller holding that subclass can invoke
 * them from Java. observeMessages is the one method without a continuation and returns a Flow
 * directly.
 */
package app.db.insert;

import app.chat.continuation.MessageSyncCoroutine;
import app.chat.onboarding.ProcessContinuation;
import app.coroutine3.ResumeContinuation;

import com.soltarex.somo.feature.chat.data.local.entity.MessageEntity;
import com.soltarex.somo.feature.chat.repository.BatchSyncContinuation;
import com.soltarex.somo.feature.chat.repository.MessageCountContinuation;
import com.soltarex.somo.feature.chat.repository.PageLoadContinuation;
import com.soltarex.somo.feature.chat.repository.QueryAfterContinuation;
import com.soltarex.somo.feature.chat.repository.ReadStateUpdateContinuation;
import com.soltarex.somo.feature.chat.repository.TimestampUpdateContinuation;
import com.soltarex.somo.feature.mindfulness.h5.H5PackageCoroutine;

import java.util.ArrayList;
import java.util.List;

public interface MessageDao {
    /**
     * Takes only a continuation, so the call has no filter arguments.
     */
    Object clearAll(kotlin.coroutines.jvm.internal.ContinuationImpl continuation);

    Object deleteByChatId(String str, kotlin.coroutines.jvm.internal.ContinuationImpl continuation);

    Object deleteByIds(List list, kotlin.coroutines.jvm.internal.ContinuationImpl continuation);

    Object deleteForChat(String str, int i, kotlin.coroutines.jvm.internal.ContinuationImpl continuation);

    Object deleteOlderThan(long j, kotlin.coroutines.jvm.internal.ContinuationImpl continuation);

    /**
     * Accepts only a ResumeContinuation, and getPage, queryAfter and queryByStatus likewise take
     * caller-specific continuation classes.
     */
    Object findByLimit(int i, ResumeContinuation resumeContinuation);

    Object flowByIds(List list, kotlin.coroutines.jvm.internal.SuspendLambda continuation);

    Object getByChatId(String str, kotlin.coroutines.jvm.internal.ContinuationImpl continuation);

    Object getLatest(String str, kotlin.coroutines.jvm.internal.ContinuationImpl continuation);

    Object getPage(int i, PageLoadContinuation pageLoadContinuation);

    /**
     * Returns the Flow object itself rather than a suspended result, so callers need no coroutine
     * to obtain it.
     */
    kotlinx.coroutines.flow.Flow observeMessages();

    Object queryAfter(String str, int i, QueryAfterContinuation queryAfterContinuation);

    Object queryByStatus(int i, BatchSyncContinuation batchSyncContinuation);

    /**
     * Uses the general Continuation interface, so any coroutine can call this and the excluding
     * variant below.
     */
    Object hasAnyMessageSince(String str, long j, kotlin.coroutines.Continuation continuation);

    Object hasAnyMessageSinceExcluding(String str, long j, List list, kotlin.coroutines.Continuation continuation);

    /**
     * insertAll and upsertAll share the MessageCountContinuation type, so the same caller state
     * machine can drive either.
     */
    Object insertAll(List list, MessageCountContinuation messageCountContinuation);

    Object insertMessage(MessageEntity messageEntity, kotlin.coroutines.jvm.internal.ContinuationImpl continuation);

    Object loadAllMessages(kotlin.coroutines.jvm.internal.ContinuationImpl continuation);

    Object markRead(List list, MessageSyncCoroutine messageSyncCoroutine);

    Object queryMindfulness(int i, H5PackageCoroutine h5PackageCoroutine);

    Object replaceStatuses(ArrayList arrayList, List list, ProcessContinuation processContinuation);

    Object updateMessage(MessageEntity messageEntity, kotlin.coroutines.jvm.internal.ContinuationImpl continuation);

    /**
     * Its continuation is MessageDaoSuspendTwo, the state holder in this package with items,
     * pending and chunk fields.
     */
    Object updateRead(List list, MessageDaoSuspendTwo messageDaoSuspendTwo);

    Object updateReadState(long j, int i, ReadStateUpdateContinuation readStateUpdateContinuation);

    Object updateStatuses(ArrayList arrayList, List list, ProcessContinuation processContinuation);

    Object updateTimestamp(long j, TimestampUpdateContinuation timestampUpdateContinuation);

    Object updateWithdraw(ArrayList arrayList, List list, List list2, kotlin.coroutines.jvm.internal.ContinuationImpl continuation);

    Object upsertAll(List list, MessageCountContinuation messageCountContinuation);
}
