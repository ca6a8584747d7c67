/*
 * Runs one download request on a worker thread. If the target file already exists and no MD5 is
 * expected, or its MD5 matches, success is reported at once. Otherwise the request is registered
 * in runningRequest and download attempts loop: each one downloads, checks the file and its MD5,
 * maps the outcome to a Status and persists it. A failure with a retryable reason is retried after
 * a policy-chosen delay until the budget runs out. Then the request is removed, finished unless
 * paused, and posted to the queue.
 */
package com.lorvodex.download.downloaderv2.internal;

import com.lorvodex.download.downloader.Status;
import com.lorvodex.download.downloader.exception.RequestException;
import com.lorvodex.download.downloader.internal.ComponentHolder;
import com.lorvodex.download.downloader.internal.DownloadRequestQueue;
import com.lorvodex.download.downloader.internal.DownloadTask;
import com.lorvodex.download.downloader.request.DownloadRequest;
import com.lorvodex.download.downloader.utils.ErrorUtils;
import com.lorvodex.download.downloaderv2.data.DownloadSuc;
import com.lorvodex.download.downloaderv2.data.DownloadTrackState;
import com.lorvodex.download.downloaderv2.data.DownloadV2Request;
import com.lorvodex.download.downloaderv2.retry.DefaultRetryPolicy;
import com.lorvodex.download.downloaderv2.retry.RetryPolicy;
import com.lorvodex.utils.core.MD5Util;

import java.io.File;

public class DownloadTaskV2 extends DownloadTask {
    DownloadV2Request requestV2;
    /**
     * Gives the delay before each retry, keyed by the zero-based index of the attempt that just
     * failed.
     */
    private final RetryPolicy retryPolicy;

    public DownloadTaskV2(DownloadRequest request){
        super(request);
        this.retryPolicy = new DefaultRetryPolicy();
        this.requestV2 = request.getV2Request();
    }

    @Override
    public void run() {
        // With no V2 request, or once expired, the task ends without changing the status or
        // posting the request.
        if(this.requestV2 == null || request.isExpired()){
            return;
        }
        requestV2.markTrackState(DownloadTrackState.SCHEDULE_END);
        try{
            File file = requestV2.getDownloadFile();
            String md5 = requestV2.getFileMD5();
            // A null or empty expected MD5 accepts any existing file; otherwise the hashes are
            // compared ignoring case, and any exception from hashing skips this shortcut and falls
            // through to a full download.
            if(file.exists() && (md5 == null || md5.isEmpty() || md5.equalsIgnoreCase(MD5Util.getFileMD5(file)))){
                request.getOwner().removeTaskFromDownloading(request.getUrl(), request.getV2Request().getDownloadDir() );
                request.setStatus(Status.TASK_SUC);
                requestV2.onTaskSuc(DownloadSuc.SUC_FILE_HAS_DOWNLOADED, request.getDownloadPath(), 0, false, file.length());
                // This path returns before runningRequest is touched, so it calls only post and
                // never finish.
                DownloadRequestQueue.getInstance().post(request);
                return;
            }
        }catch (Exception e){
            // the existing file could not be verified; download it again
        }
        runningRequest.put(request.getDownloadId(), request);
        // The bound is inclusive, so a maxRetryCount of 2 allows three attempts, i = 0, 1, 2; i is
        // also passed to onTaskSuc as the retry count.
        for (int i = 0; i <= requestV2.getMaxRetryCount(); i++) {

            try {
                download();
                fileExistCheck();
                md5Check();
                request.setStatus(Status.TASK_SUC);
                requestV2.onTaskSuc(DownloadSuc.SUC_CLOUD_DOWNLOAD, request.getDownloadPath(), i, false, request.getTotalBytes());
            } catch (RequestException e) {
                // The reason code picks the status; 1014 also clears the downloaded data before
                // failing.
                if (e.getFinalStatus() == 1004) {
                    // paused
                    request.setStatus(Status.PAUSED);
                    requestV2.markTrackState(DownloadTrackState.TASK_PAUSE);
                } else if (e.getFinalStatus() == 1007) {
                    // cancelled
                    request.setStatus(Status.CANCELLED);
                    requestV2.markTrackState(DownloadTrackState.TASK_CANCEL);
                    requestV2.markTrackInfo(e.getFinalStatus(), e.getMessage());
                    clearCancelRequest();
                } else if (e.getFinalStatus() == 1014) {
                    clearDownloadedData();
                    request.setStatus(Status.FAILED);
                    requestV2.markTrackInfo(e.getFinalStatus(), e.getMessage());
                } else {
                    request.setStatus(Status.FAILED);
                    requestV2.markTrackInfo(e.getFinalStatus(), e.getMessage());

                }
                request.setReason(e.getFinalStatus());
                request.setCause(e.getMessage());
            } catch (Throwable e) {
                request.setStatus(Status.FAILED);
                request.setReason(1008);
                String cause = e.getMessage() + "---cause" + e.getCause() + "---stacktrace---" + ErrorUtils.INSTANCE.convertStacktrace(e);
                request.setCause(cause);
                requestV2.markTrackInfo(1008, cause);
            } finally {
                // Runs after every attempt, whether it succeeded or failed, so the stored state
                // follows the latest attempt.
                processRequestRangeError(request.getCause());
                writeToDatabase();

            }
            if (request.getStatus() == Status.TASK_SUC || request.getStatus() == Status.CANCELLED || request.getStatus() == Status.PAUSED) {
                break;
            } else if (request.getStatus() == Status.FAILED) {
                // Example: with maxRetryCount 2, a retryable failure at i = 1 sets the real retry
                // count to 2 and loops again; the same failure at i = 2 ends the task as
                // TASK_ERROR.
                if(isStatusRetryAble(request.getReason()) && i < requestV2.getMaxRetryCount()){
                    requestV2.getTracker().setRealRetryCount(i + 1);
                    // When the retry delay is disabled, the next attempt starts at once.
                    if(ComponentHolder.getInstance().getV2RetryEnable()){
                        long sleepTime = retryPolicy.getRetryTime(i);
                        try{
                            Thread.sleep(sleepTime);
                        }catch (InterruptedException e){
                            e.printStackTrace();
                            // The interrupt flag is set again for the caller, and the loop stops
                            // with TASK_ERROR.
                            Thread.currentThread().interrupt();
                            request.setStatus(Status.TASK_ERROR);
                            break;
                        }
                    }
                }else{
                    request.setStatus(Status.TASK_ERROR);
                    break;
                }
            }
        }
        runningRequest.remove(request.getDownloadId());
        // A paused request skips finish but, like every other outcome, is still posted.
        if (request.getStatus() != Status.PAUSED) {
            DownloadRequestQueue.getInstance().finish(request);
        }

        DownloadRequestQueue.getInstance().post(request);

    }
}
