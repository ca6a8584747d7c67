/*
 * Sorts SomoCard values by isTry in descending order by swapping the arguments, so cards with
 * isTry true come first.
 */
package app.chat.coroutines;

import kotlin.comparisons.ComparisonsKt;

import com.soltarex.somo.feature.history.data.local.SomoCard;

import java.util.Comparator;

public final class SomoCardComparator<T> implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return ComparisonsKt.compareValues(((SomoCard) second).isTry(), ((SomoCard) first).isTry());
    }
}
