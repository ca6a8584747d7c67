/*
 * Runs a prepared Room query against the card table and maps cursor rows into SomoCard objects.
 * Both modes first look up all thirteen column indexes by name, so a renamed or missing column
 * throws before any row is read. NOT NULL columns are read directly. Nullable text is checked with
 * isNull, and integer flags become booleans by comparing with zero. The cursor is closed and the
 * query object is released in finally, so one task instance serves a single call.
 */
package app.cards;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.soltarex.somo.feature.history.data.local.SomoCard;
import com.soltarex.somo.feature.history.data.local.SomoCardDatabase_Impl;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Reads cards from a query: mode 0 returns every row as a list, any other mode returns the first row or null.
 */
public final class CardQueryTask implements Callable {
    /**
     * Only 0 is tested: listCards passes 0 and findCard passes 1.
     */
    public final int mode;
    public final SomoCardDaoImpl dao;
    /**
     * This task owns the query. call() releases it after the cursor closes, so the caller must not
     * reuse it.
     */
    public final RoomSQLiteQuery statement;

    public CardQueryTask(SomoCardDaoImpl somoCardDaoImpl, RoomSQLiteQuery roomSQLiteQuery, int mode) {
        this.mode = mode;
        this.dao = somoCardDaoImpl;
        this.statement = roomSQLiteQuery;
    }

