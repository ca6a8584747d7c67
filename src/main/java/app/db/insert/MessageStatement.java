/*
 * Supplies the SQL for Room shared statements, chosen by the integer statementId given at
 * construction. Ids 0 to 18 map to updates and deletes on the messages,
 * chat_bubble_deletion_pending, somo_cards, review_pending, review_page_cache and users tables.
 * Any other id, including a negative one, falls through to DELETE FROM users.
 * SharedSQLiteStatement calls createQuery when it compiles, and because statementId is final, an
 * instance always runs the same SQL.
 */
package app.db.insert;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class MessageStatement extends SharedSQLiteStatement {
    public final int statementId;

    public MessageStatement(RoomDatabase database, int statementId) {
        super(database);
        this.statementId = statementId;
    }

    @Override
    public final String createQuery() {
        int id = statementId;
        if (id == 0) {
            return "UPDATE messages SET state = ? WHERE client_msg_id = ?";
        }
        if (id == 1) {
            return "UPDATE messages SET feedback = ? WHERE client_msg_id = ?";
        }
        if (id == 2) {
            return "DELETE FROM messages WHERE client_msg_id = ?";
        }
        if (id == 3) {
            return "DELETE FROM messages";
        }
        // Mirrors the filter in MessageDaoImpl.updateTimestamp but uses < where that query uses
        // >=, so at the same sinceMillis the two split the matching rows between them.
        if (id == 4) {
            return "DELETE FROM messages WHERE message_type = 1 AND interrupt = 1 AND query = '' AND replies IS NOT NULL AND replies != '' AND is_withdraw = 0 AND COALESCE(NULLIF(created_time, 0), insert_time) < ?";
        }
        if (id == 5) {
            return "UPDATE chat_bubble_deletion_pending SET reason = ?, calibratedMessageIdsJson = ? WHERE slot = 1 AND batchId = ?";
        }
        if (id == 6) {
            return "DELETE FROM chat_bubble_deletion_pending WHERE slot = 1 AND batchId = ?";
        }
        if (id == 7) {
            return "DELETE FROM somo_cards WHERE card_id = ? AND is_try = ?";
        }
        if (id == 8) {
            return "DELETE FROM somo_cards WHERE card_id = ?";
        }
        if (id == 9) {
            return "DELETE FROM somo_cards WHERE user_id = ?";
        }
        if (id == 10) {
            return "DELETE FROM somo_cards";
        }
        if (id == 11) {
            return "UPDATE somo_cards SET deleted = ? WHERE card_id = ?";
        }
        // COALESCE(?, column) keeps the stored value when the bound argument is NULL. Binding NULL
        // at 1 and a URL at 2 leaves is_aigc_source_image unchanged and sets source_image_url.
        if (id == 12) {
            return "UPDATE somo_cards SET is_aigc_source_image = COALESCE(?, is_aigc_source_image), source_image_url = COALESCE(?, source_image_url) WHERE card_id = ? AND is_try = ?";
        }
        if (id == 13) {
            return "UPDATE review_pending SET state = ?, reason = ? WHERE scope = ? AND batchId = ?";
        }
        // Sets attempted and state to fixed values, so only scope and batchId are bound.
        if (id == 14) {
            return "UPDATE review_pending SET attempted = 1, state = 'RETRY' WHERE scope = ? AND batchId = ?";
        }
        if (id == 15) {
            return "UPDATE review_pending SET authTokenHash = ? WHERE scope = ? AND batchId = ?";
        }
        if (id == 16) {
            return "DELETE FROM review_pending WHERE scope = ? AND batchId = ?";
        }
        if (id == 17) {
            return "DELETE FROM review_page_cache WHERE scope = ?";
        }
        if (id == 18) {
            return "DELETE FROM users WHERE id = ?";
        }
        return "DELETE FROM users";
    }
}
