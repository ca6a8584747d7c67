/*
 * Links a RecyclerView scroll-state listener to an Rx subscription. The listener is built from
 * this disposable and the observer, and SourceObservable attaches it to the view.
 */
package rx.bind;

import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding3.recyclerview.RecyclerViewScrollStateChangeObservable$Listener$scrollListener$1;

import io.reactivex.Observer;

import mainthread.MainThreadDisposable;

public final class ScrollStateDisposable extends MainThreadDisposable {
    public final RecyclerView recyclerView;
    public final RecyclerViewScrollStateChangeObservable$Listener$scrollListener$1 listener;

    public ScrollStateDisposable(RecyclerView recyclerView, Observer observer) {
        this.recyclerView = recyclerView;
        this.listener = new RecyclerViewScrollStateChangeObservable$Listener$scrollListener$1(this, observer);
    }

    @Override
    public final void onDispose() {
        // Removes the same listener instance that was added, so disposal stops further
        // scroll-state events.
        recyclerView.removeOnScrollListener(listener);
    }
}
