/*
 * Turns one MessageEntity into the 27 bound values of an INSERT OR REPLACE on messages, so Room's
 * EntityInsertionAdapter can compile the SQL once and reuse it for one row or a batch. createQuery
 * fixes the column order, and bind fills placeholders 1 to 27 in that order. Under OR REPLACE, a
 * stored row that conflicts on a uniqueness constraint is deleted and the new one inserted, so the
 * row takes every value of the new entity, nulls included.
 */
package app.chatdb;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.soltarex.somo.feature.chat.data.local.entity.MessageEntity;

public final class MessageInsertOrReplaceAdapter extends EntityInsertionAdapter<MessageEntity> {
    @Override
    public String createQuery() {
        // The column list and the 27 placeholders must match bind's indices one for one, so a new
        // column needs edits in both places and in the entity.
        return "INSERT OR REPLACE INTO `messages` (`client_msg_id`,`client_seq_id`,`message_id`,`user_id`,`state`,`message_type`,`created_time`,`updated_time`,`insert_time`,`query`,`interrupt`,`replies`,`can_generate`,`card_id`,`event_id`,`image_url`,`video_url`,`city`,`weather`,`is_safe`,`progress`,`is_try`,`motion_history`,`feedback`,`is_withdraw`,`motion_text_max_length`,`motion_text`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * Room calls this once per entity. Every index 1 to 27 is bound on every call, so nothing
     * leaks from one row of a batch into the next.
     */
    @Override
    public void bind(SupportSQLiteStatement supportSQLiteStatement, MessageEntity messageEntity) {
        // clientMsgId, userId and query (indices 1, 4 and 10) have no null branch, so the entity
        // must supply non-null values for them.
        supportSQLiteStatement.bindString(1, messageEntity.getClientMsgId());
        supportSQLiteStatement.bindLong(2, messageEntity.getClientSeqId());
        // When a nullable getter returns null the column gets SQL NULL, so a message with no
        // messageId stores NULL at index 3.
        if (messageEntity.getMessageId() == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, messageEntity.getMessageId());
        }
        supportSQLiteStatement.bindString(4, messageEntity.getUserId());
        // The explicit long casts only widen int values and do not change them.
        supportSQLiteStatement.bindLong(5, (long) messageEntity.getState());
        supportSQLiteStatement.bindLong(6, (long) messageEntity.getMessageType());
        if (messageEntity.getCreatedTime() == null) {
            supportSQLiteStatement.bindNull(7);
        } else {
            // longValue runs only after the null check, so a null createdTime never reaches
            // bindLong.
            supportSQLiteStatement.bindLong(7, messageEntity.getCreatedTime().longValue());
        }
        if (messageEntity.getUpdatedTime() == null) {
            supportSQLiteStatement.bindNull(8);
        } else {
            supportSQLiteStatement.bindLong(8, messageEntity.getUpdatedTime().longValue());
        }
        supportSQLiteStatement.bindLong(9, messageEntity.getInsertTime());
        supportSQLiteStatement.bindString(10, messageEntity.getQuery());
        // Booleans map to 1 for true and 0 for false, so canGenerate false binds 0 at index 13.
        supportSQLiteStatement.bindLong(11, (long) (messageEntity.getInterrupt() ? 1 : 0));
        if (messageEntity.getReplies() == null) {
            supportSQLiteStatement.bindNull(12);
        } else {
            supportSQLiteStatement.bindString(12, messageEntity.getReplies());
        }
        supportSQLiteStatement.bindLong(13, (long) (messageEntity.getCanGenerate() ? 1 : 0));
        if (messageEntity.getCardId() == null) {
            supportSQLiteStatement.bindNull(14);
        } else {
            supportSQLiteStatement.bindLong(14, messageEntity.getCardId().longValue());
        }
        if (messageEntity.getEventId() == null) {
            supportSQLiteStatement.bindNull(15);
        } else {
            supportSQLiteStatement.bindString(15, messageEntity.getEventId());
        }
        if (messageEntity.getImageUrl() == null) {
            supportSQLiteStatement.bindNull(16);
        } else {
            supportSQLiteStatement.bindString(16, messageEntity.getImageUrl());
        }
        if (messageEntity.getVideoUrl() == null) {
            supportSQLiteStatement.bindNull(17);
        } else {
            supportSQLiteStatement.bindString(17, messageEntity.getVideoUrl());
        }
        if (messageEntity.getCity() == null) {
            supportSQLiteStatement.bindNull(18);
        } else {
            supportSQLiteStatement.bindString(18, messageEntity.getCity());
        }
        if (messageEntity.getWeather() == null) {
            supportSQLiteStatement.bindNull(19);
        } else {
            supportSQLiteStatement.bindString(19, messageEntity.getWeather());
        }
        supportSQLiteStatement.bindLong(20, (long) (messageEntity.isSafe() ? 1 : 0));
        // progress is always bound as a double, because it has no nullable form here.
        supportSQLiteStatement.bindDouble(21, messageEntity.getProgress());
        if (messageEntity.isTry() == null) {
            supportSQLiteStatement.bindNull(22);
        } else {
            // Nullable Integer fields are unwrapped only after their null check.
            supportSQLiteStatement.bindLong(22, (long) messageEntity.isTry().intValue());
        }
        if (messageEntity.getMotionHistory() == null) {
            supportSQLiteStatement.bindNull(23);
        } else {
            supportSQLiteStatement.bindString(23, messageEntity.getMotionHistory());
        }
        if (messageEntity.getFeedback() == null) {
            supportSQLiteStatement.bindNull(24);
        } else {
            supportSQLiteStatement.bindLong(24, (long) messageEntity.getFeedback().intValue());
        }
        // isWithdraw follows the same 1-or-0 mapping at index 25.
        supportSQLiteStatement.bindLong(25, (long) (messageEntity.isWithdraw() ? 1 : 0));
        if (messageEntity.getMotionTextMaxLength() == null) {
            supportSQLiteStatement.bindNull(26);
        } else {
            supportSQLiteStatement.bindLong(26, (long) messageEntity.getMotionTextMaxLength().intValue());
        }
        if (messageEntity.getMotionText() == null) {
            supportSQLiteStatement.bindNull(27);
        } else {
            supportSQLiteStatement.bindString(27, messageEntity.getMotionText());
        }
    }

    public MessageInsertOrReplaceAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }
}
