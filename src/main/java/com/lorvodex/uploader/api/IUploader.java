/*
 * Holds the token, file, cloud type and optional upload config that the concrete uploaders share,
 * and supplies their common helpers: the slice size for a file length, the object name to upload
 * under, and the executor that callbacks run on. Subclasses implement the put and DNS methods.
 * cancel only raises the volatile isCanceled flag, and an upload stops only where a subclass
 * checks it; QiniuUploader hands it to the SDK as a cancellation signal. The object name comes
 * from a persisted value first, then the token's fileId, and only then from a SHA-1 of the path
 * plus the current nanoTime, so that last fallback differs on every call.
 */
package com.lorvodex.uploader.api;

import android.text.TextUtils;

import com.lorvodex.platform.PlatformPersist;
import com.lorvodex.robuster.core.auth.Utils;
import com.lorvodex.robuster.core.logger.Logger;
import com.lorvodex.robuster.core.task.TaskExecutors;
import com.lorvodex.robuster.exception.RobusterClientException;
import com.lorvodex.robuster.exception.RobusterServiceException;

import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * Base class of the cloud uploaders, which upload the file described by a MixedToken.
 */
public abstract class IUploader {

    /**
     * getChunkSize rounds slices up to whole megabytes large enough that a file never needs more
     * than this many parts.
     */
    public final static int MAX_PART_COUNT = 2000; // 最多2000块

    /* 如下是自动slice相关配置数据 */
    public final static int SIZE_LIMIT = 2 * 1024 * 1024; // 2MB
    public final static int LITTLE_SLICE_SIZE = 512 * 1024;
    public final static int SMALL_SLICE_SIZE = 1 * 1024 * 1024;
    public final static int LARGE_SLICE_SIZE = 4 * 1024 * 1024;

    /* 如下是断点续传相关配置数据 */
    private final static int LOW_LEVEL = 0;
    private final static int MIDDLE_LEVEL = 1;
    private final static int HIGH_LEVEL = 2;

    private final static int LOW_TMP_SIZE = 100 * 1024; // 100K
    private final static int MIDDLE_TMP_SIZE = 200 * 1024; // 200K
    private final static int HIGH_TMP_SIZE = 500 * 1024; // 500K

    public static final int DEFAULT_CONCURRENT_SIZE = 2;
    public static final int MAX_CONCURRENT_SIZE = 3;

    protected UploadableFile file;
    protected MixedToken config;
    protected UploadConfig mUploadConfig;

    protected CloudType mCloudType;
    @FileTypeDef
    protected String mFileType;
    protected int mBussiness;
    /**
     * Written by cancel() on the caller's thread and read by upload threads; volatile makes the
     * write visible to them without locking.
     */
    protected volatile boolean isCanceled = false;
    protected UploaderProgressListener progressListener;
    /**
     * DEFAULT means uploadExecutor picks the executor from the file type rather than from this
     * field.
     */
    protected UploaderPriority uploaderPriority = UploaderPriority.DEFAULT;

    public IUploader(MixedToken token, UploadableFile filePath, CloudType type) {
        this(token, type, filePath, null);
    }

    /**
     * fileType and bizCode are read from the token here, so token must be non-null; uploadConfig
     * may be null, and the three-argument constructor always passes null.
     */
    public IUploader(MixedToken token, CloudType type, UploadableFile file, UploadConfig uploadConfig) {
        config = token;
        this.file = file;
        this.mCloudType = type;
        this.mFileType = token.fileType;
        this.mBussiness = token.bizCode;
        this.mUploadConfig = uploadConfig;
    }

    /**
     * 分片上传
     *
     * @param fileSize 文件大小
     * @return 分片大小
     */
    public int getChunkSize(long fileSize) {
        // An unknown or non-positive length falls back to a 1 MB slice.
        if (fileSize <= 0) {
            return SMALL_SLICE_SIZE;//default
        }
        // Example: a 5 GB file (5368709120 bytes) gives size 2684355 bytes, which rounds up to 3
        // MB, giving at most 1707 parts; a 10 MB file gives size 5243 bytes, which rounds up to 1
        // MB.
        long size = (fileSize + MAX_PART_COUNT - 1) / MAX_PART_COUNT;
        int sizeMB = (int) ((size + SMALL_SLICE_SIZE - 1) / SMALL_SLICE_SIZE);
        return sizeMB * SMALL_SLICE_SIZE;
    }

