/*
 * Adapts a stored task to MessageQueue.IdleHandler: when the queue goes idle, queueIdle passes the
 * task to one of three runners chosen by type. The runner's boolean is returned, so true keeps the
 * handler registered and false removes it.
 */
package com.lorvodex.rocketboost.utils;

import android.os.MessageQueue;

import com.lorvodex.redplayercore.FadeOutEndAction;
import com.lorvodex.utils.async.LightExecutor;

import kotlin.jvm.functions.Function0;

public final class IdleTaskHandler implements MessageQueue.IdleHandler {

    public final int type;
    public final Object task;

    public IdleTaskHandler(Object task, int type) {
        this.type = type;
        this.task = task;
    }

    @Override
    public final boolean queueIdle() {
        // type selects which idle task runner handles the task
        switch (type) {
            case 0:
                return ThreadUtils.runIdleTask((Function0) task);
            case 1:
                return LightExecutor.runIdleTask((Function0) task);
            // Every type other than 0 and 1 lands here, so the task must then be a
            // FadeOutEndAction; for 0 and 1 it must be a Function0, or the cast throws
            // ClassCastException.
            default:
                return LightExecutor.runIdleAction((FadeOutEndAction) task);
        }
    }
}
