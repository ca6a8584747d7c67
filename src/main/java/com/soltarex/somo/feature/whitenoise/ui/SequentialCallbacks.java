/*
 * Runs two callbacks one after the other as a single Function0 and returns Unit.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import kotlin.jvm.functions.Function0;

public final class SequentialCallbacks implements Function0 {
    public final int kind;
    public final Function0 first;
    public final Function0 second;

    public SequentialCallbacks(Function0 first, Function0 second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Every kind takes the same path: first runs to completion before second, and if first throws,
     * second is never run.
     */
    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                this.first.invoke();
                this.second.invoke();
                return kotlin.Unit.INSTANCE;
            default:
                this.first.invoke();
                this.second.invoke();
                return kotlin.Unit.INSTANCE;
        }
    }
}
