/*
 * Executes a Room query and maps the cursor's first row to a MessageEntity, giving null when
 * nothing matches. Every column index is resolved by name before any row is read, then each field
 * is read according to whether it may be NULL. Both the cursor and the statement are given up in
 * finally, on success and on failure alike.
 */
package app.chatdb;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.soltarex.somo.feature.chat.data.local.entity.MessageEntity;

import java.util.concurrent.Callable;

public final class QueryMessageEntityCallable implements Callable {
    public final MessageDao_Impl dao;
    public final RoomSQLiteQuery statement;

    public QueryMessageEntityCallable(MessageDao_Impl messageDao_Impl, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = messageDao_Impl;
        this.statement = roomSQLiteQuery;
    }

    @Override
    public final Object call() throws Exception {
        MessageEntity entity;
        // The query runs on the DAO's database without copying the cursor and without a
        // cancellation signal.
        Cursor query = DBUtil.query(this.dao.__db, this.statement, false, null);
        try {
            // A missing column makes getColumnIndexOrThrow throw before any row is read, so the
            // SELECT must include all 27 columns looked up here.
            int clientMsgIdIndex = CursorUtil.getColumnIndexOrThrow(query, "client_msg_id");
            int clientSeqIdIndex = CursorUtil.getColumnIndexOrThrow(query, "client_seq_id");
            int messageIdIndex = CursorUtil.getColumnIndexOrThrow(query, "message_id");
            int userIdIndex = CursorUtil.getColumnIndexOrThrow(query, "user_id");
            int stateIndex = CursorUtil.getColumnIndexOrThrow(query, "state");
            int messageTypeIndex = CursorUtil.getColumnIndexOrThrow(query, "message_type");
            int createdTimeIndex = CursorUtil.getColumnIndexOrThrow(query, "created_time");
            int updatedTimeIndex = CursorUtil.getColumnIndexOrThrow(query, "updated_time");
            int insertTimeIndex = CursorUtil.getColumnIndexOrThrow(query, "insert_time");
            int queryIndex = CursorUtil.getColumnIndexOrThrow(query, "query");
            int interruptIndex = CursorUtil.getColumnIndexOrThrow(query, "interrupt");
            int repliesIndex = CursorUtil.getColumnIndexOrThrow(query, "replies");
            int canGenerateIndex = CursorUtil.getColumnIndexOrThrow(query, "can_generate");
            int cardIdIndex = CursorUtil.getColumnIndexOrThrow(query, "card_id");
            int eventIdIndex = CursorUtil.getColumnIndexOrThrow(query, "event_id");
            int imageUrlIndex = CursorUtil.getColumnIndexOrThrow(query, "image_url");
            int videoUrlIndex = CursorUtil.getColumnIndexOrThrow(query, "video_url");
            int cityIndex = CursorUtil.getColumnIndexOrThrow(query, "city");
            int weatherIndex = CursorUtil.getColumnIndexOrThrow(query, "weather");
            int isSafeIndex = CursorUtil.getColumnIndexOrThrow(query, "is_safe");
            int progressIndex = CursorUtil.getColumnIndexOrThrow(query, "progress");
            int isTryIndex = CursorUtil.getColumnIndexOrThrow(query, "is_try");
            int motionHistoryIndex = CursorUtil.getColumnIndexOrThrow(query, "motion_history");
            int feedbackIndex = CursorUtil.getColumnIndexOrThrow(query, "feedback");
            int isWithdrawIndex = CursorUtil.getColumnIndexOrThrow(query, "is_withdraw");
            int motionTextMaxLengthIndex = CursorUtil.getColumnIndexOrThrow(query, "motion_text_max_length");
            int motionTextIndex = CursorUtil.getColumnIndexOrThrow(query, "motion_text");
            // If the cursor has no rows the result is null; rows after the first are never
            // visited.
            if (query.moveToFirst()) {
                // No isNull check precedes the reads of client_msg_id, user_id and query, whereas
                // every optional column gets one.
                String clientMsgId = query.getString(clientMsgIdIndex);
                long clientSeqId = query.getLong(clientSeqIdIndex);
                String messageId = query.isNull(messageIdIndex) ? null : query.getString(messageIdIndex);
                String userId = query.getString(userIdIndex);
                int state = query.getInt(stateIndex);
                int messageType = query.getInt(messageTypeIndex);
                // Checking isNull before reading keeps an absent time as null rather than turning
                // it into a number such as 0.
                Long createdTime = query.isNull(createdTimeIndex) ? null : Long.valueOf(query.getLong(createdTimeIndex));
                Long updatedTime = query.isNull(updatedTimeIndex) ? null : Long.valueOf(query.getLong(updatedTimeIndex));
                long insertTime = query.getLong(insertTimeIndex);
                String queryText = query.getString(queryIndex);
                // This flag defaults to true and is cleared only for a stored 0, so any nonzero
                // value, e.g. 5, leaves it true.
                boolean canGenerate = true;
                // interrupt, is_safe and is_withdraw hold integers; 0 gives false and every other
                // value gives true.
                boolean interrupt = query.getInt(interruptIndex) != 0;
                String replies = query.isNull(repliesIndex) ? null : query.getString(repliesIndex);
                if (query.getInt(canGenerateIndex) == 0) {
                    canGenerate = false;
                }
                // Optional columns follow one pattern: NULL gives null, otherwise the value is
                // boxed or read as a string.
                Long cardId = !query.isNull(cardIdIndex) ? Long.valueOf(query.getLong(cardIdIndex)) : null;
                String eventId = !query.isNull(eventIdIndex) ? query.getString(eventIdIndex) : null;
                String imageUrl = !query.isNull(imageUrlIndex) ? query.getString(imageUrlIndex) : null;
                String videoUrl = !query.isNull(videoUrlIndex) ? query.getString(videoUrlIndex) : null;
                String city = !query.isNull(cityIndex) ? query.getString(cityIndex) : null;
                String weather = !query.isNull(weatherIndex) ? query.getString(weatherIndex) : null;
                boolean isSafe = query.getInt(isSafeIndex) != 0;
                // progress is read unconditionally as a primitive double.
                double progress = query.getDouble(progressIndex);
                Integer isTry = !query.isNull(isTryIndex) ? Integer.valueOf(query.getInt(isTryIndex)) : null;
                String motionHistory = !query.isNull(motionHistoryIndex) ? query.getString(motionHistoryIndex) : null;
                Integer feedback = !query.isNull(feedbackIndex) ? Integer.valueOf(query.getInt(feedbackIndex)) : null;
                // This int is turned into isWithdraw below; for example, 1 becomes true.
                int withdrawFlag = query.getInt(isWithdrawIndex);
                Integer motionTextMaxLength = !query.isNull(motionTextMaxLengthIndex) ? Integer.valueOf(query.getInt(motionTextMaxLengthIndex)) : null;
                String motionText = !query.isNull(motionTextIndex) ? query.getString(motionTextIndex) : null;
                boolean isWithdraw = withdrawFlag != 0;
                // The 27 arguments must stay in the constructor's order; adjacent arguments of the
                // same type, such as city and weather, would compile in either order but would end
                // up in the wrong fields.
                entity = new MessageEntity(clientMsgId, clientSeqId, messageId, userId, state, messageType, createdTime, updatedTime, insertTime, queryText, interrupt, replies, canGenerate, cardId, eventId, imageUrl, videoUrl, city, weather, isSafe, progress, isTry, motionHistory, feedback, isWithdraw, motionTextMaxLength, motionText);
            } else {
                entity = null;
            }
            return entity;
        } finally {
            // The cursor is closed even when mapping throws partway through a row.
            query.close();
            // Releasing hands the statement back to Room, so it cannot be executed again
            // afterwards.
            this.statement.release();
        }
    }
}
