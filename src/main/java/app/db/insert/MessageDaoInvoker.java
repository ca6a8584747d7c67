package app.db.insert;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Adapts a suspend helper to Function1. The argument passed to invoke must be the continuation, or
 * the cast throws.
 */
public final class MessageDaoInvoker implements Function1 {
    public final MessageDaoImpl dao;
    public final ArrayList arrayList;
    public final List list;
    // Selects which suspend helper is invoked.
    public final int type;

    public MessageDaoInvoker(MessageDaoImpl messageDaoImpl, ArrayList arrayList, List list, int type) {
        this.type = type;
        this.dao = messageDaoImpl;
        this.arrayList = arrayList;
        this.list = list;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.type) {
            case 0:
                // Only type 0 takes this branch; every other value runs the default helper.
                return MessageStatusLists.markWithdrawnThenDelete(this.dao, this.arrayList, this.list, (kotlin.coroutines.Continuation) obj);
            default:
                return MessageStatusLists.deleteThenMarkWithdrawn(this.dao, this.arrayList, this.list, (kotlin.coroutines.Continuation) obj);
        }
    }
}
