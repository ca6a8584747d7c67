/*
 * A singleton MessageDao that forwards every call to the DAO of the ChatDatabase held at the
 * moment of the call. Most methods use the compiled Kotlin suspend form: they take a continuation
 * and return either the COROUTINE_SUSPENDED marker or a result. Four write methods map a completed
 * result to Unit, and the rest hand back the delegate's return value unchanged. Any call made
 * before the holder has a database, or when that database returns no DAO, fails with
 * IllegalStateException.
 */
package chat;

import app.chatdb.MessageDao;

import chat.repository.BeforeSeqContinuation;
import chat.repository.LatestMessagesContinuation;

import com.soltarex.somo.feature.chat.data.local.db.ChatDatabase;
import com.soltarex.somo.feature.chat.data.local.db.ChatDatabaseHolder;
import com.soltarex.somo.feature.chat.data.local.entity.MessageEntity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlinx.coroutines.flow.Flow;

import java.util.ArrayList;
import java.util.List;

public final class MessageDaoProvider implements MessageDao {

    /**
     * This instance keeps no state, because the delegate is looked up again inside every method.
     */
    public static final MessageDaoProvider INSTANCE = new MessageDaoProvider();

    /**
     * This reads the static database field on each call, so a database set or replaced later takes
     * effect on the next call. It throws when either the database or its DAO is null.
     */
    public static MessageDao requireDao() {
        ChatDatabase db = ChatDatabaseHolder.database;
        if (db != null) {
            MessageDao dao = db.messageDao();
            if (dao != null) {
                return dao;
            }
        }
        throw new IllegalStateException(
                "ChatDatabase 未初始化，请先调用 DatabaseManager.initialize(context, userId)");
    }

    @Override
    public final Object insertMessages(ArrayList messages, Continuation continuation) {
        Object result = requireDao().insertMessages(messages, continuation);
        // The suspension marker must go back unchanged so the caller waits for the continuation.
        // Any other value means the insert has finished, and it is reported as Unit.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object updateState(String clientId, int state, UpdateStateContinuation continuation) {
        // This uses the same suspended-or-Unit mapping as insertMessages, with the raw delegate
        // result discarded once it completes.
        Object result = requireDao().updateState(clientId, state, continuation);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object updateProgress(String clientId, int progress, UpdateProgressContinuation continuation) {
        // This uses the same suspended-or-Unit mapping, so a finished progress update always
        // yields Unit.
        Object result = requireDao().updateProgress(clientId, progress, continuation);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object insertMessage(MessageEntity message, ContinuationImpl continuation) {
        Object result = requireDao().insertMessage(message, continuation);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Flow<Integer> observeCount() {
        // This is not suspending, so the DAO is looked up when observeCount is called, not when
        // the flow is collected.
        return requireDao().observeCount();
    }

    @Override
    public final Object getIdsByState(int state, Continuation<? super List<Long>> continuation) {
        // The delegate's value passes through unchanged: either the suspension marker or the id
        // list.
        return requireDao().getIdsByState(state, continuation);
    }

    @Override
    public final Object countMessages(Continuation<? super Long> continuation) {
        return requireDao().countMessages(continuation);
    }

    @Override
    public final Object deleteByClientMsgId(String clientMsgId, ContinuationImpl continuation) {
        return requireDao().deleteByClientMsgId(clientMsgId, continuation);
    }

    @Override
    public final Object getIdsByUser(String userId, ContinuationImpl continuation) {
        return requireDao().getIdsByUser(userId, continuation);
    }

    @Override
    public final Object updateUpdatedTime(long timestamp, int messageId, BeforeSeqContinuation continuation) {
        return requireDao().updateUpdatedTime(timestamp, messageId, continuation);
    }

    @Override
    public final Object queryRecent(int limit, LatestMessagesContinuation continuation) {
        return requireDao().queryRecent(limit, continuation);
    }

    @Override
    public final Object upsertAll(List entities, UpsertContinuation continuation) {
        // This passes through unchanged, so callers see the delegate's own completion value rather
        // than Unit.
        return requireDao().upsertAll(entities, continuation);
    }

    @Override
    public final Object queryLatest(int limit, QueryLatestContinuation continuation) {
        return requireDao().queryLatest(limit, continuation);
    }

    @Override
    public final Object replaceAll(List entities, UpsertContinuation continuation) {
        return requireDao().replaceAll(entities, continuation);
    }

    @Override
    public final Object getAllMessages(Continuation<? super List<MessageEntity>> continuation) {
        // Like the other pass-through methods, it returns the marker or the full message list
        // directly.
        return requireDao().getAllMessages(continuation);
    }
}
