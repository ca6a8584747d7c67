/*
 * Sends one message to the remote LongLinkService2 over binder as an AidlTask. execute picks the
 * service call by the message's type and passes a fresh SendTaskCallback that receives the result.
 * Binder failures are turned into error codes, delivered through RemoteTaskRunnable and reported
 * to the monitor. onAidlTimeout reports the message as failed with E_SERVICE_IS_NULL.
 */
package com.lorvodex.longlink;

import android.os.SystemClock;
import android.os.TransactionTooLargeException;

import com.lorvodex.longlink.callback.Callback;
import com.lorvodex.longlink.message.BaseSendMessage;
import com.lorvodex.longlink.message.JoinOrLeaveMessage;
import com.lorvodex.longlink.message.LoginMessage;
import com.lorvodex.longlink.message.LogoutMessage;
import com.lorvodex.longlink.message.TagMessage;
import com.lorvodex.longlink.message.UpMessage;
import com.lorvodex.longlink.remote.LongLinkProxy;
import com.lorvodex.longlink.remote.RemoteTaskRunnable;
import logging.LogCategory;
import logging.LogLevel;
import logging.Logger;
import app.longlink.ReportMonitor;
import app.longlink.TaskScheduler;

import java.util.HashMap;

public final class SendTask extends LongLinkProxy.AidlTask {
    public final Callback callback;
    public final BaseSendMessage message;
    /**
     * Also passed to the super constructor, and used as the report tag.
     */
    public final String tag;

    public SendTask(BaseSendMessage baseSendMessage, Callback callback, String tag) {
        super(tag);
        this.message = baseSendMessage;
        this.callback = callback;
        this.tag = tag;
    }

    @Override
    public final void execute() {
        // A new stub is made for each send, so the result maps back to this message's id, callback
        // and tag.
        SendTaskCallback sendTaskCallback = new SendTaskCallback(this.message, this.callback, this.tag);
        try {
            // Each type check returns after its call. If the service is null, the task returns
            // without sending or reporting, and a message of any other type is not sent at all.
            if (this.message instanceof UpMessage) {
                LongLinkService2 service = LongLinkProxy.service;
                if (service != null) {
                    service.sendUpMessage((UpMessage) this.message, sendTaskCallback);
                    return;
                }
                return;
            }
            if (this.message instanceof JoinOrLeaveMessage) {
                LongLinkService2 service2 = LongLinkProxy.service;
                if (service2 != null) {
                    service2.joinOrLeave((JoinOrLeaveMessage) this.message, sendTaskCallback);
                    return;
                }
                return;
            }
            if (this.message instanceof LoginMessage) {
                LongLinkService2 service3 = LongLinkProxy.service;
                if (service3 != null) {
                    service3.login((LoginMessage) this.message, sendTaskCallback);
                    return;
                }
                return;
            }
            if (this.message instanceof LogoutMessage) {
                LongLinkService2 service4 = LongLinkProxy.service;
                if (service4 != null) {
                    service4.logout((LogoutMessage) this.message, sendTaskCallback);
                    return;
                }
                return;
            }
            if (this.message instanceof TagMessage) {
                LongLinkService2 service5 = LongLinkProxy.service;
                if (service5 != null) {
                    service5.updateTags((TagMessage) this.message, sendTaskCallback);
                    return;
                }
                return;
            }
        } catch (Exception e) {
            // A binder payload that is too large gets E_SIZE_LIMIT through the local callback,
            // which submits a RemoteTaskRunnable. A report follows with the time elapsed since the
            // profile start, size 0, and biz and ack mode as extras.
            if (e instanceof TransactionTooLargeException) {
                LongLinkErrorCode longLinkErrorCode = LongLinkErrorCode.E_SIZE_LIMIT;
                sendTaskCallback.onFailed(longLinkErrorCode.getCode(), longLinkErrorCode.getMsg());
                long elapsedRealtime = SystemClock.elapsedRealtime() - this.message.getProfile$longlink_android_release().getStartTime();
                HashMap hashMap = new HashMap();
                hashMap.put("biz", this.message.getBizId());
                hashMap.put("ack_mode", String.valueOf(this.message.getAckMode().getValue()));
                ReportMonitor.reportAsync(this.message.getCmdName$longlink_android_release(), longLinkErrorCode.getCode(), (int) elapsedRealtime, 0, hashMap);
                return;
            }
            // Any other exception stamps the end time and fails the message with
            // E_AIDL_SEND_ERROR, with the exception text appended, so a null exception message
            // gives 'aidl send error. null'. It then reports the profile with no receive profile.
            this.message.getProfile$longlink_android_release().setEndTime(SystemClock.elapsedRealtime());
            LongLinkErrorCode sendError = LongLinkErrorCode.E_AIDL_SEND_ERROR;
            TaskScheduler.submit(new RemoteTaskRunnable(sendError.getCode(), this.message.getMessageId(), 0, sendError.getMsg() + " " + e.getMessage()));
            LongLinkManager.reportSendProfile(LongLinkManager.INSTANCE, this.tag, sendError.getCode(), this.message.getProfile$longlink_android_release(), null);
            Logger.log(LogCategory.APP_LOG, "LongLink/".concat(LongLinkManager.TAG), "aidl send error", e, LogLevel.INFO);
        }
    }

    @Override
    public final void onAidlTimeout() {
        Logger.info("LongLink/".concat(LongLinkManager.TAG), "aidl send error, mid: " + this.message.getMessageId());
        LongLinkErrorCode serviceIsNull = LongLinkErrorCode.E_SERVICE_IS_NULL;
        TaskScheduler.submit(new RemoteTaskRunnable(serviceIsNull.getCode(), this.message.getMessageId(), 0, serviceIsNull.getMsg()));
        this.message.getProfile$longlink_android_release().setEndTime(SystemClock.elapsedRealtime());
        LongLinkManager.reportSendProfile(LongLinkManager.INSTANCE, this.tag, serviceIsNull.getCode(), this.message.getProfile$longlink_android_release(), null);
    }
}
