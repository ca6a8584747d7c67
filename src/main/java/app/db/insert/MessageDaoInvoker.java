/*
 * Packs a DAO and two id lists into a one-argument function that receives a continuation. Tag 0
 * calls MessageStatusLists.markWithdrawnThenDelete and any other tag calls
 * deleteThenMarkWithdrawn. Both get the same DAO and lists, and whatever the helper returns is
 * passed straight back.
 */
package app.db.insert;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class MessageDaoInvoker implements Function1 {
    public final MessageDaoImpl dao;
    public final ArrayList withdrawnIds;
    public final List deletedIds;
    // Selects which suspend helper is invoked.
    public final int type;

    public MessageDaoInvoker(MessageDaoImpl dao, ArrayList withdrawnIds, List deletedIds, int type) {
        this.type = type;
        this.dao = dao;
        this.withdrawnIds = withdrawnIds;
        this.deletedIds = deletedIds;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.type) {
            case 0:
                return MessageStatusLists.markWithdrawnThenDelete(this.dao, this.withdrawnIds, this.deletedIds, (kotlin.coroutines.Continuation) obj);
            default:
                return MessageStatusLists.deleteThenMarkWithdrawn(this.dao, this.withdrawnIds, this.deletedIds, (kotlin.coroutines.Continuation) obj);
        }
    }
}
