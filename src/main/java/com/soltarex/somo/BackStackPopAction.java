/*
 * Wraps a back-navigation step as a Kotlin Function0. invoke pops the NavHostController back
 * stack, and when popBackStack returns false because nothing was popped, it runs onPopFailed. kind
 * picks a switch branch, but all three branches run the same code, so any kind value gives the
 * same behaviour and the result is always Unit.
 */
package com.soltarex.somo;

import androidx.navigation.NavHostController;

import kotlin.jvm.functions.Function0;

public final class BackStackPopAction implements Function0 {

    public final int kind;
    public final NavHostController navController;
    public final Function0 onPopFailed;

    public BackStackPopAction(NavHostController navController, Function0 onPopFailed, int kind) {
        this.kind = kind;
        this.navController = navController;
        this.onPopFailed = onPopFailed;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                if (!this.navController.popBackStack()) {
                    this.onPopFailed.invoke();
                }
                return kotlin.Unit.INSTANCE;
            case 1:
                if (!this.navController.popBackStack()) {
                    this.onPopFailed.invoke();
                }
                return kotlin.Unit.INSTANCE;
            default:
                if (!this.navController.popBackStack()) {
                    this.onPopFailed.invoke();
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
