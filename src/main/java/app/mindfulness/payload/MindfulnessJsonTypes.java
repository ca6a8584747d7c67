/*
 * Holds two lazily built values; IndexedProvider builds each one with its own index, once, on the
 * first getValue.
 */
package app.mindfulness.payload;

import com.soltarex.somo.feature.mindfulness.h5.IndexedProvider;

import kotlin.Lazy;

public abstract class MindfulnessJsonTypes {
    public static final Lazy parserLazy;
    public static final Lazy typeTokenLazy;

    static {
        parserLazy = kotlin.LazyKt.lazy(new IndexedProvider(26));
        typeTokenLazy = kotlin.LazyKt.lazy(new IndexedProvider(27));
    }
}
