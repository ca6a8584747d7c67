/*
 * Binds one MessageEntity into a full-row UPDATE OR ABORT on messages and matches the row by
 * client_msg_id. The 27 SET placeholders follow the same column order as the insert statements,
 * and a 28th carries the key for the WHERE clause. OR ABORT makes a constraint violation fail this
 * statement and undo its changes. EntityDeletionOrUpdateAdapter reports how many rows changed,
 * which is 0 when no row has that client_msg_id.
 */
package app.chatdb;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.soltarex.somo.feature.chat.data.local.entity.MessageEntity;

public final class MessageUpdateAdapter extends EntityDeletionOrUpdateAdapter<MessageEntity> {
    @Override
    public String createQuery() {
        // Keep the SET list, its placeholder count and bind's indices in step, since index 28
        // belongs to the WHERE clause.
        return "UPDATE OR ABORT `messages` SET `client_msg_id` = ?,`client_seq_id` = ?,`message_id` = ?,`user_id` = ?,`state` = ?,`message_type` = ?,`created_time` = ?,`updated_time` = ?,`insert_time` = ?,`query` = ?,`interrupt` = ?,`replies` = ?,`can_generate` = ?,`card_id` = ?,`event_id` = ?,`image_url` = ?,`video_url` = ?,`city` = ?,`weather` = ?,`is_safe` = ?,`progress` = ?,`is_try` = ?,`motion_history` = ?,`feedback` = ?,`is_withdraw` = ?,`motion_text_max_length` = ?,`motion_text` = ? WHERE `client_msg_id` = ?";
    }

    /**
     * Every index 1 to 28 is bound on every call, so no value from an earlier entity can remain.
     */
    @Override
    public void bind(SupportSQLiteStatement statement, MessageEntity entity) {
        // Index 1 writes client_msg_id from the same getter that supplies the key at 28, so the
        // key column is rewritten with its own value.
        statement.bindString(1, entity.getClientMsgId());
        statement.bindLong(2, entity.getClientSeqId());
        if (entity.getMessageId() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, entity.getMessageId());
        }
        // userId and query (indices 4 and 10) are bound with no null branch, so they must be
        // non-null.
        statement.bindString(4, entity.getUserId());
        statement.bindLong(5, (long) entity.getState());
        statement.bindLong(6, (long) entity.getMessageType());
        // A nullable Long binds NULL when absent and is unboxed only after the check.
        if (entity.getCreatedTime() == null) {
            statement.bindNull(7);
        } else {
            statement.bindLong(7, entity.getCreatedTime().longValue());
        }
        if (entity.getUpdatedTime() == null) {
            statement.bindNull(8);
        } else {
            statement.bindLong(8, entity.getUpdatedTime().longValue());
        }
        statement.bindLong(9, entity.getInsertTime());
        statement.bindString(10, entity.getQuery());
        // interrupt true binds 1 at index 11, and false binds 0.
        statement.bindLong(11, (long) (entity.getInterrupt() ? 1 : 0));
        if (entity.getReplies() == null) {
            statement.bindNull(12);
        } else {
            statement.bindString(12, entity.getReplies());
        }
        statement.bindLong(13, (long) (entity.getCanGenerate() ? 1 : 0));
        if (entity.getCardId() == null) {
            statement.bindNull(14);
        } else {
            statement.bindLong(14, entity.getCardId().longValue());
        }
        if (entity.getEventId() == null) {
            statement.bindNull(15);
        } else {
            statement.bindString(15, entity.getEventId());
        }
        if (entity.getImageUrl() == null) {
            statement.bindNull(16);
        } else {
            statement.bindString(16, entity.getImageUrl());
        }
        if (entity.getVideoUrl() == null) {
            statement.bindNull(17);
        } else {
            statement.bindString(17, entity.getVideoUrl());
        }
        if (entity.getCity() == null) {
            statement.bindNull(18);
        } else {
            statement.bindString(18, entity.getCity());
        }
        if (entity.getWeather() == null) {
            statement.bindNull(19);
        } else {
            statement.bindString(19, entity.getWeather());
        }
        statement.bindLong(20, (long) (entity.isSafe() ? 1 : 0));
        // progress is bound as a double with no null branch.
        statement.bindDouble(21, entity.getProgress());
        if (entity.isTry() == null) {
            statement.bindNull(22);
        } else {
            // Nullable Integer fields bind NULL or the widened int value.
            statement.bindLong(22, (long) entity.isTry().intValue());
        }
        if (entity.getMotionHistory() == null) {
            statement.bindNull(23);
        } else {
            statement.bindString(23, entity.getMotionHistory());
        }
        if (entity.getFeedback() == null) {
            statement.bindNull(24);
        } else {
            statement.bindLong(24, (long) entity.getFeedback().intValue());
        }
        statement.bindLong(25, (long) (entity.isWithdraw() ? 1 : 0));
        if (entity.getMotionTextMaxLength() == null) {
            statement.bindNull(26);
        } else {
            statement.bindLong(26, (long) entity.getMotionTextMaxLength().intValue());
        }
        if (entity.getMotionText() == null) {
            statement.bindNull(27);
        } else {
            statement.bindString(27, entity.getMotionText());
        }
        // Key for the WHERE clause
        statement.bindString(28, entity.getClientMsgId());
    }

    public MessageUpdateAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }
}
