/*
 * Packs many small, unrelated jobs into one Runnable: each constructor stores an integer kind and
 * two untyped slots, payload and target, and run casts those slots to the types that kind expects
 * before doing one job. The jobs include handing a finished Future to a FutureCallback, running a
 * Callable and posting its outcome to the main thread, releasing latches under a dispatcher lock,
 * appending records to a file, forwarding reactive signals, wrapping another Runnable with a
 * thread priority or traffic tag, and routing push command results to callbacks. Kind 1 posts a
 * new kind-3 instance, so two instances cooperate across threads. Any kind without its own case,
 * including values above 28, runs the report-event job.
 */
package com.google.common.util.concurrent;

import J.N;

import android.content.Context;
import android.net.Network;
import android.net.TrafficStats;
import android.util.Pair;

import com.facebook.imagepipeline.producers.ProducerContext;
import com.facebook.imagepipeline.producers.x0;
import com.facebook.imagepipeline.producers.ThrottlingProducer;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.heytap.msp.push.callback.IGetAppNotificationCallBackService;
import com.heytap.msp.push.callback.ISetAppNotificationCallBackService;
import com.hihonor.push.sdk.common.data.ApiException;
import com.xiaomi.push.af_2;

import command.CommandHandler;
import media.cache.ActivityGate;
import media.cache.FileCacheWrapper;
import app.dispatch.Callback2;
import app.dispatch.MainThreadPoster;
import app.dispatch.TaskRunnable;
import events.ReportEvent;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;
import messaging.RecordFile;
import app.network.NetworkSessionHub;
import app.upload.CompletionHandler;
import app.upload.ProcessorTask;
import progress.ProgressInfo;
import progress.ProgressListener;
import app.push.callback.CallBackResult;
import pushservice.PushServiceHolder;
import pushservice.PushServiceInfo;
import report.ReportCallback2;
import report.ReportTask;
import schedulers.EntryRegistry;
import schedulers.ScheduledEntry;
import reflection.TaskQueue2;
import threads.PriorityHolder;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import streams.CarouselDragHandler;
import streams.ObservableTarget;
import streams.ProcessorQueue;
import streams.PublisherHolder;
import streams.QueueItem;

/** Runnable that performs one of several small tasks, selected by {@code kind}. */
public final class z implements Runnable {
    /**
     * Selects the branch in both run and toString; it is final, so an instance performs the same
     * job every time it runs.
     */
    public final int kind;
    /**
     * Left non-final because kind 11 overwrites it with each next queued task while draining.
     */
    public Object payload;
    public final Object target;

