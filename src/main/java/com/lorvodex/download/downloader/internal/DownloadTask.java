/*
 * Downloads one DownloadRequest over HTTP into a temp file on a worker thread, then renames the
 * temp file to the final name once the whole body has arrived. run() calls download(), which
 * either restores saved progress from the database row or resets it, then executeConnect follows
 * redirects and hands a 200 or 206 response to transferData. The mutable request object is the
 * shared state: this class sets its status, byte counts, reason and cause, posts it to
 * DownloadRequestQueue, and mirrors it into the database through createFromRequest. After each
 * attempt, run's finally block settles the error code, may re-queue the request for a retry, then
 * posts and persists it.
 */
package com.lorvodex.download.downloader.internal;

import android.text.TextUtils;

import app.util.CommonUtils;

import com.lorvodex.download.downloader.Status;
import com.lorvodex.download.downloader.database.DownloadModel;
import com.lorvodex.download.downloader.exception.RequestException;
import com.lorvodex.download.downloader.httpclient.HttpClient;
import com.lorvodex.download.downloader.internal.stream.FileDownloadOutputStream;
import com.lorvodex.download.downloader.internal.stream.FileDownloadRandomAccessFile;
import com.lorvodex.download.downloader.request.DownloadRequest;
import com.lorvodex.download.downloader.request.DownloadTimeoutLevel;
import com.lorvodex.download.downloader.utils.ErrorUtils;
import com.lorvodex.download.downloader.utils.Utils;
import com.lorvodex.download.downloaderv2.DownloaderImpl;
import com.lorvodex.download.downloaderv2.data.DownloadV2Request;
import com.lorvodex.download.downloaderv2.internal.DownloadTaskV2;
import com.lorvodex.download.downloaderv2.log.DefaultDownloadLog;
import com.lorvodex.download.downloaderv2.network.NetworkCqMonitor;
import com.lorvodex.download.downloaderv2.retry.DefaultRetryPolicy;
import com.lorvodex.download.downloaderv2.retry.RetryPolicy;
import com.lorvodex.net.nqev2.NQEManager;
import com.lorvodex.utils.core.MD5Util;
import com.lorvodex.xhs.log.XHSLog;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadTask implements Runnable, Comparable<DownloadTask> {

    public static final String TAG = "DownloadTask";
    /**
     * A sync happens only when both thresholds are passed: more than 65536 bytes written since the
     * last sync and more than 2000 ms elapsed.
     */
    private static final long MIN_BYTES_FOR_SYNC = 1024 * 64;
    private static final long TIME_GAP_FOR_SYNC = 2000;
    /**
     * Each read from the response stream asks for at most 10240 bytes.
     */
    private static final int BUFFER_SIZE = 1024 * 10;
    /**
     * Gives the wait before the next automatic retry, keyed by how many attempts have already
     * failed.
     */
    private final RetryPolicy retryPolicy = new DefaultRetryPolicy();

    /**
     * The priority and sequence are copied once in the constructor, so compareTo orders by the
     * values the request had when the task was built.
     */
    public final int priority;
    public final int sequence;

    protected final DownloadRequest request;

    /**
     * Both fields start at 0, so the time test always passes on the first check and the first sync
     * waits only for more than 64 KiB of progress.
     */
    private long lastSyncBytes;
    private long lastSyncTime;

    /**
     * Static, so it is shared by every task; run removes a request from it when the request has a
     * V2 request attached.
     */
    protected static final ConcurrentHashMap<Integer , DownloadRequest> runningRequest = new ConcurrentHashMap<>();

    public static boolean isRunning(Integer downloadId) {
        return runningRequest.containsKey(downloadId);
    }

    /**
     * Checks the final path, not the temp path; transferData only renames the temp file there
     * after a complete read, so a missing file means the body never finished. Fails with code
     * 1015.
     */
    public void fileExistCheck() throws RequestException  {
        File file = new File(Utils.getPath(request.getDirPath(), request.getFileName()));
        if (!file.exists()) {
            throw new RequestException(1015, request.getUrl() + " : download error, reason : file exist check error");
        }
    }

    /**
     * Passes when no expected MD5 is set; a hashing failure counts as a mismatch. Code 1014 makes
     * run delete the final file.
     */
    public void md5Check() throws RequestException  {
        boolean isFinish;
        String downloadMd5 = "";
        if (!TextUtils.isEmpty(request.getMD5())) {
            try {
                downloadMd5 = MD5Util.getFileMD5(request.getDownloadPath());
                isFinish = request.getMD5().equalsIgnoreCase(downloadMd5);
            } catch (Exception e) {
                e.printStackTrace();
                isFinish = false;
            }
        } else {
            isFinish = true;
        }
        if (!isFinish) {
            throw new RequestException(1014, request.getUrl() + " : download error, reason : md5 check error, request " + request.getMD5() + ", but downloaded file md5 is " + downloadMd5);
        }
    }

    /**
     * Matches the message thrown for HTTP 416 in executeConnect. It rewrites the reason to 1012,
     * which isStatusRetryAble accepts, and drops the byte count, temp file and database row, so a
     * retry starts from zero.
     */
    public void processRequestRangeError(String cause) {
        if (cause != null && cause.equals("Requested range not satisfiable")) {
            request.setCause("");
            request.setReason(1012);
            request.setDownloadedBytes(0);
            deleteTempFile();
            removeNoMoreNeededModelFromDatabase();
        }
    }

    @Override
    public void run() {
        // The checks run only after download returns normally, and COMPLETED is set only if both
        // pass.
        try {
            download();
            // 检查文件是否存在，如果没有下载成功，那么肯定文件不会存在
            fileExistCheck();
            // md5 校验
            md5Check();
            // 下载成功置为 completed
            request.setStatus(Status.COMPLETED);
        } catch (RequestException e) {
            // 各种自定义错误，以及下载错误等
            if (e.getFinalStatus() == 1004) {
                // 1004 comes from checkPauseOrCanceled, so the temp file and database row stay for
                // a later resume.
                request.setStatus(Status.PAUSED);
            } else if (e.getFinalStatus() == 1007) {
                request.setStatus(Status.CANCELLED);
                // A cancel removes the temp file and database entry in the background.
                clearCancelRequest();
            } else if (e.getFinalStatus() == 1014) {
                // clearDownloadedData only resets when its test flag is on, but the final file
                // with the wrong hash is deleted in every case.
                clearDownloadedData();
                new File(Utils.getPath(request.getDirPath(), request.getFileName())).delete();
                request.setStatus(Status.FAILED);
            } else {
                request.setStatus(Status.FAILED);
            }
            // The cause is stored for every RequestException, and processRequestRangeError reads
            // it in the finally block.
            request.setReason(e.getFinalStatus());
            request.setCause(e.getMessage());
        } catch (Throwable t) {
            // 其他异常统一记为 1008
            request.setStatus(Status.FAILED);
            // Any other throwable becomes reason 1008, which is retryable; the cause keeps
            // message, cause and stack trace as one string.
            request.setReason(1008);
            String errorMsg = t.getMessage() + "---cause" + t.getCause() + "---stacktrace---" + ErrorUtils.INSTANCE.convertStacktrace(t);
            request.setCause(errorMsg);
        } finally {
            // Order matters: the range check runs first so its rewritten reason 1012 reaches
            // retryRequest; finish runs before a retry re-adds the request; the post and database
            // write then record the final state.
            processRequestRangeError(request.getCause());
            if (request.getStatus() == Status.COMPLETED || request.getStatus() == Status.FAILED) {
                DownloadRequestQueue.getInstance().finish(request);
            }
            retryRequest();
            DownloadRequestQueue.getInstance().post(request);
            writeToDatabase();
            // Only requests with a V2 request are removed from the running map here.
            if (request.getV2Request() != null) {
                runningRequest.remove(request.getDownloadId());
            }
        }
    }

    /**
     * Example: with autoRetryTimes 2, failedNum 0 retries (0+1 ≤ 2), failedNum 1 retries (2 ≤ 2),
     * failedNum 2 stops. The sleep blocks this worker thread, and the reason is reset to 1000
     * before the request is queued again.
     */
    public void retryRequest() {
        if (isStatusRetryAble(request.getReason())) {
            if (request.getFailedNum() + 1 <= request.getAutoRetryTimes()) {
                long time = retryPolicy.getRetryTime(request.getFailedNum());
                try {
                    Thread.sleep(time);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                request.setFailedNum(request.getFailedNum() + 1);
                request.setReason(1000);
                DownloadRequestQueue.getInstance().addRequest(request);
            }
        }
    }

    // 下面的错误码允许重试
    public boolean isStatusRetryAble(int status) {
        // When this flag is on, no error code is retried.
        if (ComponentHolder.getInstance().getCnyEnabled()) return false;
        // 500 and 503 are HTTP errors, 1012 the reset after a 416, 1008 an unexpected throwable,
        // 1009 a file error, and 1010 a network error or length mismatch.
        switch (status) {
            case 500:
            case 503:
            case 1012:
            case 1008:
            case 1009:
            case 1010:
                return true;
        }
        return false;
    }

    public void download() throws RequestException {
        XHSLog.d(TAG, "isSupportResuming: " + request.isSupportResuming());
        // Resumable requests restore or create their database row; others drop any saved progress
        // and the temp file before connecting.
        if (request.isSupportResuming()) {
            prepareRequest();
        } else {
            request.setDownloadedBytes(0);
            removeNoMoreNeededModelFromDatabase();
            deleteTempFile();
        }

        boolean passIfCompleted = request.isPassIfCompleted();
        boolean needConnect = true;
        // Without passIfCompleted, a request restored as COMPLETED downloads again from byte 0.
        // With it, the network is skipped when the final file already exists.
        if (!passIfCompleted) {
            // 本次下载已经完成了
            if (request.getStatus() == Status.COMPLETED) {
                request.setDownloadedBytes(0);
            }
        } else {
            needConnect = !CommonUtils.fileExists(Utils.getPath(request.getDirPath(), request.getFileName()));
        }

        // Set the status to start
        request.setStatus(Status.START);
        // START is posted before any connection is opened.
        DownloadRequestQueue.getInstance().post(request);

        if (needConnect) {
            executeConnect();
        }
        // The network quality sample is recorded whether or not a connection was made.
        request.setNetworkCq(NetworkCqMonitor.INSTANCE.getSamplingResult());
    }

    /**
     * Each loop pass in executeConnect uses one attempt, so the tenth redirect ends with code
     * 1011.
     */
    private static final int MAX_REDIRECTION = 10; // if there are more then 10 redirects we throw exception

    public void clearDownloadedData() {
        // Without the test flag, the byte count and temp file are left as they were.
        if (Utils.mAbTest.isResetDownloadedOpt()) {
            request.setDownloadedBytes(0L);
            deleteTempFile();
        }
    }

    private void executeConnect() throws RequestException {
        DownloadTimeoutLevel level = request.getTimeoutLevel();
        DownloadV2Request v2Request = request.getV2Request();
        // A V2 request's timeout level takes precedence over the one on the request.
        if (v2Request != null) {
            level = v2Request.getTimeoutLevel();
        }
        for (int redirectionCount = 0; redirectionCount < MAX_REDIRECTION; redirectionCount++) {
            // A fresh client is taken each pass and closed in the finally block, which also runs
            // when a redirect continues the loop.
            HttpClient httpClient = ComponentHolder.getInstance().getHttpClientByLevel(level);
            try {
                NQEManager nqeManager = NQEManager.INSTANCE;
                nqeManager.setAPPStreaming("download", request.getUrl());
                httpClient.connect(request);
                int code = httpClient.getResponseCode();
                String message = httpClient.getResponseMessage();
                request.setContentType(getContentType(httpClient));
                // CONNECTED is posted before the status code is examined, so it is also sent for
                // responses that then fail.
                request.setStatus(Status.CONNECTED);
                DownloadRequestQueue.getInstance().post(request);

                switch (code) {
                    case 200:
                        // A 200 carries the whole body, so resume support is recomputed, headers
                        // are parsed and the offset is reset to 0 before writing.
                        request.setSupportResuming(checkIsSupportRange(httpClient));
                        parseOkHeaders(httpClient);
                        request.setDownloadedBytes(0);
                        transferData(httpClient);
                        return; // done
                    case 206:
                        // A 206 continues writing at the byte offset restored in prepareRequest.
                        transferData(httpClient);
                        return; // done
                    case 301:
                    case 302:
                    case 303:
                    case 307:
                    case 308:

                        final String location = httpClient.getResponseHeader("Location");

                        if (location == null || location.isEmpty()) {
                            throw new RequestException(1013, "Location header is empty");
                        }

                        // A relative Location is resolved against the current URL, so path /a/b
                        // with Location c gives /a/c.
                        request.setUrl(new URL(new URL(request.getUrl()), location).toString());
                        continue;
                    case 412:
                        throw new RequestException(1006, "Precondition failed");
                    case 416:
                        throw new RequestException(1006, "Requested range not satisfiable");
                    case 503:
                        throw new RequestException(503, "http unavailable");
                    case 500:
                        throw new RequestException(500, "http internal error");
                    default:
                        throw new RequestException(code, code + ": " + message);
                }
            } catch (IOException e) {
                // Any IOException, including a malformed Location URL, becomes code 1010, which is
                // retryable.
                throw new RequestException(1010, e);
            } finally {
                httpClient.close();
                if (request != null) {
                    NQEManager.INSTANCE.closeAPPStreaming("download", request.getUrl());
                }
            }
        }
        throw new RequestException(1011, "Too many redirects");
    }

    public void clearCancelRequest() {
        Utils.deleteTempFileAndDatabaseEntryInBackground(getTempPath(request), request.getDownloadId());
    }

    private String getContentType(HttpClient client) {
        return client.getResponseHeader("Content-Type");
    }

    /**
     * Transfers data from Http Response to File.
     *
     * @param client Http Client
     * @throws RequestException thrown if there is a exception during data transfer
     */
    private void transferData(HttpClient client) throws RequestException {
        String path = getTempPath(request);
        FileDownloadOutputStream out = null;
        InputStream inputStream = null;
        long startTime = System.currentTimeMillis();
        try {
            try {
                inputStream = client.getInputStream();
            } catch (IOException e) {
                throw new RequestException(1010, e);
            }
            File file = new File(path);
            byte[] buffer = new byte[BUFFER_SIZE];
            long count = 0L;
            int read;
            // Creates the temp file and its parent folders if missing; if the file exists and
            // resuming is off, the progress is reset and the file deleted.
            ensureFileLegal(file);
            out = FileDownloadRandomAccessFile.create(new File(path));
            // Resuming writes continue at the saved byte count instead of overwriting the start.
            if (request.getDownloadedBytes() != 0) {
                out.seek(request.getDownloadedBytes());
            }
            final long totalBytes = request.getTotalBytes();
            do {
                checkPauseOrCanceled();
                read = inputStream.read(buffer, 0, BUFFER_SIZE);
                // count is added before the -1 test, so it drops by one at end of stream; it only
                // feeds the rate limit below.
                count += read;

                if (read == -1) {
                    // A total of -1 means unknown length and skips the check; otherwise a short
                    // body fails with 1010.
                    if (request.getTotalBytes() != -1L && request.getDownloadedBytes() != request.getTotalBytes()) {
                        throw new RequestException(1010,
                                "Content length mismatch, download: " + request.getDownloadedBytes() + " total: " + request.getTotalBytes());
                    }
                    break;
                }
                // Throttling applies only to V2 requests while restraint is on and a limit is
                // defined for that request.
                if (DownloaderImpl.Companion.isRestrain() && request.getV2Request() != null) {
                    long specialLimit = DownloaderImpl.Companion.getRateLimit(request.getV2Request());
                    if (specialLimit != DownloadV2Request.Companion.getUndefinedRateLimitOfRestrain()) {
                        // A limit of zero or less blocks on the shared lock until another thread
                        // notifies it; the blocked time is added to the request's limit total.
                        if (specialLimit <= 0) {
                            synchronized (DownloaderImpl.Companion.getLock()) {
                                long start = System.currentTimeMillis();
                                try {
                                    DownloaderImpl.Companion.getLock().wait();
                                } catch (InterruptedException ignore) {

                                } finally {
                                    request.getV2Request().plusLimitMs(System.currentTimeMillis() - start);
                                }
                            }
                        } else {
                            long now = System.currentTimeMillis() - startTime;
                            // count / specialLimit is integer division, so the target advances in
                            // whole seconds. Example: limit 100000, count 250000, elapsed 1500 ms
                            // gives 1000*2-1500 = 500 ms of waiting.
                            long sleepTime = 1000L * (count / specialLimit) - now;
                            if (sleepTime > 0) {
                                request.getV2Request().plusLimitMs(sleepTime);
                                synchronized (DownloaderImpl.Companion.getLock()) {
                                    try {
                                        DownloaderImpl.Companion.getLock().wait(sleepTime);
                                    } catch (InterruptedException ignore) {}
                                }
                            }
                        }
                    }
                }
                // Bytes are written only after any throttling wait.
                out.write(buffer, 0, read);

                // Pause or cancel set by another thread is kept here and raised by
                // checkPauseOrCanceled on the next pass.
                if (request.getStatus() != Status.CANCELLED && request.getStatus() != Status.PAUSED) {
                    request.setStatus(Status.PROGRESS);
                }
                // Progress is posted only when the whole percentage changes: with a total of 1000,
                // moving from 9 to 10 bytes changes 0% to 1% and posts.
                if (request.getStatus() == Status.PROGRESS && totalBytes != 0) {
                    float pre = request.getDownloadedBytes();
                    float total = (float) totalBytes;
                    request.setDownloadedBytes(request.getDownloadedBytes() + read);
                    if ((int) (request.getDownloadedBytes() / total * 100) != (int) (pre / total * 100)) {
                        DownloadRequestQueue.getInstance().post(request);
                    }
                }
                syncIfRequired(out);
            } while (true);

            // The temp file is renamed only after a full read with no length mismatch.
            Utils.renameFileName(path, Utils.getPath(request.getDirPath(), request.getFileName()));
        } catch (IOException e) {
            throw new RequestException(1009, e);
        } catch (IllegalAccessException e) {
            throw new RequestException(1009, e);
        } finally {
            if (out != null) {
                // This uses the same thresholds as in the loop, so the last chunk is synced only
                // if those thresholds are met.
                syncIfRequired(out);
            }
            if (inputStream != null) {
                closeQuietly(inputStream);
            }
            if (out != null) {
                closeQuietly(out);
            }
        }
    }

    /**
     * Checks whether the downloader support resuming downloaded from previous status
     *
     * @param httpClient http client
     * @return whether support range
     */
    private boolean checkIsSupportRange(HttpClient httpClient) {
        // A missing or non-numeric Content-Length makes parseLong throw, which is caught and
        // leaves the length at 0.
        String range = httpClient.getResponseHeader("Accept-Ranges");
        String length = httpClient.getResponseHeader("Content-Length");
        long lengthLong = 0;
        try {
            lengthLong = Long.parseLong(length);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Accept-Ranges 为 bytes 或 Content-Length 大于 0 时认为可以断点续传
        return ("bytes".equals(range) || lengthLong > 0);
    }

    /**
     * Status is set from outside this task, and this check runs once per buffer read, so a pause
     * or cancel takes effect within one buffer.
     */
    private void checkPauseOrCanceled() throws RequestException {
        if (request.getStatus() == Status.CANCELLED) {
            throw new RequestException(1007, "user canceled");
        } else if (request.getStatus() == Status.PAUSED) {
            throw new RequestException(1004, "user paused");
        }
    }

    private void syncIfRequired(FileDownloadOutputStream outStream) {
        long bytesWritten = request.getDownloadedBytes();
        long now = System.currentTimeMillis();

        // Example: 70000 bytes since the last sync and 2500 ms elapsed syncs; 70000 bytes after
        // only 1500 ms does not.
        boolean syncByWrite = bytesWritten - lastSyncBytes > MIN_BYTES_FOR_SYNC;
        boolean syncByTime = (now - lastSyncTime) > TIME_GAP_FOR_SYNC;

        if (syncByWrite && syncByTime) {
            syncToFile(outStream);
            lastSyncBytes = bytesWritten;
            lastSyncTime = now;
        }
    }

    /**
     * Flushes the output stream to disk and, if resuming is supported, stores the progress in the database.
     */
    private void syncToFile(FileDownloadOutputStream outStream) {
        try {
            outStream.flushAndSync();
        } catch (IOException e) {
            e.printStackTrace();
            // Returning here means the database progress is not advanced past data that failed to
            // sync.
            return;
        }

        if (request.isSupportResuming()) {
            writeToDatabase();
        }
    }

    private void parseOkHeaders(HttpClient httpClient) {
        String encoding = httpClient.getResponseHeader("Content-Encoding");
        // Only the gzip encoding marks the request as compressed.
        if ("gzip".equalsIgnoreCase(encoding)) {
            request.setCompress(true);
        }

        request.setTotalBytes(httpClient.getContentLength());
        long total = httpClient.getContentLength();
        // A parseable X-cdn-OriginalLength header replaces Content-Length as the total; otherwise
        // Content-Length stays.
        if (!TextUtils.isEmpty(httpClient.getResponseHeader("X-cdn-OriginalLength"))) {
            try {
                total = Long.parseLong(httpClient.getResponseHeader("X-cdn-OriginalLength"));
            } catch (Exception e) {
            }
        }
        request.setTotalBytes(total);

        request.seteTag(httpClient.getResponseHeader("ETag"));
        // Totals and ETag are stored before the body is read, so a later resume can compare
        // against them.
        writeToDatabase();
    }

    private void prepareRequest() {
        XHSLog.d(TAG, "prepareRequest: downloadId: " + request.getDownloadId() + ", fileName" + request.getFileName() + ", dirPath" + request.getDirPath());
        DownloadModel downloadModel = syncFromDatabase();

        // Progress is restored only when a row exists, it allows resuming and checkRequestIllegal
        // accepts it; the saved status is restored too, which download() then checks for
        // COMPLETED.
        if (downloadModel != null && downloadModel.getSupportResume() == 1 && checkRequestIllegal(downloadModel)) {
            XHSLog.d(TAG, "download resume, last download progress: " + downloadModel.getDownloadedBytes());
            request.setTotalBytes(downloadModel.getTotalBytes());
            request.setDownloadedBytes(downloadModel.getDownloadedBytes());
            request.setStatus(Status.ofValue(downloadModel.getStatus()));
            request.setSupportResuming(downloadModel.getSupportResume() == 1);
        } else {
            clearDownloadedData();
            // A rejected or non-resumable row is removed before a fresh row is inserted for this
            // request.
            if (downloadModel != null) {
                cleanCache(downloadModel.getId());
            }
            createNewModel();
        }
    }

    /**
     * Returns true when the row can be resumed. More bytes than the total is rejected, including
     * any progress against an unknown total of -1; fewer bytes needs the temp file to exist; equal
     * counts pass without a file check.
     */
    private Boolean checkRequestIllegal(DownloadModel downloadModel) {
        boolean isLegalRequest = true;
        if (downloadModel != null && downloadModel.getDownloadedBytes() > downloadModel.getTotalBytes()) {
            isLegalRequest = false;
        } else if (downloadModel != null && downloadModel.getDownloadedBytes() < downloadModel.getTotalBytes()) {
            String tempPath = getTempPath(request);
            File file = new File(tempPath);
            try {
                if (file.exists()) {
                    file.length();
                } else {
                    isLegalRequest = false;
                }
            } catch (Exception e) {
                isLegalRequest = false;
            }
        }
        if (!isLegalRequest) {
            // A rejected row is deleted here, before prepareRequest handles it.
            cleanCache(downloadModel.getId());
        }
        return isLegalRequest;
    }

    private void cleanCache(int id) {
        ComponentHolder.getInstance().getDbHelper().remove(id);
    }

    private void createNewModel() {
        // insert adds the first row for a request; later progress goes through update in
        // writeToDatabase.
        DownloadModel downloadModel = createFromRequest();
        ComponentHolder.getInstance().getDbHelper().insert(downloadModel);
    }

    public void writeToDatabase() {
        DownloadModel downloadModel = createFromRequest();
        ComponentHolder.getInstance().getDbHelper().update(downloadModel);
    }

    private void removeNoMoreNeededModelFromDatabase() {
        ComponentHolder.getInstance().getDbHelper().remove(request.getDownloadId());
    }

    private DownloadModel syncFromDatabase() {
        DownloadModel model = ComponentHolder.getInstance().getDbHelper().find(request.getDownloadId());
        return model;
    }

    private DownloadModel createFromRequest() {
        // Takes a snapshot of the request's current fields, stamped with the current time, for
        // insert or update.
        final int supportResuming = request.isSupportResuming() ? 1 : 0;
        DownloadModel model = new DownloadModel();
        model.setId(request.getDownloadId());
        model.setUrl(request.getUrl());
        model.setETag(request.geteTag());
        model.setDirPath(request.getDirPath());
        model.setFileName(request.getFileName());
        model.setDownloadedBytes(request.getDownloadedBytes());
        model.setTotalBytes(request.getTotalBytes());
        model.setStatus(request.getStatus().getValue());
        model.setLastModifiedAt(System.currentTimeMillis());
        model.setSupportResume(supportResuming);
        return model;
    }

    private void deleteTempFile() {
        File tempFile = new File(getTempPath(request));
        if (tempFile.exists()) {
            tempFile.delete();
        }
    }

    private void ensureFileLegal(File file) throws RequestException {
        if (!file.exists()) {
            boolean parentCreated;
            // The parent folder is created only when it is missing; a failed mkdirs or
            // createNewFile ends with 1009.
            if (file.getParentFile() != null && !file.getParentFile().exists()) {
                parentCreated = file.getParentFile().mkdirs();
                if (!parentCreated) {
                    throw new RequestException(1009, "create parent dir failed");
                }
            }
            try {
                boolean created = file.createNewFile();
                if (!created) {
                    throw new RequestException(1009, "create file failed");
                }
            } catch (IOException e) {
                throw new RequestException(1009, e);
            }
        } else {
            if (!request.isSupportResuming()) {
                request.setDownloadedBytes(0);
                deleteTempFile();
            }
        }
    }

    private void closeQuietly(Closeable closeable) {
        try {
            closeable.close();
        } catch (IOException ignore) {
            // ignore
        }
    }

    @Override
    public int compareTo(DownloadTask other) {
        DefaultDownloadLog.INSTANCE.log(this.request.getUrl() + "::2::" + other.request.getUrl());
        // Comparing other to this puts higher priority first: this 5 and other 3 gives compare(3,
        // 5) = -1, so this sorts first. Equal priorities fall back to the lower sequence number
        // first.
        final int left = other.priority;
        final int right = this.priority;

        return left == right ?
                Integer.compare(sequence, other.sequence) :
                Integer.compare(left, right);
    }

    private String getTempPath(DownloadRequest request) {
        return Utils.getTempPath(request.getDirPath(), request.getFileName());
    }

    public DownloadTask(DownloadRequest request) {
        this.request = request;
        priority = request.getPriority();
        sequence = request.getSequenceNumber();
    }

    /**
     * Requests with a V2 request get a DownloadTaskV2 instance; all others get this base task.
     */
    public static DownloadTask create(DownloadRequest request) {
        if (request.getV2Request() != null) {
            return new DownloadTaskV2(request);
        }
        return new DownloadTask(request);
    }

}
