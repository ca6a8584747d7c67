/*
 * Supplies Room with a reusable statement, taking no arguments, that deletes every row of the
 * messages table.
 */
package app.chatdb;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteAllMessagesStatement extends SharedSQLiteStatement {
    public String createQuery() {
        return "DELETE FROM messages";
    }

    public DeleteAllMessagesStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }
}
