/*
 * Holds two no-argument, Unit-returning callbacks, left and right, which are fixed at
 * construction.
 */
package com.soltarex.somo.feature.chat.retention;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RetentionPair {
    public final Function0<Unit> left;
    public final Function0<Unit> right;

    public RetentionPair(Function0<Unit> left, Function0<Unit> right) {
        this.left = left;
        this.right = right;
    }
}
