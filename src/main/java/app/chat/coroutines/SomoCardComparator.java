package app.chat.coroutines;

import app.push.ArrayUtils;

import com.soltarex.somo.feature.history.data.local.SomoCard;

import java.util.Comparator;

public final class SomoCardComparator<T> implements Comparator {
    @Override
    public final int compare(Object t, Object t2) {
        // Arguments are compared in reverse order, giving descending isTry order.
        return ArrayUtils.compareValues(((SomoCard) t2).isTry(), ((SomoCard) t).isTry());
    }
}
