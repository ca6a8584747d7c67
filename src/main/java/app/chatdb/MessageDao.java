/*
 * Declares the chat message storage operations in Kotlin suspend style. Each method, except
 * observeCount, takes a continuation as its last argument and returns Object, which under the
 * coroutine convention is either the result or a suspension marker. Callers from Kotlin see plain
 * suspend functions; Java callers must pass a continuation.
 */
package app.chatdb;

import chat.repository.BeforeSeqContinuation;
import chat.repository.LatestMessagesContinuation;

import com.soltarex.somo.feature.chat.data.local.entity.MessageEntity;

import java.util.ArrayList;
import java.util.List;

public interface MessageDao {

    /**
     * The only method that hands back its result directly, as fn.f, instead of through a
     * continuation.
     */
    fn.f<Integer> observeCount();

    /**
     * The result type is List<Long> here, while getIdsByUser leaves its element type unstated.
     */
    Object getIdsByState(int state, kotlin.coroutines.Continuation<? super List<Long>> continuation);

    Object countMessages(kotlin.coroutines.Continuation<? super Long> continuation);

    Object deleteByClientMsgId(String clientMsgId, kotlin.coroutines.Continuation continuation);

    Object insertMessages(ArrayList messages, kotlin.coroutines.Continuation continuation);

    Object updateState(String clientMsgId, int stateCode, UpdateStateContinuation continuation);

    Object updateFeedback(String clientMsgId, int feedback, UpdateFeedbackContinuation continuation);

    Object getIdsByUser(String userId, kotlin.coroutines.Continuation continuation);

    Object queryBeforeSeq(long seq, int limit, BeforeSeqContinuation continuation);

    Object queryLatest(int limit, LatestMessagesContinuation continuation);

    Object upsertAll(List messages, SaveMessagesContinuation continuation);

    Object queryRecent(int limit, RecentMessagesContinuation continuation);

    Object replaceAll(List messages, SaveMessagesContinuation continuation);

    Object getAllMessages(kotlin.coroutines.Continuation<? super List<MessageEntity>> continuation);

    Object insertMessage(MessageEntity message, kotlin.coroutines.Continuation continuation);
}
