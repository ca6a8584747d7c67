/*
 * Uploads one file or byte array to Qiniu storage through the Qiniu SDK's UploadManager. The
 * constructor builds the SDK Configuration (zone from the token address, chunk size from
 * getChunkSize, a FileRecorder for resume state, optional cached DNS) and UploadOptions that
 * forward progress to progressListener and poll isCanceled; if the configuration or manager cannot
 * be built, putAsync reports QINIU_ERROR. putAsync and putSync both wrap the upload in
 * UploaderLifecycleManager start and finish calls under one random taskId, and pick the byte-array
 * or file-path put depending on whether config.fileBytes is set. addCustomerDNS enables
 * QiniuDnsCache and re-resolves its hosts through HTTP DNS.
 */
package com.lorvodex.uploader.api;

import android.text.TextUtils;

import com.lorvodex.platform.ClientErrorCode;
import com.lorvodex.robuster.core.http.MimeType;
import com.lorvodex.robuster.core.logger.Logger;
import com.lorvodex.robuster.exception.RobusterClientException;
import com.lorvodex.uploader.lifecycle.UploaderLifecycleManager;
import com.lorvodex.xhs.log.XHSLog;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.KeyGenerator;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.qiniu.android.storage.persistent.FileRecorder;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import okhttp3.Dns;

import org.json.JSONObject;

public class QiniuUploader extends IUploader {
    private static final String TAG = "QiniuUploader";

    private UploadManager qiniuUploadManager;
    private UploadOptions qiniuUploadOptions;
    private Configuration qiniuConfig;
    /**
     * One id per uploader instance, shared by the start and finish lifecycle calls of every upload
     * this instance makes.
     */
    private final String taskId = UUID.randomUUID().toString();

    public QiniuUploader(MixedToken qiniuToken, UploadableFile file, CloudType cloudType, UploadConfig uploadConfig) {
        super(qiniuToken, cloudType, file, uploadConfig);
        isCanceled = false;
        qiniuConfig = generateQiniuConfig();
        // generateQiniuConfig returns null when the temp directory cannot be found; the manager
        // and options then stay null, putAsync fails fast, and putSync ends in its catch and
        // returns null.
        if (qiniuConfig != null) {
            try {
                qiniuUploadManager = new UploadManager(qiniuConfig);
                qiniuUploadOptions = getQiniuUploadOptions(config);
            } catch (Exception e) {
                Logger.INSTANCE.logError(e);
            }
        }
    }

    /**
     * A null response body becomes an empty string, so the message always has status code, request
     * id and body parts.
     */
    private String formatError(int statusCode, String reqId, JSONObject res) {
        String jsonString = "";
        if (res != null) {
            jsonString = res.toString();
        }
        return "statusCode " + statusCode + ", reqId " + reqId + ",res " + jsonString;
    }

