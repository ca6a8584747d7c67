/*
 * Supplies Room with a reusable statement that sets state on rows matching client_msg_id; bind the
 * new state first and the key second.
 */
package app.chatdb;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateStateStatement extends SharedSQLiteStatement {
    public String createQuery() {
        return "UPDATE messages SET state = ? WHERE client_msg_id = ?";
    }

    public UpdateStateStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }
}
