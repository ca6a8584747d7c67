/*
 * Delivers download status changes to a request's OnDownloadListener, using the main-thread
 * executor from Core. post chooses between two paths by an A/B flag. The default path queues every
 * update as a DeliveryRunnable. The experimental path coalesces PROGRESS updates per posting
 * thread, dropping a queued but unstarted progress runnable when a newer one arrives. A map from
 * thread id to the last posted ProgressRunnable is the state shared between posts. Both paths end
 * in deliverInternal, which maps the status to one listener callback.
 */
package com.lorvodex.download.downloader.internal;

import com.lorvodex.download.downloader.OnDownloadListener;
import com.lorvodex.download.downloader.Status;
import com.lorvodex.download.downloader.core.Core;
import com.lorvodex.download.downloader.core.IDownloadExecutor;
import com.lorvodex.download.downloader.request.DownloadRequest;
import com.lorvodex.download.downloader.request.StatusDelivery;
import com.lorvodex.download.downloader.utils.Utils;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A 'delivery' mechanism for response delivery, that is it determines where and how callbacks happen.
 */
public class StatusDeliveryImpl implements StatusDelivery {

    /**
     * Static entry points used by DeliveryRunnable; both forward to deliverInternal.
     */
    public static void deliverExtractedRequest(StatusDeliveryImpl statusDelivery,
                                               DownloadRequest request) {
        statusDelivery.deliverInternal(request);
    }

    public static void deliverExtractedRequestExp(StatusDeliveryImpl statusDelivery,
                                               DownloadRequest request) {
        statusDelivery.deliverInternal(request);
    }


    /**
     * Progress runnable for the experimental path. As an inner class, its run reaches
     * deliverInternal of the enclosing instance.
     */
    public class ProgressRunnable implements Runnable {

        private final DownloadRequest request;
        private final AtomicBoolean isExecuted;

        public ProgressRunnable(DownloadRequest request) {
        //当前request是否正在运行，防止在Runner还未运行时二次传递或取消运行放错runner导致数据错误
            this.request = request;
            this.isExecuted = new AtomicBoolean(false);
        }
        @Override
        public void run() {
            // Marked before delivery, so a newer post from the same thread stops trying to remove
            // this runnable once it has started.
            this.isExecuted.set(true);
            deliverInternal(request);
        }
    }

    /**
     * Keyed by the id of the thread that called post, so progress from different download threads
     * never cancels each other.
     */
    private final ConcurrentHashMap<Long, ProgressRunnable> mLastPostedProgressRunnableMap = new ConcurrentHashMap<>();

    private IDownloadExecutor getExecutorForRequest() {
        return Core.getInstance().getExecutorSupplier().forMainThreadTasks();
    }

    @Override
    public void post(DownloadRequest request) {
        if (Utils.mAbTest.isFixProgressExp()){
            extractedRequestExp(request);
        } else {
            extractedRequest(request);
        }
    }

    private void extractedRequest(DownloadRequest request) {
        getExecutorForRequest().execute(new DeliveryRunnable(this, request, 1));
    }

    /**
     * For example, a worker thread posts 10% and then 20% before the first runnable starts. The
     * executor is asked to remove the 10% runnable, so only 20% is delivered. If the earlier
     * runnable had already started, it is left alone and its map entry is simply replaced.
     */
    private void extractedRequestExp(DownloadRequest request) {
        // 针对 Progress 进度做特别处理
        if (request.getStatus() == Status.PROGRESS) {
            final IDownloadExecutor executor = getExecutorForRequest();
            final long curThreadId = Thread.currentThread().getId();
            ProgressRunnable lastPostedProgressRunnable = mLastPostedProgressRunnableMap.get(curThreadId);
            // 新提交的进度截停旧的进度分发，加上标志位防止同时运行的可能
            if(lastPostedProgressRunnable != null && !lastPostedProgressRunnable.isExecuted.get()){
                executor.remove(lastPostedProgressRunnable);
                mLastPostedProgressRunnableMap.remove(curThreadId);
            }
            lastPostedProgressRunnable = new ProgressRunnable(request);
            mLastPostedProgressRunnableMap.put(curThreadId, lastPostedProgressRunnable);
            executor.execute(lastPostedProgressRunnable);
            return;
        }
        // 非 Progress 则执行直接执行
        getExecutorForRequest().execute(new DeliveryRunnable(this, request, 0));
    }

    /**
     * Does nothing when the request has no listener. Statuses without a case here produce no
     * callback.
     */
    private void deliverInternal(DownloadRequest request) {
        OnDownloadListener downloadListener = request.getDownloadListener();
        if (downloadListener == null) {
            return;
        }
        switch (request.getStatus()) {
            case START:
                downloadListener.onDownloadStatusStarted(request);
                // A START after earlier failures also fires onDownloadStatusRetry, after
                // onDownloadStatusStarted.
                if (request.getFailedNum() > 0) {
                    downloadListener.onDownloadStatusRetry(request);
                }
                break;

            case CONNECTED:
                downloadListener.onDownloadConnected(request);
                break;

            case PROGRESS:
                downloadListener.onDownloadProgress(request, request.getDownloadedBytes(), request.getTotalBytes());
                break;

            case COMPLETED:
                downloadListener.onDownloadStatusCompleted(request);
                break;

            case FAILED:
                downloadListener.onDownloadStatusFailed(request);
                break;

            case PAUSED:
                downloadListener.onDownloadStatusPaused(request);
                break;

            case QUEUED:
                downloadListener.onDownloadStatusWaiting(request);
                break;

            case CANCELLED:
                downloadListener.onDownloadStatusCanceled(request);
                break;

            case TASK_SUC:
                downloadListener.onTaskSuc(request);
                break;

            case TASK_ERROR:
                downloadListener.onTaskError(request);
                break;
            default:
                break;

        }

    }

}
