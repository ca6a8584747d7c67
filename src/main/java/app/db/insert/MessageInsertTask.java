package app.db.insert;

import androidx.room.RoomDatabase;

import com.soltarex.somo.feature.chat.data.local.entity.MessageEntity;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class MessageInsertTask implements Callable {
    // Selects insert (0) or update of the entity.
    public final int type;
    public final MessageEntity entity;
    public final MessageDaoImpl dao;

    public MessageInsertTask(MessageDaoImpl messageDaoImpl, MessageEntity messageEntity, int type) {
        this.type = type;
        this.dao = messageDaoImpl;
        this.entity = messageEntity;
    }

    @Override
    public final Object call() {
        switch (this.type) {
            case 0:
                MessageDaoImpl messageDaoImpl = this.dao;
                RoomDatabase roomDatabase = messageDaoImpl.database;
                // Insert and commit share one transaction. If insert throws, endTransaction runs
                // without success and the write is rolled back.
                roomDatabase.beginTransaction();
                try {
                    messageDaoImpl.insertAdapter.insert(this.entity);
                    roomDatabase.setTransactionSuccessful();
                } finally {
                    roomDatabase.endTransaction();
                }
                return Unit.INSTANCE;
            default:
                MessageDaoImpl messageDaoImpl2 = this.dao;
                RoomDatabase roomDatabase2 = messageDaoImpl2.database;
                roomDatabase2.beginTransaction();
                try {
                    // The update follows the same transaction pattern, so a failure leaves the
                    // stored row unchanged.
                    messageDaoImpl2.updateAdapter.handle(this.entity);
                    roomDatabase2.setTransactionSuccessful();
                } finally {
                    roomDatabase2.endTransaction();
                }
                return Unit.INSTANCE;
        }
    }
}
