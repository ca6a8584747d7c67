/*
 * Inserts a list of messages through the DAO's insertion adapter in one database transaction,
 * returning Unit as the Callable result.
 */
package app.chatdb;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class InsertMessagesCallable implements Callable {
    public final MessageDao_Impl dao;
    public final List messages;

    public InsertMessagesCallable(MessageDao_Impl messageDao_Impl, ArrayList arrayList) {
        this.dao = messageDao_Impl;
        this.messages = arrayList;
    }

    @Override
    public final Object call() throws Exception {
        this.dao.__db.beginTransaction();
        try {
            // All rows share one transaction, so a failure on any row throws before the success
            // flag is set and rolls back the whole batch.
            this.dao.__insertionAdapterOfMessageEntity.insert(this.messages);
            this.dao.__db.setTransactionSuccessful();
            // Returns the shared Unit.INSTANCE value rather than null.
            return Unit.INSTANCE;
        } finally {
            this.dao.__db.endTransaction();
        }
    }
}
