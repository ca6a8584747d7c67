/*
 * Turns one MessageEntity into the 27 bound values of an INSERT OR IGNORE on messages, so Room's
 * EntityInsertionAdapter can compile the SQL once and reuse it for one row or many. createQuery
 * fixes the column order, and bind fills placeholders 1 to 27 in that same order. Under OR IGNORE,
 * a row that would break a uniqueness constraint is skipped and the stored row stays as it was.
 */
package app.chatdb;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.soltarex.somo.feature.chat.data.local.entity.MessageEntity;

public final class MessageInsertOrIgnoreAdapter extends EntityInsertionAdapter<MessageEntity> {
    @Override
    public String createQuery() {
        // The column list and the 27 placeholders must match bind's indices one for one, so adding
        // a column means changing both of them and the entity.
        return "INSERT OR IGNORE INTO `messages` (`client_msg_id`,`client_seq_id`,`message_id`,`user_id`,`state`,`message_type`,`created_time`,`updated_time`,`insert_time`,`query`,`interrupt`,`replies`,`can_generate`,`card_id`,`event_id`,`image_url`,`video_url`,`city`,`weather`,`is_safe`,`progress`,`is_try`,`motion_history`,`feedback`,`is_withdraw`,`motion_text_max_length`,`motion_text`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * Room calls this for each entity before executing it. Every index is bound on every call, so
     * no value carries over from the previous row of a batch.
     */
    @Override
    public void bind(SupportSQLiteStatement supportSQLiteStatement, MessageEntity messageEntity) {
        // Indices 1, 4 and 10 (clientMsgId, userId and query) are bound without a null check, so
        // those getters must return non-null values.
        supportSQLiteStatement.bindString(1, messageEntity.getClientMsgId());
        supportSQLiteStatement.bindLong(2, messageEntity.getClientSeqId());
        // A nullable field binds SQL NULL when its getter returns null, so an entity with no
        // messageId stores NULL at index 3.
        if (messageEntity.getMessageId() == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, messageEntity.getMessageId());
        }
        supportSQLiteStatement.bindString(4, messageEntity.getUserId());
        // state and messageType are ints, widened to long for binding.
        supportSQLiteStatement.bindLong(5, messageEntity.getState());
        supportSQLiteStatement.bindLong(6, messageEntity.getMessageType());
        if (messageEntity.getCreatedTime() == null) {
            supportSQLiteStatement.bindNull(7);
        } else {
            // The Long is unboxed only after the null check, so a null createdTime never reaches
            // bindLong.
            supportSQLiteStatement.bindLong(7, messageEntity.getCreatedTime());
        }
        if (messageEntity.getUpdatedTime() == null) {
            supportSQLiteStatement.bindNull(8);
        } else {
            supportSQLiteStatement.bindLong(8, messageEntity.getUpdatedTime());
        }
        supportSQLiteStatement.bindLong(9, messageEntity.getInsertTime());
        supportSQLiteStatement.bindString(10, messageEntity.getQuery());
        // Booleans become 1 or 0, so interrupt true binds 1 at index 11.
        supportSQLiteStatement.bindLong(11, messageEntity.getInterrupt() ? 1L : 0L);
        if (messageEntity.getReplies() == null) {
            supportSQLiteStatement.bindNull(12);
        } else {
            supportSQLiteStatement.bindString(12, messageEntity.getReplies());
        }
        supportSQLiteStatement.bindLong(13, messageEntity.getCanGenerate() ? 1L : 0L);
        if (messageEntity.getCardId() == null) {
            supportSQLiteStatement.bindNull(14);
        } else {
            supportSQLiteStatement.bindLong(14, messageEntity.getCardId());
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
        supportSQLiteStatement.bindLong(20, messageEntity.isSafe() ? 1L : 0L);
        // progress is bound as a double and has no null branch.
        supportSQLiteStatement.bindDouble(21, messageEntity.getProgress());
        if (messageEntity.isTry() == null) {
            supportSQLiteStatement.bindNull(22);
        } else {
            // Nullable Integer fields are unboxed after the check and widened to long.
            supportSQLiteStatement.bindLong(22, messageEntity.isTry().intValue());
        }
        if (messageEntity.getMotionHistory() == null) {
            supportSQLiteStatement.bindNull(23);
        } else {
            supportSQLiteStatement.bindString(23, messageEntity.getMotionHistory());
        }
        if (messageEntity.getFeedback() == null) {
            supportSQLiteStatement.bindNull(24);
        } else {
            supportSQLiteStatement.bindLong(24, messageEntity.getFeedback().intValue());
        }
        // isWithdraw follows the same 1-or-0 rule at index 25.
        supportSQLiteStatement.bindLong(25, messageEntity.isWithdraw() ? 1L : 0L);
        if (messageEntity.getMotionTextMaxLength() == null) {
            supportSQLiteStatement.bindNull(26);
        } else {
            supportSQLiteStatement.bindLong(26, messageEntity.getMotionTextMaxLength().intValue());
        }
        if (messageEntity.getMotionText() == null) {
            supportSQLiteStatement.bindNull(27);
        } else {
            supportSQLiteStatement.bindString(27, messageEntity.getMotionText());
        }
    }

    public MessageInsertOrIgnoreAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }
}
