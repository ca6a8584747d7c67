package app.mindfulness.payload;

import com.soltarex.somo.feature.mindfulness.h5.IndexedProvider;

import runtime.LazyHolder;

public abstract class MindfulnessJsonTypes {
    public static final LazyHolder parserLazy;
    public static final LazyHolder typeTokenLazy;

    static {
        // Both holders are assigned once, when this class initializes.
        parserLazy = new LazyHolder(new IndexedProvider(26));
        typeTokenLazy = new LazyHolder(new IndexedProvider(27));
    }
}
