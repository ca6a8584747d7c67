/*
 * Supplies Room with a reusable statement that deletes messages rows whose client_msg_id equals
 * its single argument, bound at index 1.
 */
package app.chatdb;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteByClientMsgIdStatement extends SharedSQLiteStatement {
    public String createQuery() {
        return "DELETE FROM messages WHERE client_msg_id = ?";
    }

    public DeleteByClientMsgIdStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }
}
