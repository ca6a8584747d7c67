/*
 * Writes a MessageEntity back to its messages row with one UPDATE OR ABORT that sets all 38
 * columns and matches on client_msg_id. Room's EntityDeletionOrUpdateAdapter compiles the query
 * once, calls bind for each entity and then executes it. bind must therefore fill every
 * placeholder from 1 to 39 in the order the SET list names the columns.
 */
package app.db.insert;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.soltarex.somo.feature.chat.data.local.entity.MessageEntity;

public final class MessageUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    public MessageUpdateAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // OR ABORT means a constraint failure undoes this statement's changes and raises an error.
        // Adding or moving a column means changing this list, the bind indices and the WHERE index
        // at 39 together.
        return "UPDATE OR ABORT `messages` SET `client_msg_id` = ?,`client_seq_id` = ?,`message_id` = ?,`user_id` = ?,`state` = ?,`message_type` = ?,`created_time` = ?,`updated_time` = ?,`insert_time` = ?,`query` = ?,`interrupt` = ?,`replies` = ?,`can_generate` = ?,`card_id` = ?,`event_id` = ?,`image_url` = ?,`video_url` = ?,`city` = ?,`weather` = ?,`is_safe` = ?,`progress` = ?,`is_try` = ?,`motion_history` = ?,`feedback` = ?,`is_withdraw` = ?,`motion_text_max_length` = ?,`motion_text` = ?,`mindfulness_component_payload` = ?,`live_postcard_template_variant_id` = ?,`source_image_file_id` = ?,`source_image_url` = ?,`template_preview_url` = ?,`remote_source_image_url` = ?,`is_aigc_source_image` = ?,`aigc_source_image_url` = ?,`white_noise_component_payload` = ?,`protocol_extra` = ?,`outgoing_request_json` = ? WHERE `client_msg_id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entityObj) {
        MessageEntity entity = (MessageEntity) entityObj;
        // client_msg_id, user_id and query go straight to bindString with no null check. The
        // nullable wrapper fields below bind SQL NULL when their value is absent.
        statement.bindString(1, entity.getClientMsgId());
        statement.bindLong(2, entity.getClientSeqId());
        if (entity.getMessageId() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, entity.getMessageId());
        }
        statement.bindString(4, entity.getUserId());
        statement.bindLong(5, entity.getState());
        statement.bindLong(6, entity.getMessageType());
        // Boxed times are checked for null before they are unboxed; binding without the check
        // would throw NullPointerException on a missing value.
        if (entity.getCreatedTime() == null) {
            statement.bindNull(7);
        } else {
            statement.bindLong(7, entity.getCreatedTime());
        }
        if (entity.getUpdatedTime() == null) {
            statement.bindNull(8);
        } else {
            statement.bindLong(8, entity.getUpdatedTime());
        }
        statement.bindLong(9, entity.getInsertTime());
        statement.bindString(10, entity.getQuery());
        // Booleans are stored as 1 or 0: a true interrupt binds 1.
        statement.bindLong(11, entity.getInterrupt() ? 1L : 0L);
        if (entity.getReplies() == null) {
            statement.bindNull(12);
        } else {
            statement.bindString(12, entity.getReplies());
        }
        statement.bindLong(13, entity.getCanGenerate() ? 1L : 0L);
        if (entity.getCardId() == null) {
            statement.bindNull(14);
        } else {
            statement.bindLong(14, entity.getCardId());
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
        statement.bindLong(20, entity.isSafe() ? 1L : 0L);
        // progress is the only column here bound with bindDouble.
        statement.bindDouble(21, entity.getProgress());
        // isTry returns a boxed value, so a null leaves is_try as NULL rather than 0.
        if (entity.isTry() == null) {
            statement.bindNull(22);
        } else {
            statement.bindLong(22, entity.isTry().intValue());
        }
        if (entity.getMotionHistory() == null) {
            statement.bindNull(23);
        } else {
            statement.bindString(23, entity.getMotionHistory());
        }
        if (entity.getFeedback() == null) {
            statement.bindNull(24);
        } else {
            statement.bindLong(24, entity.getFeedback().intValue());
        }
        // is_withdraw follows the same 1 or 0 rule; only rows with 0 pass the filter in
        // MessageDaoImpl.updateTimestamp.
        statement.bindLong(25, entity.isWithdraw() ? 1L : 0L);
        if (entity.getMotionTextMaxLength() == null) {
            statement.bindNull(26);
        } else {
            statement.bindLong(26, entity.getMotionTextMaxLength().intValue());
        }
        if (entity.getMotionText() == null) {
            statement.bindNull(27);
        } else {
            statement.bindString(27, entity.getMotionText());
        }
        if (entity.getMindfulnessComponentPayload() == null) {
            statement.bindNull(28);
        } else {
            statement.bindString(28, entity.getMindfulnessComponentPayload());
        }
        if (entity.getLivePostcardTemplateVariantId() == null) {
            statement.bindNull(29);
        } else {
            statement.bindString(29, entity.getLivePostcardTemplateVariantId());
        }
        if (entity.getSourceImageFileId() == null) {
            statement.bindNull(30);
        } else {
            statement.bindString(30, entity.getSourceImageFileId());
        }
        if (entity.getSourceImageUrl() == null) {
            statement.bindNull(31);
        } else {
            statement.bindString(31, entity.getSourceImageUrl());
        }
        if (entity.getTemplatePreviewUrl() == null) {
            statement.bindNull(32);
        } else {
            statement.bindString(32, entity.getTemplatePreviewUrl());
        }
        if (entity.getRemoteSourceImageUrl() == null) {
            statement.bindNull(33);
        } else {
            statement.bindString(33, entity.getRemoteSourceImageUrl());
        }
        // The nullable Boolean maps to three states: null binds NULL, true binds 1 and false binds
        // 0.
        Boolean aigc = entity.isAigcSourceImage();
        Integer aigcValue = aigc == null ? null : (aigc ? 1 : 0);
        if (aigcValue == null) {
            statement.bindNull(34);
        } else {
            statement.bindLong(34, aigcValue.intValue());
        }
        if (entity.getAigcSourceImageUrl() == null) {
            statement.bindNull(35);
        } else {
            statement.bindString(35, entity.getAigcSourceImageUrl());
        }
        if (entity.getWhiteNoiseComponentPayload() == null) {
            statement.bindNull(36);
        } else {
            statement.bindString(36, entity.getWhiteNoiseComponentPayload());
        }
        if (entity.getProtocolExtra() == null) {
            statement.bindNull(37);
        } else {
            statement.bindString(37, entity.getProtocolExtra());
        }
        if (entity.getOutgoingRequestJson() == null) {
            statement.bindNull(38);
        } else {
            statement.bindString(38, entity.getOutgoingRequestJson());
        }
        // The WHERE key reuses the entity's client_msg_id, so the SET at index 1 writes the same
        // value back and only the row with that id changes. If no row has that id, nothing is
        // updated.
        statement.bindString(39, entity.getClientMsgId());
    }
}
