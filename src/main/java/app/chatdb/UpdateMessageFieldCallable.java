/*
 * Binds a feedback value and a string to the DAO's shared update-feedback statement, executes it
 * inside a transaction and returns Unit; the statement is released in an outer finally.
 */
package app.chatdb;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

import java.util.concurrent.Callable;

public final class UpdateMessageFieldCallable implements Callable {
    public final MessageDao_Impl dao;
    public final int feedback;
    public final String content;

    public UpdateMessageFieldCallable(MessageDao_Impl messageDao_Impl, int i, String str) {
        this.dao = messageDao_Impl;
        this.feedback = i;
        this.content = str;
    }

    @Override
    public final Object call() throws Exception {
        SupportSQLiteStatement acquire = this.dao.__preparedStmtOfUpdateFeedback.acquire();
        // Bind order must match the SQL: feedback goes to placeholder 1 and content to placeholder
        // 2.
        acquire.bindLong(1, this.feedback);
        acquire.bindString(2, this.content);
        try {
            this.dao.__db.beginTransaction();
            try {
                // The count of changed rows is ignored; matching zero rows still ends in a commit.
                acquire.executeUpdateDelete();
                this.dao.__db.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                this.dao.__db.endTransaction();
            }
        } finally {
            // Release sits outside the transaction's finally, so the statement comes back after
            // endTransaction, whether it committed or rolled back.
            this.dao.__preparedStmtOfUpdateFeedback.release(acquire);
        }
    }
}
