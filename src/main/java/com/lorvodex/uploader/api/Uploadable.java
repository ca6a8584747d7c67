/*
 * Immutable upload request built through Builder, which starts from defaults: chunk size and
 * timeouts from UploadConfig, internal retry on, quick upload off, and a token config of 0
 * retries. build() only requires at least one data source, while verifyParam needs exactly one, so
 * a built instance can still fail it. The data source, id, md5 and multipart flags are read
 * through getters; content type, chunk size, timeouts, retry and the two configs have no getters
 * and leave only through createUploadConfig.
 */
package com.lorvodex.uploader.api;

import android.net.Uri;
import android.text.TextUtils;

/**
 * One file to upload (a path, a content Uri or bytes) with its id and upload options. Made by
 * {@link Builder}; build() gives null when no data source was set.
 */
public class Uploadable {
    /**
     * Null when the builder never set an id.
     */
    private final String fileId;
    private final String filePath;
    private final Uri uri;
    /**
     * The builder's array reference is kept without copying, so later changes by the caller show
     * through getFileBytes.
     */
    private final byte[] fileBytes;
    private final String fileMD5;
    private final String contentType;
    private final boolean multiUpload;
    private final boolean useBreakPointContinue;
    private final int chunkSize;
    private final int connectionTimeout;
    private final int socketTimeout;
    private final boolean needInternalRetry;
    private final QuickUploadConfig quickUploadConfig;
    private final RequestTokenConfig requestTokenConfig;

    /**
     * Fields are final copies of the builder's values, so later setter calls on the builder don't
     * change an instance already built; the array and config objects are still shared.
     */
    private Uploadable(Builder b) {
        fileId = b.fileId;
        filePath = b.filePath;
        uri = b.uri;
        fileBytes = b.fileBytes;
        fileMD5 = b.fileMD5;
        contentType = b.contentType;
        multiUpload = b.multiUpload;
        useBreakPointContinue = b.useBreakPointContinue;
        chunkSize = b.chunkSize;
        connectionTimeout = b.connectionTimeout;
        socketTimeout = b.socketTimeout;
        needInternalRetry = b.needInternalRetry;
        quickUploadConfig = b.quickUploadConfig;
        requestTokenConfig = b.requestTokenConfig;
    }

    public String getFileId() {
        return fileId;
    }

    public String getFilePath() {
        return filePath;
    }

    public Uri getUri() {
        return uri;
    }

    public byte[] getFileBytes() {
        return fileBytes;
    }

    public String getFileMD5() {
        return fileMD5;
    }

    public boolean isMultiUpload() {
        return multiUpload;
    }

    public boolean getUseBreakPointContinue() {
        return useBreakPointContinue;
    }

    /** True when exactly one data source (path, Uri or bytes) is set and bytes, if set, are not empty. */
    public boolean verifyParam() {
        // An empty path counts as unset. Example: path "a.jpg" plus bytes gives 2 sources and
        // false; Uri alone gives 1.
        int sources = (TextUtils.isEmpty(filePath) ? 0 : 1) + (uri == null ? 0 : 1) + (fileBytes == null ? 0 : 1);
        if (sources != 1) {
            return false;
        }
        // A zero-length array fails; a path is not checked for existence.
        return fileBytes == null || fileBytes.length > 0;
    }

    /**
     * Passes the builder's options in this order; the last flag is always false from here.
     */
    public UploadConfig createUploadConfig() {
        return new UploadConfig(chunkSize, connectionTimeout, socketTimeout, needInternalRetry, contentType,
                requestTokenConfig, quickUploadConfig, false);
    }

    public static class Builder {
        private String fileId;
        private String filePath;
        private Uri uri;
        private byte[] fileBytes;
        private String fileMD5;
        private String contentType;
        private boolean multiUpload;
        private boolean useBreakPointContinue;
        /**
         * Defaults are read from the UploadConfig companion when the builder is created; setters
         * store any int unchecked.
         */
        private int chunkSize = UploadConfig.Companion.getDEFAULT_CHUNK_SIZE();
        private int connectionTimeout = UploadConfig.Companion.getDEFAULT_CONNECTION_TIME_OUT();
        private int socketTimeout = UploadConfig.Companion.getDEFAULT_SOCKET_TIME_OUT();
        private boolean needInternalRetry = true;
        /**
         * No md5, so its isValid is false until a config with one is set.
         */
        private QuickUploadConfig quickUploadConfig = new QuickUploadConfig(false, null);
        private RequestTokenConfig requestTokenConfig = new RequestTokenConfig(0, 0);

        public Builder fileId(String fileId) {
            this.fileId = fileId;
            return this;
        }

        public Builder filePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public Builder uri(Uri uri) {
            this.uri = uri;
            return this;
        }

        public Builder fileBytes(byte[] fileBytes) {
            this.fileBytes = fileBytes;
            return this;
        }

        public Builder fileMD5(String fileMD5) {
            this.fileMD5 = fileMD5;
            return this;
        }

        public Builder contentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder multiUpload(boolean multiUpload) {
            this.multiUpload = multiUpload;
            return this;
        }

        public Builder useBreakPointContinue(boolean useBreakPointContinue) {
            this.useBreakPointContinue = useBreakPointContinue;
            return this;
        }

        public Builder chunkSize(int chunkSize) {
            this.chunkSize = chunkSize;
            return this;
        }

        public Builder connectionTimeout(int connectionTimeout) {
            this.connectionTimeout = connectionTimeout;
            return this;
        }

        public Builder socketTimeout(int socketTimeout) {
            this.socketTimeout = socketTimeout;
            return this;
        }

        public Builder needInternalRetry(boolean needInternalRetry) {
            this.needInternalRetry = needInternalRetry;
            return this;
        }

        public Builder quickUploadConfig(QuickUploadConfig quickUploadConfig) {
            this.quickUploadConfig = quickUploadConfig;
            return this;
        }

        public Builder requestTokenConfig(RequestTokenConfig requestTokenConfig) {
            this.requestTokenConfig = requestTokenConfig;
            return this;
        }

        public Uploadable build() {
            // Several sources at once still build; verifyParam rejects that case later. An empty
            // path with nothing else gives null.
            if (TextUtils.isEmpty(filePath) && uri == null && fileBytes == null) {
                return null;
            }
            return new Uploadable(this);
        }
    }
}
