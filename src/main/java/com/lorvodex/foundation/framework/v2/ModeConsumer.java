package com.lorvodex.foundation.framework.v2;

import bg.f;

import com.lorvodex.uploader.api.RobusterClient;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

/**
 * Consumer that dispatches on {@code mode}: 0 hands the value to the controller extension,
 * anything else hands the error to {@link RobusterClient}.
 */
public final class ModeConsumer implements f {
    public final int mode;
    public final Function0 handler;

    public ModeConsumer(Function0 handler, int mode) {
        this.mode = mode;
        this.handler = handler;
    }

    @Override
    public final void accept(Object obj) {
        // Mode 0 expects a Unit and every other mode a Throwable. An argument of the wrong type
        // throws ClassCastException.
        switch (this.mode) {
            case 0:
                ControllerExtensionsKt.invokeBlock(this.handler, (Unit) obj);
                return;
            default:
                RobusterClient.notifyTokenFailure(this.handler, (Throwable) obj);
                return;
        }
    }
}
