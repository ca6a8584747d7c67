/*
 * Supplies Room with a reusable statement that sets feedback on rows matching client_msg_id; bind
 * feedback at index 1 and the key at index 2.
 */
package app.chatdb;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateFeedbackStatement extends SharedSQLiteStatement {
    public String createQuery() {
        return "UPDATE messages SET feedback = ? WHERE client_msg_id = ?";
    }

    public UpdateFeedbackStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }
}
