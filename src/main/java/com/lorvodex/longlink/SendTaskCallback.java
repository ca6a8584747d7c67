/*
 * Receives the binder result for one sent message. onFailed hands the code and text to a
 * RemoteTaskRunnable keyed by the message id. onSuccess completes the message in one of two ways,
 * then records the end time and reports success with the result's receive profile.
 */
package com.lorvodex.longlink;

import android.os.SystemClock;

import com.lorvodex.longlink.callback.Callback;
import com.lorvodex.longlink.message.BaseSendMessage;
import com.lorvodex.longlink.message.Result;
import com.lorvodex.longlink.remote.RemoteTaskRunnable;
import dispatch.MessageTask;
import app.longlink.TaskScheduler;

public final class SendTaskCallback extends LongLinkCallback.CallbackStub {
    public final Callback callback;
    public final BaseSendMessage message;
    public final String tag;

    public SendTaskCallback(BaseSendMessage message, Callback callback, String tag) {
        this.message = message;
        this.callback = callback;
        this.tag = tag;
    }

    @Override
    public final void onFailed(int errorCode, String msg) {
        TaskScheduler.submit(new RemoteTaskRunnable(errorCode, this.message.getMessageId(), 0, msg));
    }

    @Override
    public final void onSuccess(Result result) {
        // When the config flag is on, completion goes through a single MessageTask. Otherwise a
        // task is submitted and callback.onSuccess also runs directly on this thread.
        if (GlobalContext.INSTANCE.getLongLinkConfig().fixCallbackDoubleInvoke) {
            TaskScheduler.submit(new MessageTask(13, this.message.getMessageId(), result));
        } else {
            TaskScheduler.submit(new androidx.activity.f(this.message.getMessageId(), 12));
            this.callback.onSuccess(result);
        }
        this.message.getProfile$longlink_android_release().setEndTime(SystemClock.elapsedRealtime());
        LongLinkManager.reportSendProfile(LongLinkManager.INSTANCE, this.tag, 0, this.message.getProfile$longlink_android_release(), result.getProfile$longlink_android_release());
    }
}
