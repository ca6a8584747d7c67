/*
 * Forwards both MessageStateProvider queries unchanged to the injected MessageDao, together with
 * the caller's continuation. The DAO's suspend result therefore flows straight back to the caller.
 * Nothing is cached or transformed along the way.
 */
package app.messaging;

import kotlin.coroutines.Continuation;
import app.db.insert.MessageDao;

import com.soltarex.somo.basework.common.MessageStateProvider;

import java.util.List;

/**
 * Exposes the message queries of {@link MessageDao} through the
 * {@link MessageStateProvider} interface.
 */
public final class MessageStateProviderAdapter implements MessageStateProvider {

    public final MessageDao dao;

    public MessageStateProviderAdapter(MessageDao dao) {
        this.dao = dao;
    }

    @Override
    public Object hasAnyMessageSince(String uid, long sinceEpochMs, Continuation c) {
        return dao.hasAnyMessageSince(uid, sinceEpochMs, c);
    }

    @Override
    public Object hasAnyMessageSinceExcluding(String uid, long sinceEpochMs,
                                              List excludedIds, Continuation c) {
        // The exclusion list and the time bound are passed through exactly as given.
        return dao.hasAnyMessageSinceExcluding(uid, sinceEpochMs, excludedIds, c);
    }
}
