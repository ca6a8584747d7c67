/*
 * Binds a state code and a string to the DAO's shared update-state statement, runs it in a
 * transaction and returns Unit; the statement is handed back in the outer finally.
 */
package app.chatdb;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

import java.util.concurrent.Callable;

public final class UpdateMessageContentCallable implements Callable {
    public final MessageDao_Impl dao;
    public final int state;
    public final String content;

    public UpdateMessageContentCallable(MessageDao_Impl messageDao_Impl, int i, String str) {
        this.dao = messageDao_Impl;
        this.state = i;
        this.content = str;
    }

    @Override
    public final Object call() throws Exception {
        SupportSQLiteStatement acquire = this.dao.__preparedStmtOfUpdateState.acquire();
        // Placeholders are numbered from 1: the first ? in the SQL gets state and the second gets
        // content.
        acquire.bindLong(1, this.state);
        acquire.bindString(2, this.content);
        try {
            this.dao.__db.beginTransaction();
            try {
                // The affected-row count is not checked, so an update matching no rows still
                // commits and returns Unit.
                acquire.executeUpdateDelete();
                this.dao.__db.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                this.dao.__db.endTransaction();
            }
        } finally {
            // The outer finally returns the statement even if the transaction throws, so later
            // calls can acquire it.
            this.dao.__preparedStmtOfUpdateState.release(acquire);
        }
    }
}
