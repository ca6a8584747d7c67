/*
 * Writes one MessageEntity through the DAO as a Callable, returning Unit. Tag 0 inserts it with
 * the insert adapter, and any other tag applies the update adapter, each in its own transaction.
 */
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

    public MessageInsertTask(MessageDaoImpl dao, MessageEntity entity, int type) {
        this.type = type;
        this.dao = dao;
        this.entity = entity;
    }

    @Override
    public final Object call() {
        switch (this.type) {
            case 0:
                RoomDatabase roomDatabase = this.dao.database;
                roomDatabase.beginTransaction();
                try {
                    // If the adapter throws, success is never marked and endTransaction rolls the
                    // write back before the exception propagates.
                    this.dao.insertAdapter.insert(this.entity);
                    roomDatabase.setTransactionSuccessful();
                } finally {
                    roomDatabase.endTransaction();
                }
                return Unit.INSTANCE;
            default:
                RoomDatabase roomDatabase2 = this.dao.database;
                roomDatabase2.beginTransaction();
                try {
                    // Room's update adapter matches the row by the entity's primary key. When no
                    // row matches, nothing changes and no error is raised.
                    this.dao.updateAdapter.handle(this.entity);
                    roomDatabase2.setTransactionSuccessful();
                } finally {
                    roomDatabase2.endTransaction();
                }
                return Unit.INSTANCE;
        }
    }
}