    private Configuration generateQiniuConfig() {
        Configuration qiniuConfig = null;
        try {
            // Only the parent directory of this temp file is used, as the directory handed to the
            // FileRecorder cache.
            File temp = File.createTempFile("qiuniu_tmp", ".tmp");
            String dir = temp.getParentFile().getAbsolutePath();
            temp.delete();
            // A length of 0 from getFinalDataLength makes getChunkSize return 1 MB.
            long length = getFinalDataLength();

            Configuration.Builder builder = new Configuration.Builder();
            builder.useHttps(true);
            builder.chunkSize(2 * 1024 * 1024);
            builder.chunkSize(getChunkSize(length));
            // The recorder keeps resume state in the temp directory, keyed by the KeyGenerator
            // below, so a later upload of the same key and file can resume.
            FileRecorder cache = new FileRecorder(dir);

            // record key: file key, chunk size and the reversed file path
            KeyGenerator keyGenerator = new KeyGenerator() {
                @Override
                public String gen(String key, File file) {
                    // Example: key "k", token chunkSize 1048576 and path /a/b.mp4 give
                    // "k1048576_._4pm.b/a/". This uses the token's chunkSize field, not the
                    // getChunkSize value given to the builder.
                    return new StringBuilder().append(key)
                            .append(config.chunkSize).append("_._")
                            .append(new StringBuffer(file.getAbsolutePath()).reverse()).toString();
                }
            };
            builder.recorder(cache, keyGenerator);
            // The zone is fixed to the single address from the token, so the upload host comes
            // from the token.
            builder.zone(new FixedZone(new String[]{config.getAddress()}));
            builder.chunkSize(getChunkSize(length));
            builder.useHttps(RobusterConfiguration.INSTANCE.isHttps());
            // Checked once at construction, so enabling QiniuDnsCache later (addCustomerDNS)
            // affects only uploaders built afterwards.
            if (QiniuDnsCache.isEnabled()) builder.dns(QiniuDnsCache.INSTANCE);

            qiniuConfig = builder.build();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return qiniuConfig;
    }

    /**
     * The byte array takes priority over the path; any exception, such as a null path reaching the
     * File constructor, yields 0, and a missing file also gives 0 from File.length.
     */
    private long getFinalDataLength() {
        try {
            byte[] fileBytes = config.fileBytes;
            if (fileBytes != null) {
                return fileBytes.length;
            } else {
                return new File(config.filePath).length();
            }
        } catch (Exception e) {
            return 0;
        }
    }

    private UploadOptions getQiniuUploadOptions(MixedToken token) {
        // The content type from the upload config wins; otherwise it is guessed from the token's
        // file name.
        String mimeType = mUploadConfig != null ? mUploadConfig.getContentType() : null;
        if (TextUtils.isEmpty(mimeType)) mimeType = MimeType.getTypeByFileName(token.filePath);
        // No extra params and CRC checking off; the two handlers below link the SDK to this
        // uploader's listener and cancel flag.
        return new UploadOptions(Collections.<String, String>emptyMap(), mimeType, false,
                new UpProgressHandler() {
                    @Override
                    public void progress(String key, double percent) {
                        double percentForQiniu = percent;
                        // progressListener is read on every callback, so a listener set after
                        // construction still receives progress; the percent is passed on unscaled.
                        if (progressListener != null) progressListener.onProgress(percentForQiniu);

                        Logger.INSTANCE.d(TAG, "QiniuProgress " + percent);
                    }
                }, new UpCancellationSignal() {
            @Override
            public boolean isCancelled() {
                // The SDK polls this signal, so cancel() stops the upload at the SDK's next check.
                return isCanceled;
            }
        });
    }

    @Override
    public void putPartAsync(MultiUploadParam uploadPart) {
    }

    @Override
    public void addCustomerDNS(String host, String[] ip) throws RobusterClientException {
        // Enabling first means uploaders constructed from now on install QiniuDnsCache as their
        // DNS.
        QiniuDnsCache.enable();
        com.qiniu.android.http.Dns resolver = new com.qiniu.android.http.Dns() {
            @Override
            public List<InetAddress> lookup(String hostname) throws UnknownHostException {
                RobusterConfiguration config = RobusterConfiguration.INSTANCE;
                // HTTP DNS results are used when available, with the system resolver as fallback
                // for a null or empty answer; before HTTP DNS is initialized every lookup throws,
                // so each host lands in failedHosts.
                if (config.getHttpDnsDelegate().httpDnsInitialized()) {
                    List<InetAddress> result = config.getHttpDnsDelegate().httpDnsLookup(hostname);
                    if (result == null || result.isEmpty()) {
                        result = Dns.SYSTEM.lookup(hostname);
                    }
                    return result;
                } else {
                    throw new UnknownHostException(hostname + " unknown.");
                }
            }
        };
        // resolve every cached host again, collecting the hosts that fail
        ArrayList<String> failedHosts = new ArrayList<>();
        if (QiniuDnsCache.hosts != null && QiniuDnsCache.hosts.size() > 0) {
            for (Object key : QiniuDnsCache.hosts.keySet()) {
                String hostname = (String) key;
                // Null or empty names are skipped; each resolved list replaces that host's cached
                // entry.
                if (hostname != null && hostname.length() != 0) {
                    try {
                        List<InetAddress> addresses = resolver.lookup(hostname);
                        QiniuDnsCache.hosts.put(hostname, addresses);
                    } catch (UnknownHostException e) {
                        e.printStackTrace();
                        failedHosts.add(hostname);
                    }
                }
            }
        }
        // Called even when no host failed, with the same resolver used above.
        QiniuDnsCache.retry(failedHosts, resolver);
    }

    @Override
    public void cancel() {
        super.cancel();
        XHSLog.d(TAG, "cancel qiniu uploader " + isCanceled);
    }

    @Override
    public void putAsync(final UploaderResultListener listener) {
        // A missing config or manager is reported before the cancel check; neither early return
        // makes a lifecycle call.
        if (config == null || qiniuUploadManager == null) {
            if (listener != null) {
                listener.onFailed(String.valueOf(ClientErrorCode.QINIU_ERROR.getCode()),
                        ClientErrorCode.QINIU_ERROR.getErrorMsg());
            }
            return;
        }
        if (isCanceled) {
            if (listener != null) {
                listener.onFailed(String.valueOf(ClientErrorCode.USER_CANCELLED.getCode()),
                        ClientErrorCode.USER_CANCELLED.getErrorMsg());
            }
            return;
        }
        // Read once before the upload so the success lifecycle report carries the size.
        final long fileSize = getFinalDataLength();
        UpCompletionHandler completeHandler = new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo task, JSONObject res) {
                try {
                    // Success needs both a JSON body and task.isOK(). A body without "key" throws
                    // JSONException and is reported through the catch below as a failure with the
                    // same status code.
                    if (res != null && task.isOK()) {
                        final UploaderResult result = new UploaderResult(config.fileId, task.statusCode,
                                res.getString("key"), CloudType.QINIU.name().toLowerCase(Locale.getDefault()),
                                config.getMasterCloudId(), config.getBucket(), config.getRegion(),
                                config.bizCode, config.fileType);

                        UploaderLifecycleManager.onUploadFinish(config, taskId, true, fileSize);

                        // onSuccess is posted to the priority executor from uploadExecutor, while
                        // failures call the listener directly on the SDK callback thread.
                        uploadExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) listener.onSuccess(result);
                            }
                        });
                    } else {
                        // The error code is derived from the HTTP status, and the message carries
                        // status, request id and body.
                        UploaderLifecycleManager.onUploadFinish(config, taskId, false, 0);
                        reportErrorMessage(listener, ClientErrorCode.concatQiniuErrorCode(task.statusCode),
                                formatError(task.statusCode, task.reqId, res));
                    }
                } catch (Exception e) {
                    UploaderLifecycleManager.onUploadFinish(config, taskId, false, 0);
                    Logger.INSTANCE.logError(e);
                    reportErrorMessage(listener, ClientErrorCode.concatQiniuErrorCode(task.statusCode),
                            e.getMessage() + "," + formatError(task.statusCode, task.reqId, res));
                }
            }
        };
        //call start
        UploaderLifecycleManager.onUploadStart(config, taskId);
        // put only starts the upload; exceptions thrown while starting are recorded as a failed
        // finish and reported as QINIU_ERROR with the exception message.
        try {
            byte[] fileBytes = config.fileBytes;
            if (fileBytes != null) {
                qiniuUploadManager.put(fileBytes, config.fileId,
                        config.getToken(), completeHandler, qiniuUploadOptions);
            } else {
                qiniuUploadManager.put(config.filePath, config.fileId,
                        config.getToken(), completeHandler, qiniuUploadOptions);
            }
        } catch (Exception e) {
            UploaderLifecycleManager.onUploadFinish(config, taskId, false, 0);
            Logger.INSTANCE.logError(e);
            if (listener != null) listener.onFailed(String.valueOf(ClientErrorCode.QINIU_ERROR.getCode()), e.getMessage());
        }
    }

    @Override
    public UploaderResult putSync() {
        // Blocks until the SDK returns. Success is decided by a non-null response body alone, and
        // isCanceled is not checked before starting.
        try {
            ResponseInfo task;
            //call start
            UploaderLifecycleManager.onUploadStart(config, taskId);
            byte[] fileBytes = config.fileBytes;
            if (fileBytes != null) {
                task = qiniuUploadManager.syncPut(fileBytes, config.fileId,
                        config.getToken(), qiniuUploadOptions);
            } else {
                task = qiniuUploadManager.syncPut(config.filePath, config.fileId,
                        config.getToken(), qiniuUploadOptions);
            }
            JSONObject res = task.response;
            if (res != null) {
                UploaderResult result = new UploaderResult(config.fileId, task.statusCode, res.getString("key"),
                        CloudType.QINIU.name().toLowerCase(Locale.getDefault()),
                        config.getMasterCloudId(), config.getBucket(), config.getRegion(),
                        config.bizCode, config.fileType);
                // The size is read again after the upload rather than captured beforehand.
                UploaderLifecycleManager.onUploadFinish(config, taskId, true, getFinalDataLength());
                return result;
            }
        } catch (Exception e) {
            Logger.INSTANCE.logError(e);
        }
        // Reached on every path other than a returned result, including exceptions and a null
        // body, so callers must handle a null return.
        UploaderLifecycleManager.onUploadFinish(config, taskId, false, 0);
        return null;
    }

    private void reportErrorMessage(UploaderResultListener listener, int errorCode, String message) {
        // The listener may be null; the error is logged either way.
        if (listener != null) listener.onFailed(String.valueOf(errorCode), message);
        Logger.INSTANCE.d(TAG, errorCode + " ," + message);
    }
}
