/*
 * Base Maybe operator that holds the upstream Maybe its subclasses subscribe to.
 */
package rx.operators;

import io.reactivex.Maybe;

public abstract class SourceObservable extends Maybe {
    public final Maybe source;

    public SourceObservable(Maybe source) {
        this.source = source;
    }
}
