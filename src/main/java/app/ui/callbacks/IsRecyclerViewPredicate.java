/*
 * Shared stateless predicate that answers, as a boxed Boolean, whether an object is a
 * RecyclerView; null gives false.
 */
package app.ui.callbacks;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function1;

public final class IsRecyclerViewPredicate implements Function1 {
    public static final IsRecyclerViewPredicate INSTANCE = new IsRecyclerViewPredicate();

    @Override
    public final Object invoke(Object view) {
        return view instanceof RecyclerView;
    }
}
