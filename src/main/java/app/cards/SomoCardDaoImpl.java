/*
 * Implements the card DAO by wrapping each operation in a Callable task and running it through
 * CoroutinesRoom.execute. Writes pass true and reads pass false with a cancellation signal. The
 * database, insert adapters and prepared statements are public fields that the task classes read
 * directly, so this object has to exist before any task runs. Read queries are bound here, and
 * CardQueryTask releases them.
 */
package app.cards;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import app.db.insert.EntityInsertAdapter;
import app.db.insert.MessageStatement;

import com.soltarex.somo.feature.history.data.local.SomoCard;
import com.soltarex.somo.feature.history.data.local.SomoCardDatabase_Impl;

public final class SomoCardDaoImpl implements SomoCardDao {
    /**
     * These are shared with CardInsertTask, CardUpdateTask, CardDeleteTask and CardQueryTask,
     * which reach them through this instance.
     */
    public final SomoCardDatabase_Impl __db;
    public final EntityInsertAdapter __insertAdapterOfSomoCard;
    public final EntityInsertAdapter __insertAdapterOfSomoCard_1;
    public final MessageStatement __preparedStmtOfDeleteTryCard;
    public final MessageStatement __preparedStmtOfUpdateCard;

    public SomoCardDaoImpl(SomoCardDatabase_Impl roomDatabase) {
        this.__db = roomDatabase;
        // The first adapter backs saveCard's insert with no result. The second backs insertCard's
        // id-returning insert.
        this.__insertAdapterOfSomoCard = new EntityInsertAdapter(roomDatabase, 5);
        this.__insertAdapterOfSomoCard_1 = new EntityInsertAdapter(roomDatabase, 6);
        new MessageStatement(roomDatabase, 7);
        new MessageStatement(roomDatabase, 8);
        new MessageStatement(roomDatabase, 9);
        new MessageStatement(roomDatabase, 10);
        // Each statement is reused through acquire and release by CardDeleteTask and
        // CardUpdateTask respectively.
        this.__preparedStmtOfDeleteTryCard = new MessageStatement(roomDatabase, 11);
        this.__preparedStmtOfUpdateCard = new MessageStatement(roomDatabase, 12);
    }

    @Override
    public final Object saveCard(SomoCard somoCard, kotlin.coroutines.Continuation completion) {
        // Mode 1 inserts and yields Unit. Passing true runs the callable as a write transaction.
        return CoroutinesRoom.execute(this.__db, true, new CardInsertTask(this, somoCard, 1), completion);
    }

    @Override
    public final Object insertCard(SomoCard somoCard, kotlin.coroutines.Continuation completion) {
        // Mode 0 yields the new row id as a Long.
        return CoroutinesRoom.execute(this.__db, true, new CardInsertTask(this, somoCard, 0), completion);
    }

    @Override
    public final Object updateCard(long cardId, boolean isTry, Boolean aigcSourceImage, String sourceImageUrl, kotlin.coroutines.Continuation completion) {
        return CoroutinesRoom.execute(this.__db, true, new CardUpdateTask(this, aigcSourceImage, sourceImageUrl, cardId, isTry), completion);
    }

    @Override
    public final Object deleteTryCard(long cardId, kotlin.coroutines.Continuation completion) {
        return CoroutinesRoom.execute(this.__db, true, new CardDeleteTask(this, cardId), completion);
    }

    @Override
    public final Object findCard(long cardId, boolean isTry, kotlin.coroutines.Continuation completion) {
        // The primary key is (card_id, is_try), so at most one row can match and LIMIT 1 only
        // makes that explicit.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM somo_cards WHERE card_id = ? AND is_try = ? LIMIT 1", 2);
        _statement.bindLong(1, cardId);
        // is_try is matched as 1 for true and 0 for false, the same encoding the writers bind.
        _statement.bindLong(2, isTry ? 1 : 0);
        kotlin.coroutines.Continuation continuation = completion;
        // Passing false runs the read outside a transaction. The cancellation signal lets Room
        // abort the query if the coroutine is cancelled.
        return CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new CardQueryTask(this, _statement, 1), continuation);
    }

    @Override
    public final Object listCards(long cardId, kotlin.coroutines.Continuation completion) {
        // Rows are sorted by is_try ascending, so for example the row with is_try 0 comes before
        // the row with 1.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM somo_cards WHERE card_id = ? ORDER BY is_try ASC", 1);
        _statement.bindLong(1, cardId);
        kotlin.coroutines.Continuation continuation = completion;
        return CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new CardQueryTask(this, _statement, 0), continuation);
    }
}