    public String getFileName(String filePath) {
        // A non-empty fileId on the token wins; the path is checked only when there is none, so an
        // empty path throws IllegalArgumentException only in that case.
        if (!TextUtils.isEmpty(config.fileId)) return config.fileId;
        if (TextUtils.isEmpty(filePath)) throw new IllegalArgumentException("path is null..");
        // Appending nanoTime makes two calls for the same path give different hex names.
        String temp = new StringBuilder().append(filePath).append(System.nanoTime()).toString();
        byte[] digest = Utils.sha1(temp);
        return Utils.encodeHexString(digest);
    }

    public String getFileNameV2(String filePathOrUploadParams, String fileKey) {
        // A non-empty value stored under fileKey in PlatformPersist takes priority over the
        // token's fileId; the store is read up to three times here.
        if (!TextUtils.isEmpty(fileKey) && !TextUtils.isEmpty(PlatformPersist.instance().getValue(fileKey))) {
            Logger.INSTANCE.d("IUploader", "getFileNameV2 called, uploadObj is " + PlatformPersist.instance().getValue(fileKey));
            return PlatformPersist.instance().getValue(fileKey);
        }
        if (!TextUtils.isEmpty(config.fileId)) {
            return config.fileId;
        }
        if (TextUtils.isEmpty(filePathOrUploadParams))
            throw new IllegalArgumentException("path is null..");
        String temp = new StringBuilder().append(filePathOrUploadParams).append(System.nanoTime()).toString();
        byte[] digest = Utils.sha1(temp);
        return Utils.encodeHexString(digest);
    }

    public void setProgressListener(UploaderProgressListener listener) {
        this.progressListener = listener;
    }

    public abstract void addCustomerDNS(String host,String[] ip) throws RobusterClientException;

    public abstract void putAsync(UploaderResultListener listener);

    public abstract void putPartAsync(MultiUploadParam uploadPart);

    public abstract UploaderResult putSync() throws RobusterServiceException, RobusterClientException;

    /**
     * Does nothing by default, as do setDnsCallback and setMultiUploadListener; QiniuUploader
     * overrides none of the three.
     */
    public void completeMultiUpload(Map<Integer, String> map) {

    }

    /**
     * Only sets the flag; no request in flight is stopped from here, so the effect depends on
     * where the subclass checks isCanceled.
     */
    public void cancel() {
        isCanceled = true;
    }

    public void setDnsCallback(IDnsCallback dnsCallback) {

    }

    public void setMultiUploadListener(IMultiUploadListener multiUploadListener) {

    }

    public ExecutorService uploadExecutor() {
        // With DEFAULT priority the file type decides: "other" goes to the low-priority executor,
        // "video" to the high-priority one, anything else to normal. An explicit HIGH or NORMAL
        // maps directly, and any other priority falls through to the low executor.
        if (uploaderPriority == UploaderPriority.DEFAULT) {
            // by default the executor follows the file type
            if (mFileType == "other") {
                return TaskExecutors.LOW_PRIORITY_EXECUTOR;
            }
            if (mFileType == "video") {
                return TaskExecutors.HIGH_PRIORITY_EXECUTOR;
            }
            return TaskExecutors.NORMAL_PRIORITY_EXECUTOR;
        }
        if (uploaderPriority == UploaderPriority.HIGH) {
            return TaskExecutors.HIGH_PRIORITY_EXECUTOR;
        }
        if (uploaderPriority == UploaderPriority.NORMAL) {
            return TaskExecutors.NORMAL_PRIORITY_EXECUTOR;
        }
        return TaskExecutors.LOW_PRIORITY_EXECUTOR;
    }
}
