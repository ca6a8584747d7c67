/*
 * Provides a singleton SomoCardDao that forwards each call to the dao of the database currently in
 * SomoCardDatabaseHolder.instance. The lookup happens on every call, so a database set or replaced
 * later is picked up without rebuilding this object. If no dao is available, the call logs an
 * error and throws IllegalStateException before any query runs.
 */
package app.history.dao;

import com.soltarex.somo.basework.common.utils.SomoLog;
import com.soltarex.somo.feature.history.data.local.SomoCard;
import com.soltarex.somo.feature.history.data.local.SomoCardDatabase;

import app.cards.SomoCardDao;
import app.cards.SomoCardDatabaseHolder;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;

public final class DynamicCardDao implements SomoCardDao {

    public static final DynamicCardDao INSTANCE = new DynamicCardDao();

    @Override
    public final Object deleteTryCard(long cardId, Continuation continuation) {
        Object result = getSomoCardDao().deleteTryCard(cardId, continuation);
        // A completed call is mapped to Unit, while COROUTINE_SUSPENDED is passed through so the
        // caller suspends and is resumed by the underlying dao.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    public static SomoCardDao getSomoCardDao() {
        SomoCardDatabase somoCardDatabase = SomoCardDatabaseHolder.instance;
        // The dao is null both when the holder is empty and when somoCardDao() itself returns
        // null; both cases reach the error below.
        SomoCardDao dao = somoCardDatabase != null ? somoCardDatabase.somoCardDao() : null;
        if (dao != null) {
            return dao;
        }
        // The error is logged under the tag DynamicSomoCardDao before the throw, so the failure is
        // recorded even if the caller swallows the exception.
        SomoLog.INSTANCE.e("DynamicSomoCardDao", "getSomoCardDao() returned NULL — SomoCardDatabase 未初始化！");
        throw new IllegalStateException("SomoCardDatabase 未初始化，请先调用 SomoCardDatabaseManager.initialize(context, userId)");
    }

    @Override
    public final Object insertCard(SomoCard somoCard, Continuation continuation) {
        // Unlike deleteTryCard and saveCard, this call returns the underlying result as it is,
        // without mapping it to Unit.
        return getSomoCardDao().insertCard(somoCard, continuation);
    }

    @Override
    public final Object saveCard(SomoCard somoCard, Continuation continuation) {
        Object result = getSomoCardDao().saveCard(somoCard, continuation);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    @Override
    public final Object findCard(long cardId, boolean isTry, Continuation continuation) {
        return getSomoCardDao().findCard(cardId, isTry, continuation);
    }

    @Override
    public final Object listCards(long cardId, Continuation continuation) {
        return getSomoCardDao().listCards(cardId, continuation);
    }

    @Override
    public final Object updateCard(long cardId, boolean isTry, Boolean aigcSourceImage, String sourceImageUrl, Continuation continuation) {
        // Forwards both the flags and the nullable aigcSourceImage unchanged; null handling is
        // left to the underlying dao.
        return getSomoCardDao().updateCard(cardId, isTry, aigcSourceImage, sourceImageUrl, continuation);
    }
}
