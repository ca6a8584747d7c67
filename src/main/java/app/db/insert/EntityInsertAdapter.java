/*
 * Copies an entity's fields into the positional parameters of one SQLite INSERT statement, with
 * eleven configurations spread over eight tables. The integer fixed at construction picks, in both
 * createQuery and bind, which statement text is produced and which entity class the incoming
 * object is cast to, so the two switches must stay in step case by case. Room's insertion base
 * class compiles the text returned by createQuery and then calls bind for each entity before
 * executing the insert. In every branch, bind writes each placeholder from 1 up to that
 * statement's column count, with either a value or NULL. Cases 0 to 2 share one message binding
 * and differ only in the conflict clause, and cases 5 and 6 do the same for cards.
 */
package app.db.insert;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.soltarex.somo.data.local.entity.UserEntity;
import com.soltarex.somo.feature.chat.data.local.entity.MessageEntity;
import com.soltarex.somo.feature.chat.deletion.BubbleDeletionFactEntity;
import com.soltarex.somo.feature.chat.deletion.BubbleDeletionPendingEntity;
import com.soltarex.somo.feature.history.data.local.SomoCard;
import com.soltarex.somo.feature.history.data.review.ReviewHiddenEntity;
import com.soltarex.somo.feature.history.data.review.ReviewPageCacheEntity;
import com.soltarex.somo.feature.history.data.review.ReviewPendingEntity;

/**
 * Shared insertion adapter; {@link #adapterType} selects the table and conflict strategy.
 */
public final class EntityInsertAdapter extends EntityInsertionAdapter {
    /**
     * This value cannot change after construction, so the statement text and the binding order
     * chosen from it stay matched. Values 0 to 9 each have their own branch in both switches. Any
     * other value, negative ones included, falls to the default branches, which write users rows.
     */
    public final int adapterType;

    /**
     * The database goes to the Room base class, which uses it to compile and run the statement.
     * The type code is not validated here, so an out-of-range number selects the users branch
     * instead of failing at construction.
     */
    public EntityInsertAdapter(RoomDatabase roomDatabase, int adapterType) {
        super(roomDatabase);
        this.adapterType = adapterType;
    }