    @Override
    public final Object call() {
        switch (this.mode) {
            case 0: {
                SomoCardDatabase_Impl db = this.dao.__db;
                // The false and null arguments ask DBUtil.query for no cursor copy and no
                // cancellation signal.
                Cursor cursor = DBUtil.query(db, statement, false, null);
                ArrayList<SomoCard> cards;
                try {
                    // getColumnIndexOrThrow throws IllegalArgumentException for an absent column,
                    // which turns schema drift into an immediate error instead of wrong data.
                    int cardIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "card_id");
                    int isTryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_try");
                    int eventIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "event_id");
                    int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_id");
                    int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
                    int contentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content");
                    int imageUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "image_url");
                    int videoUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "video_url");
                    int deletedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deleted");
                    int replaceImageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_replace_image");
                    int aigcSourceImageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_aigc_source_image");
                    int sourceImageUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "source_image_url");
                    int reviewHiddenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "review_hidden");
                    // The list is presized to the row count so it does not grow while filling. A
                    // query with no rows yields an empty list, not null.
                    cards = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long cardId = cursor.getLong(cardIdIndex);
                        // is_try is stored as INTEGER: 0 reads as false, and any other value such
                        // as 1 or 2 reads as true.
                        boolean isTry = cursor.getInt(isTryIndex) != 0;
                        long eventId = cursor.getLong(eventIdIndex);
                        // user_id and content are NOT NULL in the table, so they are read without
                        // an isNull check.
                        String userId = cursor.getString(userIdIndex);
                        long timestamp = cursor.getLong(timestampIndex);
                        String content = cursor.getString(contentIndex);
                        // image_url and video_url may be NULL. The isNull check keeps that as a
                        // Java null instead of reading it as text.
                        String imageUrl = cursor.isNull(imageUrlIndex) ? null : cursor.getString(imageUrlIndex);
                        String videoUrl = cursor.isNull(videoUrlIndex) ? null : cursor.getString(videoUrlIndex);
                        boolean deleted = cursor.getInt(deletedIndex) != 0;
                        boolean replaceImage = cursor.getInt(replaceImageIndex) != 0;
                        // The nullable flag passes through an Integer first, so SQL NULL stays
                        // null instead of collapsing to false: NULL gives null, 0 gives FALSE and
                        // 1 gives TRUE.
                        Integer aigcSourceImageValue;
                        if (cursor.isNull(aigcSourceImageIndex)) {
                            aigcSourceImageValue = null;
                        } else {
                            aigcSourceImageValue = cursor.getInt(aigcSourceImageIndex);
                        }
                        Boolean aigcSourceImage = aigcSourceImageValue == null ? null
                                : Boolean.valueOf(aigcSourceImageValue.intValue() != 0);
                        String sourceImageUrl = cursor.isNull(sourceImageUrlIndex) ? null
                                : cursor.getString(sourceImageUrlIndex);
                        // review_hidden uses the same three-state conversion as
                        // is_aigc_source_image.
                        Integer reviewHiddenValue;
                        if (cursor.isNull(reviewHiddenIndex)) {
                            reviewHiddenValue = null;
                        } else {
                            reviewHiddenValue = cursor.getInt(reviewHiddenIndex);
                        }
                        Boolean reviewHidden = reviewHiddenValue == null ? null
                                : Boolean.valueOf(reviewHiddenValue.intValue() != 0);
                        cards.add(new SomoCard(cardId, isTry, eventId, userId, timestamp, content, imageUrl, videoUrl,
                                deleted, replaceImage, aigcSourceImage, sourceImageUrl, reviewHidden));
                    }
                } finally {
                    // The cursor is closed before the query is released, and both steps run even
                    // if mapping a row threw.
                    cursor.close();
                    statement.release();
                }
                return cards;
            }
            default: {
                SomoCardDatabase_Impl db = this.dao.__db;
                // Same query call as the list branch, but only the first row is used.
                Cursor cursor = DBUtil.query(db, statement, false, null);
                SomoCard card;
                try {
                    int cardIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "card_id");
                    int isTryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_try");
                    int eventIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "event_id");
                    int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_id");
                    int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
                    int contentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content");
                    int imageUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "image_url");
                    int videoUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "video_url");
                    int deletedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deleted");
                    int replaceImageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_replace_image");
                    int aigcSourceImageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_aigc_source_image");
                    int sourceImageUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "source_image_url");
                    int reviewHiddenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "review_hidden");
                    // moveToFirst returns false on an empty result, which leaves card null. Any
                    // rows after the first are ignored.
                    if (cursor.moveToFirst()) {
                        long cardId = cursor.getLong(cardIdIndex);
                        boolean isTry = cursor.getInt(isTryIndex) != 0;
                        long eventId = cursor.getLong(eventIdIndex);
                        String userId = cursor.getString(userIdIndex);
                        long timestamp = cursor.getLong(timestampIndex);
                        String content = cursor.getString(contentIndex);
                        String imageUrl = cursor.isNull(imageUrlIndex) ? null : cursor.getString(imageUrlIndex);
                        String videoUrl = cursor.isNull(videoUrlIndex) ? null : cursor.getString(videoUrlIndex);
                        boolean deleted = cursor.getInt(deletedIndex) != 0;
                        boolean replaceImage = cursor.getInt(replaceImageIndex) != 0;
                        // This uses the same NULL-preserving conversion as the list branch, so a
                        // missing flag stays null rather than false.
                        Integer aigcSourceImageValue;
                        if (cursor.isNull(aigcSourceImageIndex)) {
                            aigcSourceImageValue = null;
                        } else {
                            aigcSourceImageValue = cursor.getInt(aigcSourceImageIndex);
                        }
                        Boolean aigcSourceImage = aigcSourceImageValue == null ? null
                                : Boolean.valueOf(aigcSourceImageValue.intValue() != 0);
                        String sourceImageUrl = cursor.isNull(sourceImageUrlIndex) ? null
                                : cursor.getString(sourceImageUrlIndex);
                        Integer reviewHiddenValue;
                        if (cursor.isNull(reviewHiddenIndex)) {
                            reviewHiddenValue = null;
                        } else {
                            reviewHiddenValue = cursor.getInt(reviewHiddenIndex);
                        }
                        Boolean reviewHidden = reviewHiddenValue == null ? null
                                : Boolean.valueOf(reviewHiddenValue.intValue() != 0);
                        // Built from exactly one row. findCard's LIMIT 1 means no other row is
                        // expected.
                        card = new SomoCard(cardId, isTry, eventId, userId, timestamp, content, imageUrl, videoUrl,
                                deleted, replaceImage, aigcSourceImage, sourceImageUrl, reviewHidden);
                    } else {
                        card = null;
                    }
                } finally {
                    // Cleanup matches the list branch, so the single-row path also frees both
                    // resources when the column lookup throws.
                    cursor.close();
                    statement.release();
                }
                // A null result means no row matched.
                return card;
            }
        }
    }
}
