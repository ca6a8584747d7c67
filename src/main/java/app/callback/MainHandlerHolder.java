package app.callback;

import app.mindfulness3.IndexedProvider;

import kotlin.Lazy;

/**
 * Intent reconciles, fade steps and suspends in this package are all posted to this one shared
 * handler.
 */
public final class MainHandlerHolder {
    // Lazily created handler on which all player work is posted.
    public static final Lazy lazyHandler = kotlin.LazyKt.lazy(new IndexedProvider(3));
}