    /**
     * Fills the compiled statement for one entity by 1-based parameter index, where each index
     * names the column at the same position in the list that createQuery returns for the same
     * code. The object must be an instance of the class cast in the chosen branch. For example,
     * passing a card to an adapter built with code 0 throws ClassCastException at the cast, before
     * any parameter is bound. Nullable fields go through an explicit null test so that an absent
     * value becomes SQL NULL; fields without such a test are bound as if always present.
     */
    @Override // androidx.room.EntityInsertionAdapter
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        // Each case ends in return instead of break. If one return were dropped, control would
        // fall into the next case, and for case 2 into case 3 it would recast the same message
        // object as a deletion-fact entity and throw.
        switch (this.adapterType) {
            // Case 0 pairs these bindings with INSERT OR IGNORE. Its 38 bindings are repeated
            // verbatim in cases 1 and 2, so a column added to the messages table must be bound in
            // all three copies and listed in all three query strings.
            case 0:
                // The cast is the only type check, and it happens before any binding, so a wrong
                // object leaves the statement untouched.
                MessageEntity messageEntity = (MessageEntity) entity;
                // Indices 1 to 38 follow the messages column list in order. Inserting or moving
                // one bind shifts every later column. Because SQLite's flexible typing accepts
                // most values in most columns, a mismatch with the query string usually stores
                // data in the wrong column instead of raising an error.
                statement.bindString(1, messageEntity.getClientMsgId());
                statement.bindLong(2, messageEntity.getClientSeqId());
                // A null message id is stored as SQL NULL, not as an empty string, so lookups on
                // this column have to use IS NULL to find such rows.
                if (messageEntity.getMessageId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, messageEntity.getMessageId());
                }
                // The user id has no null test and is always bound as a string; callers are
                // expected to set it on every message.
                statement.bindString(4, messageEntity.getUserId());
                // State and message type are ints widened to long with no range check, so any int,
                // negative or not, is stored exactly as given.
                statement.bindLong(5, messageEntity.getState());
                statement.bindLong(6, messageEntity.getMessageType());
                // The created and updated times are boxed values. Unboxing only after the null
                // test avoids a NullPointerException, and a missing time is stored as NULL instead
                // of zero.
                if (messageEntity.getCreatedTime() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, messageEntity.getCreatedTime().longValue());
                }
                if (messageEntity.getUpdatedTime() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, messageEntity.getUpdatedTime().longValue());
                }
                // Unlike the two times above, the insert time is a primitive long with no null
                // path, so this column always receives a number.
                statement.bindLong(9, messageEntity.getInsertTime());
                statement.bindString(10, messageEntity.getQuery());
                // SQLite has no boolean type, so flags are stored as 1 for true and 0 for false;
                // for example, an interrupted message stores interrupt = 1.
                statement.bindLong(11, messageEntity.getInterrupt() ? 1L : 0L);
                // Replies are stored as one text value, or NULL when absent, with no parsing or
                // validation done here.
                if (messageEntity.getReplies() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, messageEntity.getReplies());
                }
                // The can-generate flag is a primitive boolean, so it is always 1 or 0 and never
                // NULL.
                statement.bindLong(13, messageEntity.getCanGenerate() ? 1L : 0L);
                // The card id is a boxed Long. NULL here means no card is linked, which is
                // distinct from a card id of 0.
                if (messageEntity.getCardId() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindLong(14, messageEntity.getCardId().longValue());
                }
                if (messageEntity.getEventId() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, messageEntity.getEventId());
                }
                if (messageEntity.getImageUrl() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, messageEntity.getImageUrl());
                }
                if (messageEntity.getVideoUrl() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, messageEntity.getVideoUrl());
                }
                if (messageEntity.getCity() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, messageEntity.getCity());
                }
                if (messageEntity.getWeather() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, messageEntity.getWeather());
                }
                statement.bindLong(20, messageEntity.isSafe() ? 1L : 0L);
                // Progress is the only floating-point parameter in this statement, and the double
                // is stored unchanged; for example, 0.5 stays 0.5.
                statement.bindDouble(21, messageEntity.getProgress());
                // isTry returns a boxed number, not a boolean. Its int value is stored directly
                // instead of being mapped to 1 or 0, and null gives NULL.
                if (messageEntity.isTry() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindLong(22, messageEntity.isTry().intValue());
                }
                if (messageEntity.getMotionHistory() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, messageEntity.getMotionHistory());
                }
                // Feedback follows the same pattern: its int value is stored when present, and
                // NULL is stored when there is none.
                if (messageEntity.getFeedback() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindLong(24, messageEntity.getFeedback().intValue());
                }
                // The withdraw flag is primitive, so every message row receives 1 or 0 in this
                // column.
                statement.bindLong(25, messageEntity.isWithdraw() ? 1L : 0L);
                if (messageEntity.getMotionTextMaxLength() == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindLong(26, messageEntity.getMotionTextMaxLength().intValue());
                }
                if (messageEntity.getMotionText() == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindString(27, messageEntity.getMotionText());
                }
                if (messageEntity.getMindfulnessComponentPayload() == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindString(28, messageEntity.getMindfulnessComponentPayload());
                }
                if (messageEntity.getLivePostcardTemplateVariantId() == null) {
                    statement.bindNull(29);
                } else {
                    statement.bindString(29, messageEntity.getLivePostcardTemplateVariantId());
                }
                if (messageEntity.getSourceImageFileId() == null) {
                    statement.bindNull(30);
                } else {
                    statement.bindString(30, messageEntity.getSourceImageFileId());
                }
                if (messageEntity.getSourceImageUrl() == null) {
                    statement.bindNull(31);
                } else {
                    statement.bindString(31, messageEntity.getSourceImageUrl());
                }
                if (messageEntity.getTemplatePreviewUrl() == null) {
                    statement.bindNull(32);
                } else {
                    statement.bindString(32, messageEntity.getTemplatePreviewUrl());
                }
                if (messageEntity.getRemoteSourceImageUrl() == null) {
                    statement.bindNull(33);
                } else {
                    statement.bindString(33, messageEntity.getRemoteSourceImageUrl());
                }
                // This flag is a boxed Boolean with three states: true stores 1, false stores 0
                // and null stores NULL, so readers can tell "not set" apart from "false".
                if (messageEntity.isAigcSourceImage() == null) {
                    statement.bindNull(34);
                } else {
                    statement.bindLong(34, messageEntity.isAigcSourceImage().booleanValue() ? 1L : 0L);
                }
                if (messageEntity.getAigcSourceImageUrl() == null) {
                    statement.bindNull(35);
                } else {
                    statement.bindString(35, messageEntity.getAigcSourceImageUrl());
                }
                if (messageEntity.getWhiteNoiseComponentPayload() == null) {
                    statement.bindNull(36);
                } else {
                    statement.bindString(36, messageEntity.getWhiteNoiseComponentPayload());
                }
                if (messageEntity.getProtocolExtra() == null) {
                    statement.bindNull(37);
                } else {
                    statement.bindString(37, messageEntity.getProtocolExtra());
                }
                // Parameter 38 is the last one. Both arms return, so control never reaches case
                // 1's cast.
                if (messageEntity.getOutgoingRequestJson() == null) {
                    statement.bindNull(38);
                    return;
                } else {
                    statement.bindString(38, messageEntity.getOutgoingRequestJson());
                    return;
                }
            // Case 1 uses the same 38 bindings as case 0, paired with INSERT OR REPLACE. A message
            // inserted through this adapter overwrites any conflicting row in full.
            case 1:
                MessageEntity messageEntity2 = (MessageEntity) entity;
                statement.bindString(1, messageEntity2.getClientMsgId());
                statement.bindLong(2, messageEntity2.getClientSeqId());
                if (messageEntity2.getMessageId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, messageEntity2.getMessageId());
                }
                statement.bindString(4, messageEntity2.getUserId());
                statement.bindLong(5, messageEntity2.getState());
                statement.bindLong(6, messageEntity2.getMessageType());
                if (messageEntity2.getCreatedTime() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, messageEntity2.getCreatedTime().longValue());
                }
                if (messageEntity2.getUpdatedTime() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, messageEntity2.getUpdatedTime().longValue());
                }
                statement.bindLong(9, messageEntity2.getInsertTime());
                statement.bindString(10, messageEntity2.getQuery());
                statement.bindLong(11, messageEntity2.getInterrupt() ? 1L : 0L);
                if (messageEntity2.getReplies() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, messageEntity2.getReplies());
                }
                statement.bindLong(13, messageEntity2.getCanGenerate() ? 1L : 0L);
                if (messageEntity2.getCardId() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindLong(14, messageEntity2.getCardId().longValue());
                }
                if (messageEntity2.getEventId() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, messageEntity2.getEventId());
                }
                if (messageEntity2.getImageUrl() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, messageEntity2.getImageUrl());
                }
                if (messageEntity2.getVideoUrl() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, messageEntity2.getVideoUrl());
                }
                if (messageEntity2.getCity() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, messageEntity2.getCity());
                }
                if (messageEntity2.getWeather() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, messageEntity2.getWeather());
                }
                statement.bindLong(20, messageEntity2.isSafe() ? 1L : 0L);
                statement.bindDouble(21, messageEntity2.getProgress());
                if (messageEntity2.isTry() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindLong(22, messageEntity2.isTry().intValue());
                }
                if (messageEntity2.getMotionHistory() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, messageEntity2.getMotionHistory());
                }
                if (messageEntity2.getFeedback() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindLong(24, messageEntity2.getFeedback().intValue());
                }
                statement.bindLong(25, messageEntity2.isWithdraw() ? 1L : 0L);
                if (messageEntity2.getMotionTextMaxLength() == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindLong(26, messageEntity2.getMotionTextMaxLength().intValue());
                }
                if (messageEntity2.getMotionText() == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindString(27, messageEntity2.getMotionText());
                }
                if (messageEntity2.getMindfulnessComponentPayload() == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindString(28, messageEntity2.getMindfulnessComponentPayload());
                }
                if (messageEntity2.getLivePostcardTemplateVariantId() == null) {
                    statement.bindNull(29);
                } else {
                    statement.bindString(29, messageEntity2.getLivePostcardTemplateVariantId());
                }
                if (messageEntity2.getSourceImageFileId() == null) {
                    statement.bindNull(30);
                } else {
                    statement.bindString(30, messageEntity2.getSourceImageFileId());
                }
                if (messageEntity2.getSourceImageUrl() == null) {
                    statement.bindNull(31);
                } else {
                    statement.bindString(31, messageEntity2.getSourceImageUrl());
                }
                if (messageEntity2.getTemplatePreviewUrl() == null) {
                    statement.bindNull(32);
                } else {
                    statement.bindString(32, messageEntity2.getTemplatePreviewUrl());
                }
                if (messageEntity2.getRemoteSourceImageUrl() == null) {
                    statement.bindNull(33);
                } else {
                    statement.bindString(33, messageEntity2.getRemoteSourceImageUrl());
                }
                if (messageEntity2.isAigcSourceImage() == null) {
                    statement.bindNull(34);
                } else {
                    statement.bindLong(34, messageEntity2.isAigcSourceImage().booleanValue() ? 1L : 0L);
                }
                if (messageEntity2.getAigcSourceImageUrl() == null) {
                    statement.bindNull(35);
                } else {
                    statement.bindString(35, messageEntity2.getAigcSourceImageUrl());
                }
                if (messageEntity2.getWhiteNoiseComponentPayload() == null) {
                    statement.bindNull(36);
                } else {
                    statement.bindString(36, messageEntity2.getWhiteNoiseComponentPayload());
                }
                if (messageEntity2.getProtocolExtra() == null) {
                    statement.bindNull(37);
                } else {
                    statement.bindString(37, messageEntity2.getProtocolExtra());
                }
                if (messageEntity2.getOutgoingRequestJson() == null) {
                    statement.bindNull(38);
                    return;
                } else {
                    statement.bindString(38, messageEntity2.getOutgoingRequestJson());
                    return;
                }
            // Case 2 uses the same 38 bindings again, paired with INSERT OR ABORT, so a
            // conflicting message makes the insert fail instead of being skipped or overwritten.
            case 2:
                MessageEntity messageEntity3 = (MessageEntity) entity;
                statement.bindString(1, messageEntity3.getClientMsgId());
                statement.bindLong(2, messageEntity3.getClientSeqId());
                if (messageEntity3.getMessageId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, messageEntity3.getMessageId());
                }
                statement.bindString(4, messageEntity3.getUserId());
                statement.bindLong(5, messageEntity3.getState());
                statement.bindLong(6, messageEntity3.getMessageType());
                if (messageEntity3.getCreatedTime() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, messageEntity3.getCreatedTime().longValue());
                }
                if (messageEntity3.getUpdatedTime() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, messageEntity3.getUpdatedTime().longValue());
                }
                statement.bindLong(9, messageEntity3.getInsertTime());
                statement.bindString(10, messageEntity3.getQuery());
                statement.bindLong(11, messageEntity3.getInterrupt() ? 1L : 0L);
                if (messageEntity3.getReplies() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, messageEntity3.getReplies());
                }
                statement.bindLong(13, messageEntity3.getCanGenerate() ? 1L : 0L);
                if (messageEntity3.getCardId() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindLong(14, messageEntity3.getCardId().longValue());
                }
                if (messageEntity3.getEventId() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, messageEntity3.getEventId());
                }
                if (messageEntity3.getImageUrl() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, messageEntity3.getImageUrl());
                }
                if (messageEntity3.getVideoUrl() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, messageEntity3.getVideoUrl());
                }
                if (messageEntity3.getCity() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, messageEntity3.getCity());
                }
                if (messageEntity3.getWeather() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, messageEntity3.getWeather());
                }
                statement.bindLong(20, messageEntity3.isSafe() ? 1L : 0L);
                statement.bindDouble(21, messageEntity3.getProgress());
                if (messageEntity3.isTry() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindLong(22, messageEntity3.isTry().intValue());
                }
                if (messageEntity3.getMotionHistory() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, messageEntity3.getMotionHistory());
                }
                if (messageEntity3.getFeedback() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindLong(24, messageEntity3.getFeedback().intValue());
                }
                statement.bindLong(25, messageEntity3.isWithdraw() ? 1L : 0L);
                if (messageEntity3.getMotionTextMaxLength() == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindLong(26, messageEntity3.getMotionTextMaxLength().intValue());
                }
                if (messageEntity3.getMotionText() == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindString(27, messageEntity3.getMotionText());
                }
                if (messageEntity3.getMindfulnessComponentPayload() == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindString(28, messageEntity3.getMindfulnessComponentPayload());
                }
                if (messageEntity3.getLivePostcardTemplateVariantId() == null) {
                    statement.bindNull(29);
                } else {
                    statement.bindString(29, messageEntity3.getLivePostcardTemplateVariantId());
                }
                if (messageEntity3.getSourceImageFileId() == null) {
                    statement.bindNull(30);
                } else {
                    statement.bindString(30, messageEntity3.getSourceImageFileId());
                }
                if (messageEntity3.getSourceImageUrl() == null) {
                    statement.bindNull(31);
                } else {
                    statement.bindString(31, messageEntity3.getSourceImageUrl());
                }
                if (messageEntity3.getTemplatePreviewUrl() == null) {
                    statement.bindNull(32);
                } else {
                    statement.bindString(32, messageEntity3.getTemplatePreviewUrl());
                }
                if (messageEntity3.getRemoteSourceImageUrl() == null) {
                    statement.bindNull(33);
                } else {
                    statement.bindString(33, messageEntity3.getRemoteSourceImageUrl());
                }
                if (messageEntity3.isAigcSourceImage() == null) {
                    statement.bindNull(34);
                } else {
                    statement.bindLong(34, messageEntity3.isAigcSourceImage().booleanValue() ? 1L : 0L);
                }
                if (messageEntity3.getAigcSourceImageUrl() == null) {
                    statement.bindNull(35);
                } else {
                    statement.bindString(35, messageEntity3.getAigcSourceImageUrl());
                }
                if (messageEntity3.getWhiteNoiseComponentPayload() == null) {
                    statement.bindNull(36);
                } else {
                    statement.bindString(36, messageEntity3.getWhiteNoiseComponentPayload());
                }
                if (messageEntity3.getProtocolExtra() == null) {
                    statement.bindNull(37);
                } else {
                    statement.bindString(37, messageEntity3.getProtocolExtra());
                }
                // Parameter 38 ends case 2. The return matters most here, because falling through
                // would reach the deletion-fact cast.
                if (messageEntity3.getOutgoingRequestJson() == null) {
                    statement.bindNull(38);
                    return;
                } else {
                    statement.bindString(38, messageEntity3.getOutgoingRequestJson());
                    return;
                }
            // Deletion facts bind three strings in column order (environment, messageId,
            // snapshotJson), none of them null-checked. The snapshot is stored as the text it
            // already holds.
            case 3:
                BubbleDeletionFactEntity bubbleDeletionFactEntity = (BubbleDeletionFactEntity) entity;
                statement.bindString(1, bubbleDeletionFactEntity.getEnvironment());
                statement.bindString(2, bubbleDeletionFactEntity.getMessageId());
                statement.bindString(3, bubbleDeletionFactEntity.getSnapshotJson());
                return;
            // A pending deletion batch binds seven parameters, none with a null test. Slot and
            // createdAt are numbers, and the other five are strings, with targets and calibrated
            // message ids kept as JSON text exactly as given.
            case 4:
                BubbleDeletionPendingEntity bubbleDeletionPendingEntity = (BubbleDeletionPendingEntity) entity;
                // The slot is the first column. The REPLACE-free ABORT statement for this table
                // makes a second insert that conflicts with an existing row fail.
                statement.bindLong(1, bubbleDeletionPendingEntity.getSlot());
                statement.bindString(2, bubbleDeletionPendingEntity.getBatchId());
                statement.bindString(3, bubbleDeletionPendingEntity.getEnvironment());
                statement.bindString(4, bubbleDeletionPendingEntity.getTargetsJson());
                statement.bindString(5, bubbleDeletionPendingEntity.getReason());
                statement.bindString(6, bubbleDeletionPendingEntity.getCalibratedMessageIdsJson());
                // createdAt is written unchanged as a long; no unit conversion or clock read
                // happens here.
                statement.bindLong(7, bubbleDeletionPendingEntity.getCreatedAt());
                return;
            // Card rows bind 13 parameters matching the cards column list; case 5 pairs them with
            // INSERT OR REPLACE.
            case 5:
                // Card ids, event ids and timestamps are primitives, so columns 1, 3 and 5 are
                // never NULL for rows written through this branch.
                SomoCard somoCard = (SomoCard) entity;
                statement.bindLong(1, somoCard.getCardId());
                // For cards, isTry is a primitive boolean stored as 1 or 0. This differs from the
                // messages is_try column, which receives the int value of a boxed number.
                statement.bindLong(2, somoCard.isTry() ? 1L : 0L);
                statement.bindLong(3, somoCard.getEventId());
                statement.bindString(4, somoCard.getUserId());
                statement.bindLong(5, somoCard.getTimestamp());
                statement.bindString(6, somoCard.getContent());
                if (somoCard.getImageUrl() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, somoCard.getImageUrl());
                }
                if (somoCard.getVideoUrl() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, somoCard.getVideoUrl());
                }
                // The deleted flag is written like any other field, so marking a card deleted
                // through this insert is a soft delete: the row stays, with deleted = 1.
                statement.bindLong(9, somoCard.getDeleted() ? 1L : 0L);
                statement.bindLong(10, somoCard.isReplaceImage() ? 1L : 0L);
                // The AIGC source flag and review_hidden are boxed Booleans, each stored as 1, 0
                // or NULL depending on true, false or null.
                if (somoCard.isAigcSourceImage() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, somoCard.isAigcSourceImage().booleanValue() ? 1L : 0L);
                }
                if (somoCard.getSourceImageUrl() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, somoCard.getSourceImageUrl());
                }
                // Parameter 13 is the last one for cards, and both arms return.
                if (somoCard.getReviewHidden() == null) {
                    statement.bindNull(13);
                    return;
                } else {
                    statement.bindLong(13, somoCard.getReviewHidden().booleanValue() ? 1L : 0L);
                    return;
                }
            // Case 6 uses the same 13 card bindings as case 5, paired with INSERT OR IGNORE, so an
            // existing conflicting row is kept and the new one is dropped.
            case 6:
                SomoCard somoCard2 = (SomoCard) entity;
                statement.bindLong(1, somoCard2.getCardId());
                statement.bindLong(2, somoCard2.isTry() ? 1L : 0L);
                statement.bindLong(3, somoCard2.getEventId());
                statement.bindString(4, somoCard2.getUserId());
                statement.bindLong(5, somoCard2.getTimestamp());
                statement.bindString(6, somoCard2.getContent());
                if (somoCard2.getImageUrl() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, somoCard2.getImageUrl());
                }
                if (somoCard2.getVideoUrl() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, somoCard2.getVideoUrl());
                }
                statement.bindLong(9, somoCard2.getDeleted() ? 1L : 0L);
                statement.bindLong(10, somoCard2.isReplaceImage() ? 1L : 0L);
                if (somoCard2.isAigcSourceImage() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, somoCard2.isAigcSourceImage().booleanValue() ? 1L : 0L);
                }
                if (somoCard2.getSourceImageUrl() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, somoCard2.getSourceImageUrl());
                }
                if (somoCard2.getReviewHidden() == null) {
                    statement.bindNull(13);
                    return;
                } else {
                    statement.bindLong(13, somoCard2.getReviewHidden().booleanValue() ? 1L : 0L);
                    return;
                }
            // Pending review batch: scope, batch id, targets JSON and state are bound as required
            // strings, while reason and the token hash may be null.
            case 7:
                ReviewPendingEntity reviewPendingEntity = (ReviewPendingEntity) entity;
                statement.bindString(1, reviewPendingEntity.getScope());
                statement.bindString(2, reviewPendingEntity.getBatchId());
                statement.bindString(3, reviewPendingEntity.getTargetsJson());
                statement.bindString(4, reviewPendingEntity.getState());
                // A missing reason is stored as NULL, not an empty string.
                if (reviewPendingEntity.getReason() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, reviewPendingEntity.getReason());
                }
                // The attempted flag is primitive and is stored as 1 or 0.
                statement.bindLong(6, reviewPendingEntity.getAttempted() ? 1L : 0L);
                // Parameter 7 is the last one for this table. A null hash stores NULL, and both
                // arms return.
                if (reviewPendingEntity.getAuthTokenHash() == null) {
                    statement.bindNull(7);
                    return;
                } else {
                    statement.bindString(7, reviewPendingEntity.getAuthTokenHash());
                    return;
                }
            // A hidden review target binds three required strings (scope, target type, target id).
            // With the IGNORE clause, hiding the same target twice leaves one row, provided the
            // table has a uniqueness constraint over these columns.
            case 8:
                ReviewHiddenEntity reviewHiddenEntity = (ReviewHiddenEntity) entity;
                statement.bindString(1, reviewHiddenEntity.getScope());
                statement.bindString(2, reviewHiddenEntity.getTargetType());
                statement.bindString(3, reviewHiddenEntity.getTargetId());
                return;
            // The page cache binds one scope string and one JSON string. With REPLACE, a
            // conflicting entry is overwritten by the newer JSON.
            case 9:
                ReviewPageCacheEntity reviewPageCacheEntity = (ReviewPageCacheEntity) entity;
                statement.bindString(1, reviewPageCacheEntity.getScope());
                statement.bindString(2, reviewPageCacheEntity.getJson());
                return;
            // Any code outside 0 to 9 ends here, and the object must then be a user entity or the
            // cast throws.
            default:
                // Id, name and email are bound without null tests, in the column order of the
                // users insert.
                UserEntity userEntity = (UserEntity) entity;
                statement.bindString(1, userEntity.getId());
                statement.bindString(2, userEntity.getName());
                statement.bindString(3, userEntity.getEmail());
                return;
        }
    }

    /**
     * Returns the SQL text for this adapter's code. The Room base class compiles the text and may
     * reuse the compiled statement for later inserts, so the text must depend only on the final
     * type code. The number of placeholders equals the highest index bind writes for the same
     * code: 38 for messages, 3 for deletion facts, 7 for pending deletions, 13 for cards, 7 for
     * pending reviews, 3 for hidden targets, 2 for the page cache and 3 for users.
     */
    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        // Column lists here must keep the same order as the bind calls for the same case. The
        // backquotes allow names such as query and timestamp to be used safely as identifiers.
        switch (this.adapterType) {
            case 0:
                // OR IGNORE: a row that collides with an existing one on a unique or primary key
                // is skipped without error and the stored row stays as it was. Room's insert then
                // reports -1 as the row id for that entity.
                return "INSERT OR IGNORE INTO `messages` (`client_msg_id`,`client_seq_id`,`message_id`,`user_id`,`state`,`message_type`,`created_time`,`updated_time`,`insert_time`,`query`,`interrupt`,`replies`,`can_generate`,`card_id`,`event_id`,`image_url`,`video_url`,`city`,`weather`,`is_safe`,`progress`,`is_try`,`motion_history`,`feedback`,`is_withdraw`,`motion_text_max_length`,`motion_text`,`mindfulness_component_payload`,`live_postcard_template_variant_id`,`source_image_file_id`,`source_image_url`,`template_preview_url`,`remote_source_image_url`,`is_aigc_source_image`,`aigc_source_image_url`,`white_noise_component_payload`,`protocol_extra`,`outgoing_request_json`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 1:
                // OR REPLACE: SQLite deletes the conflicting row and inserts the new one. Every
                // column takes the new entity's value, so optional fields that are null in the
                // entity become NULL even if the old row had values.
                return "INSERT OR REPLACE INTO `messages` (`client_msg_id`,`client_seq_id`,`message_id`,`user_id`,`state`,`message_type`,`created_time`,`updated_time`,`insert_time`,`query`,`interrupt`,`replies`,`can_generate`,`card_id`,`event_id`,`image_url`,`video_url`,`city`,`weather`,`is_safe`,`progress`,`is_try`,`motion_history`,`feedback`,`is_withdraw`,`motion_text_max_length`,`motion_text`,`mindfulness_component_payload`,`live_postcard_template_variant_id`,`source_image_file_id`,`source_image_url`,`template_preview_url`,`remote_source_image_url`,`is_aigc_source_image`,`aigc_source_image_url`,`white_noise_component_payload`,`protocol_extra`,`outgoing_request_json`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 2:
                // OR ABORT: a conflict makes the statement fail and raises a constraint exception
                // to the caller. Only the failed statement is undone; earlier statements in the
                // same transaction remain.
                return "INSERT OR ABORT INTO `messages` (`client_msg_id`,`client_seq_id`,`message_id`,`user_id`,`state`,`message_type`,`created_time`,`updated_time`,`insert_time`,`query`,`interrupt`,`replies`,`can_generate`,`card_id`,`event_id`,`image_url`,`video_url`,`city`,`weather`,`is_safe`,`progress`,`is_try`,`motion_history`,`feedback`,`is_withdraw`,`motion_text_max_length`,`motion_text`,`mindfulness_component_payload`,`live_postcard_template_variant_id`,`source_image_file_id`,`source_image_url`,`template_preview_url`,`remote_source_image_url`,`is_aigc_source_image`,`aigc_source_image_url`,`white_noise_component_payload`,`protocol_extra`,`outgoing_request_json`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 3:
                // Deletion facts use REPLACE, so writing a fact for a key that already has one
                // keeps only the newest snapshot.
                return "INSERT OR REPLACE INTO `chat_bubble_deletion_facts` (`environment`,`messageId`,`snapshotJson`) VALUES (?,?,?)";
            case 4:
                // Pending deletions use ABORT, so queuing a batch that conflicts with an existing
                // row fails instead of silently replacing or skipping it.
                return "INSERT OR ABORT INTO `chat_bubble_deletion_pending` (`slot`,`batchId`,`environment`,`targetsJson`,`reason`,`calibratedMessageIdsJson`,`createdAt`) VALUES (?,?,?,?,?,?,?)";
            case 5:
                // Code 5 replaces existing cards, which fits refreshing a card with newer content;
                // the rest of the statement is identical to code 6.
                return "INSERT OR REPLACE INTO `somo_cards` (`card_id`,`is_try`,`event_id`,`user_id`,`timestamp`,`content`,`image_url`,`video_url`,`deleted`,`is_replace_image`,`is_aigc_source_image`,`source_image_url`,`review_hidden`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 6:
                // Code 6 ignores conflicts, so a card already stored, including its deleted and
                // review_hidden values, is left untouched.
                return "INSERT OR IGNORE INTO `somo_cards` (`card_id`,`is_try`,`event_id`,`user_id`,`timestamp`,`content`,`image_url`,`video_url`,`deleted`,`is_replace_image`,`is_aigc_source_image`,`source_image_url`,`review_hidden`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 7:
                // Pending reviews use ABORT, so a conflicting batch raises an error for the caller
                // to handle.
                return "INSERT OR ABORT INTO `review_pending` (`scope`,`batchId`,`targetsJson`,`state`,`reason`,`attempted`,`authTokenHash`) VALUES (?,?,?,?,?,?,?)";
            case 8:
                // Hidden targets use IGNORE, making repeated inserts of the same target harmless.
                return "INSERT OR IGNORE INTO `review_hidden` (`scope`,`targetType`,`targetId`) VALUES (?,?,?)";
            case 9:
                // The page cache uses REPLACE, so each conflicting scope keeps only the last JSON
                // written.
                return "INSERT OR REPLACE INTO `review_page_cache` (`scope`,`json`) VALUES (?,?)";
            default:
                // The default branch writes users with REPLACE, matching the default case in bind,
                // which casts to the user entity.
                return "INSERT OR REPLACE INTO `users` (`id`,`name`,`email`) VALUES (?,?,?)";
        }
    }
}