    /**
     * Slot order here is payload then target; the objects must match the casts in the branch for
     * kind, or run throws ClassCastException.
     */
    public z(int kind, Object payload, Object target) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        // Shared scratch value: kind 0 uses it as the interrupted flag, kind 11 as the batch
        // counter, and kind 28 as the switch value left at 0 when parsing fails.
        int i = 0;
        switch (kind) {
            case 0: {
                FutureCallback callback = (FutureCallback) this.target; Future future = (Future) this.payload;
                // A FailureFuture that reports a non-null failure goes straight to onFailure
                // without get being called; a null failure falls through to the normal path below.
                if (future instanceof futures.FailureFuture) { Throwable failure = ((futures.FailureFuture) future).getFailure(); if (failure != null) { callback.onFailure(failure); return; } }
                // waits for the result without giving up on interrupts, restoring the interrupt flag afterwards
                Object value; try { if (!future.isDone()) { throw new IllegalStateException(com.google.common.base.Strings.lenientFormat("Future was expected to be done: %s", future)); } try { while (true) { try { value = future.get(); break; } catch (InterruptedException e) { i = 1; } } } finally { if (i != 0) { Thread.currentThread().interrupt(); } } } catch (ExecutionException e) { callback.onFailure(e.getCause()); return; } catch (RuntimeException e) { callback.onFailure(e); return; } catch (Error e) { callback.onFailure(e); return; } callback.onSuccess(value); return;
            }
            case 1: {
                // The Callable runs on the calling thread and only its outcome is posted: a value
                // travels in a kind-3 z with the callback as payload and the value as target, an
                // ApiException keeps its own code and message, and any other Exception is reported
                // as ERROR_INTERNAL_ERROR.
                Callback2 callback = (Callback2) this.target; try { MainThreadPoster.post(new z(3, callback, ((Callable) this.payload).call())); } catch (ApiException e) { MainThreadPoster.post(new app.dispatch.FailureRunnable(callback, e.getErrorCode(), e.getMessage())); } catch (Exception e) { errors.ErrorCode error = errors.ErrorCode.ERROR_INTERNAL_ERROR; MainThreadPoster.post(new app.dispatch.FailureRunnable(callback, error.getErrorCode(), error.getMessage())); } return;
            }
            case 2:
                // Holding the dispatcher lock keeps this delivery from interleaving with kinds 4
                // and 5, which lock the same object.
                synchronized (((app.dispatch.ResultDispatcher) this.target).lock) { ((FileCacheWrapper) ((app.dispatch.ResultDispatcher) this.target).callback).dispatchMessage((app.dispatch.TaskState) this.payload); } return;
            case 3: {
                // Reads the callback from payload and the value from target, the reverse of kind
                // 1's layout; a null callback makes this a no-op.
                Callback2 callback = (Callback2) this.payload; if (callback != null) { callback.onSuccess(this.target); } return;
            }
            case 4:
                // the empty block waits until the task's lock is free
                synchronized (((app.dispatch.ResultDispatcher) this.target).lock) { ActivityGate gate = (ActivityGate) ((app.dispatch.ResultDispatcher) this.target).callback; synchronized (((app.dispatch.TaskState) this.payload).state) { } ((CountDownLatch) gate.latch).countDown(); } return;
            case 5:
                // Only when the dispatcher still has a gate is the task state finished and one
                // latch count released; a null gate skips both.
                synchronized (((app.dispatch.ResultDispatcher) this.target).lock) { ActivityGate gate = (ActivityGate) ((app.dispatch.ResultDispatcher) this.target).callback; if (gate != null) { ((app.dispatch.TaskState) this.payload).finish(); ((CountDownLatch) gate.latch).countDown(); } } return;
            case 6: {
                com.facebook.imagepipeline.cache.l result = (com.facebook.imagepipeline.cache.l) this.payload; try { result.M(((app.dispatch.CallableTask) this.target).call()); } catch (Exception e) { result.L(e); } return;
            }
            // The length is checked before appending, so the file can end up past the maximum by
            // at most the size of the last appended line.
            case 7: {
                // write failures are ignored
                RecordFile recordFile = (RecordFile) this.target; String tag = messaging.CacheConfig2.tag; try { String line = ((com.facebook.imagepipeline.nativecode.b) this.payload).R(); File file = recordFile.file; if (file.length() < messaging.CacheConfig2.maxLength) { RecordFile.append(file, line + "\n", true); } } catch (Throwable e) { } return;
            }
            case 8: {
                // Any Throwable, errors included, is swallowed, so a failed write never reaches
                // the thread running this job.
                String tag = messaging.CacheConfig2.tag; try { RecordFile recordFile = (RecordFile) this.target; RecordFile.write(recordFile, (records.Record) this.payload, recordFile.file); } catch (Throwable e) { } return;
            }
            case 9: {
                CompletionHandler handler = (CompletionHandler) this.payload; ProcessorTask task = (ProcessorTask) this.target; handler.handle(task, task.value); return;
            }
            case 10: {
                ThrottlingProducer producer = ((x0) this.target).c; Pair pair = (Pair) this.payload; com.facebook.imagepipeline.producers.Consumer consumer = (com.facebook.imagepipeline.producers.Consumer) pair.first; ProducerContext producerContext = (ProducerContext) pair.second; ((com.facebook.imagepipeline.producers.BaseProducerContext) producerContext).c.h(producerContext, "ThrottlingProducer", null); producer.a.b(new x0(producer, consumer), producerContext); return;
            }
            // Each task's Throwable goes to the coroutine exception handler with an empty context,
            // so one failing task does not end the batch. Trace: while tasks keep arriving, i
            // reaches 1 through 15 without asking the dispatcher; from 16 on it asks after every
            // task, and once a dispatch is needed this same instance is re-dispatched with payload
            // already set to the next task.
            case 11: {
                // runs queued tasks in a row; after 16 of them it re-dispatches itself if the dispatcher asks for it
                TaskQueue2 queue = (TaskQueue2) this.target; do { try { ((Runnable) this.payload).run(); } catch (Throwable e) { CoroutineExceptionHandlerKt.handleCoroutineException(kotlin.coroutines.EmptyCoroutineContext.INSTANCE, e); } Runnable next = queue.nextTask(); if (next == null) { return; } this.payload = next; } while (++i < 16 || !queue.dispatcher.isDispatchNeeded(queue)); queue.dispatcher.dispatch(queue, this); return;
            }
            case 12: {
                // CancellationException is a subclass of Exception, so it must be caught first to
                // cancel the value rather than store it as a failure.
                deferred.DeferredValue value = (deferred.DeferredValue) this.payload; try { value.set(((Callable) this.target).call()); } catch (CancellationException e) { value.cancel(); } catch (Exception e) { value.setException(e); } return;
            }
            case 13: {
                io.reactivex.k observer = (io.reactivex.k) this.target; reactive.SubscribeTask task = (reactive.SubscribeTask) this.payload; ((io.reactivex.i_2) observer).b(task); return;
            }
            case 14: {
                // The worker is disposed in finally, so it is released even if onError throws.
                CarouselDragHandler handler = (CarouselDragHandler) this.target; try { handler.downstream.onError((Throwable) this.payload); } finally { handler.worker.dispose(); } return;
            }
            // Forwards a single item and leaves the worker alone, unlike the error path in kind
            // 14.
            case 15:
                ((CarouselDragHandler) this.target).downstream.onNext(this.payload); return;
            case 16:
                ((PublisherHolder) this.target).source.subscribe((ObservableTarget) this.payload); return;
            case 17: {
                // The item is queued before enter() is checked, so when enter() returns false it
                // stays in the queue and drainLoop is not called from here.
                ProcessorQueue processor = (ProcessorQueue) this.target; items.PendingItem item = (items.PendingItem) this.payload; processor.queue.offer(new QueueItem(item, false)); if (processor.enter()) { processor.drainLoop(); } return;
            }
            case 18: {
                // The task is scheduled first, and the returned disposable then takes the place of
                // whatever the task's holder held.
                schedulers.ScheduledTask task = (schedulers.ScheduledTask) this.payload; helpers.DisposableHolder holder = task.holder; io.reactivex.disposables.Disposable disposable = ((schedulers.Scheduler) this.target).scheduleDirect(task); io.reactivex.internal.disposables.DisposableHelper.replace(holder, disposable); return;
            }
            case 19: {
                // onComplete sits in finally, so the observer completes even when the runnable
                // throws, and that exception still propagates.
                io.reactivex.CompletableObserver observer = (io.reactivex.CompletableObserver) this.payload; try { ((Runnable) this.target).run(); } finally { observer.onComplete(); } return;
            }
            // The entry is flagged disposed before it leaves the registry's list.
            case 20:
                ((ScheduledEntry) this.payload).disposed = true; ((EntryRegistry) this.target).entries.remove((ScheduledEntry) this.payload); return;
            case 21:
                // A failure to set the priority is ignored, so the wrapped Runnable runs either
                // way.
                try { android.os.Process.setThreadPriority(((PriorityHolder) this.target).priority); } catch (Throwable e) { } ((Runnable) this.payload).run(); return;
            case 22: {
                // One call is made per session id in the hub's list, each with that id, the hub
                // and the network handle; an empty list makes no call.
                FileCacheWrapper wrapper = ((org.chromium.net.j) this.target).b.d; long networkHandle = ((Network) this.payload).getNetworkHandle(); NetworkSessionHub hub = (NetworkSessionHub) wrapper.target; for (Long session : (ArrayList<Long>) hub.contextRef) { N.MDpuHJTB(session, hub, networkHandle); } return;
            }
            case 23: {
                // The thread's name and priority are not restored after the task, so the thread
                // keeps both for whatever it runs next.
                org.chromium.net.impl.l executor = (org.chromium.net.impl.l) this.target; Thread.currentThread().setName("JavaCronetEngine"); android.os.Process.setThreadPriority(executor.a); ((Runnable) this.payload).run(); return;
            }
            case 24: {
                // The previous tag is saved and put back in finally, so only this task is counted
                // under the executor's tag, even when it throws.
                org.chromium.net.impl.r_2 executor = (org.chromium.net.impl.r_2) this.target; int threadStatsTag = TrafficStats.getThreadStatsTag(); TrafficStats.setThreadStatsTag(executor.b); try { ((Runnable) this.payload).run(); } finally { TrafficStats.setThreadStatsTag(threadStatsTag); } return;
            }
            case 25: {
                org.chromium.net.impl.v request = (org.chromium.net.impl.v) this.target; org.chromium.net.impl.u_2 executor = request.b_3; com.facebook.imagepipeline.cache.l task = new com.facebook.imagepipeline.cache.l(this, 17); executor.execute(new org.chromium.net.impl.p_2(request, task, 1)); return;
            }
            case 26: {
                // URI.resolve makes a relative payload absolute against request.l; for example "b"
                // resolved against "/a/x" gives "/a/b". That string is stored in o and also added
                // to e before k is called.
                org.chromium.net.impl.v request = (org.chromium.net.impl.v) this.target; String location = URI.create(request.l).resolve((String) this.payload).toString(); request.o = location; request.e.add(location); request.k(2, 3, new TaskRunnable(this, 13)); return;
            }
            case 27:
                ((ProgressListener) this.payload).onProgressUpdate((ProgressInfo) this.target); return;
            case 28: {
                // Each missing piece (result, service, callback) logs a message and drops the
                // result. The command code picks the callback: 12287 goes to onError, 12289 to
                // onRegister, storing content as registerId only when responseCode is 0, 12290 to
                // onUnRegister, 12298, 12306 and 12309 to the push-time, push-status and
                // notification-status callbacks, 12316 and 12317 to the set-switch callback, and
                // 12318 to the get-switch callback with content parsed as an int. Any other code
                // is ignored.
                CommandHandler handler = (CommandHandler) this.target; CallBackResult result = (CallBackResult) this.payload; PushServiceInfo pushService = PushServiceHolder.pushService; if (result == null) { android.support.v4.media.b.o("message is null , please check param of parseCommandMessage(2)"); return; } if (pushService == null) { android.support.v4.media.b.o("pushService is null , please check param of parseCommandMessage(2)"); return; } ICallBackResultService pushCallback = pushService.pushCallback; if (pushCallback == null) { android.support.v4.media.b.o("pushService.getPushCallback() is null , please check param of parseCommandMessage(2)"); return; } int command = result.command; if (command != 12287) { if (command == 12298) { pushCallback.onSetPushTime(result.responseCode, result.content); return; } else if (command == 12306) { pushCallback.onGetPushStatus(result.responseCode, app.media.util.MediaUtils.toInt(result.content)); return; } else if (command == 12309) { pushCallback.onGetNotificationStatus(result.responseCode, app.media.util.MediaUtils.toInt(result.content)); return; } else if (command != 12289) { if (command != 12290) { switch (command) { case 12316: case 12317: ISetAppNotificationCallBackService appNotificationCallBack = pushService.setNotificationCallBack; if (appNotificationCallBack != null) { appNotificationCallBack.onSetAppNotificationSwitch(result.responseCode); return; } return; case 12318: try { i = Integer.parseInt(result.content); } catch (Exception e) { } IGetAppNotificationCallBackService getNotificationCallBack = pushService.getNotificationCallBack; if (getNotificationCallBack != null) { getNotificationCallBack.onGetAppNotificationSwitch(result.responseCode, i); return; } return; default: return; } } else { pushCallback.onUnRegister(result.responseCode, result.appPackage, result.miniProgramPkg); return; } } else { int responseCode = result.responseCode; if (responseCode == 0) { pushService.registerId = result.content; } pushCallback.onRegister(responseCode, result.content, result.appPackage, result.miniProgramPkg); return; } } pushCallback.onError(result.responseCode, result.content, result.appPackage, result.miniProgramPkg); return;
            }
            default: {
                // With no processor the event is dropped. Otherwise the event is added first; at
                // 10 or more pending the task flushes at once, and below that a ReportCallback2 is
                // handed to af_2 along with ReportTask.delay.
                ReportTask task = (ReportTask) this.target; Context context = task.context; ReportEvent event = (ReportEvent) this.payload; com.xiaomi.clientreport.processor.d_2 processor = task.processor; if (processor != null) { processor.a(event); if (task.pendingCount() >= 10) { task.flush(); af_2.a(context).a("100888"); } else { ReportCallback2 callback = new ReportCallback2(task); int delay = ReportTask.delay; af_2.a(context).b(callback, delay); } } return;
            }
        }
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 0: {
                // Builds a description from this class's simple name and the callback; every other
                // kind falls back to Object's default toString.
                NetworkSessionHub helper = new NetworkSessionHub(z.class.getSimpleName(), 10); FutureCallback callback = (FutureCallback) this.target; app.reminder.TypedDispatcher entry = new app.reminder.TypedDispatcher(21, false); ((app.reminder.TypedDispatcher) helper.sink).target = entry; helper.sink = entry; entry.source = callback; return helper.toString();
            }
            default:
                return super.toString();
        }
    }

    // the flag only tells this constructor apart from the one that takes payload before target
    public z(int kind, Object target, boolean flag, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Fixes kind to 1: when run, the Callable executes and its outcome reaches the callback
     * through the main thread.
     */
    public z(com.hihonor.push.sdk.s_2 client, Callable callable, Callback2 callback) {
        this.kind = 1;
        this.payload = callable;
        this.target = callback;
    }
}
