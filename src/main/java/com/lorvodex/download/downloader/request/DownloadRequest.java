/*
 * Holds the settings and the changing progress state of one download, and hands itself to the
 * shared request queue. The nested Builder collects the url, target directory, file name, options
 * and headers. build copies them in and derives the download id from url, dirPath and fileName
 * through Utils.getUniqueId. start binds the optional v2 request, registers this request with
 * DownloadRequestQueue, posts it and returns the id. While the download runs, status, byte counts,
 * reason, cause, timing and ETag are written back through setters. Only status is volatile and
 * only expired is atomic; the other fields have no synchronization.
 */
package com.lorvodex.download.downloader.request;

import com.lorvodex.download.downloader.OnDownloadListener;
import com.lorvodex.download.downloader.Status;
import com.lorvodex.download.downloader.internal.ComponentHolder;
import com.lorvodex.download.downloader.internal.DownloadRequestQueue;
import com.lorvodex.download.downloader.utils.Utils;
import com.lorvodex.download.downloaderv2.DownloaderImpl;
import com.lorvodex.download.downloaderv2.data.DownloadV2Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class DownloadRequest {
    private String        url;
    private String        dirPath;
    private String        fileName;
    private int           priority;
    private Object        tag;
    /**
     * Bytes written so far, reported by the download through setDownloadedBytes and carried over
     * by cloneRequest.
     */
    private long          downloadedBytes;

    private long          totalBytes;

    /**
     * Volatile so that a status set by one thread is seen by threads that only call getStatus,
     * without a lock.
     */
    private volatile Status status;

    /**
     * Integer code set through setReason; StatusReason.statusToString turns its known values into
     * names and prints any other value as a number.
     */
    private int           reason;

    /**
     * Derived from url, dirPath and fileName. The constructor, start and
     * checkInDowningAndUpPriority each recompute it, so a later setUrl, setDirPath or setFileName
     * changes the id only once one of those runs.
     */
    private int           downloadId;

    /**
     * Read by isSupportResuming only when there is no v2Request; with a v2Request this flag is
     * ignored.
     */
    private boolean       supportResuming = true;

    private boolean       passIfCompleted = false;

    private boolean       wifiRequired = false;

    private OnDownloadListener            onDownloadListener;

    /**
     * Filled from Builder.retryTimes, which defaults to 0.
     */
    private int           mAutoRetryTimes = 0;

    private String eTag;

    private String        cause;

    private int mFailedNum = 0;

    private int sequenceNumber;

    private String networkCq;

    private String contentType;

    private String mMD5;

    /**
     * Builder.setHeaderMatch stores its argument here unchanged, so passing true disables header
     * matching.
     */
    private boolean disableHeaderMatch = false;

    /**
     * The same map instance the Builder filled, not a copy. Headers added to the Builder after
     * build therefore also appear here, and cloneRequest shares this map with the clone.
     */
    private HashMap<String, List<String>> headerMap;

    private boolean compress = false;

    private DownloadV2Request v2Request;

    private DownloaderImpl owner;

    private String biz;

    /**
     * One-way flag: markExpired can only turn it on and nothing here turns it off. cloneRequest
     * does not copy it, so a clone starts not expired.
     */
    private AtomicBoolean expired = new AtomicBoolean(false);

    private DownloadTimeoutLevel timeoutLevel = DownloadTimeoutLevel.DEFAULT_10;

    /**
     * Start and end times, both 0 until set; cost() is their difference.
     */
    private long downloadStartTimeMs = 0;

    private long downloaderEndTimeMs = 0;

    public String getReplaceHeader() {
        return replaceHeader;
    }

    public void setReplaceHeader(String replaceHeader) {
        this.replaceHeader = replaceHeader;
    }

    /**
     * Declared below its accessors; it is null unless the Builder or setReplaceHeader sets a
     * value.
     */
    private String replaceHeader = null;

    /**
     * Mutable builder whose setters return this for chaining. build copies its fields into a new
     * request but shares the header map.
     */
    public static class Builder {
        private String url;
        private String dirPath;
        private String fileName;
        private int priority;
        private Object tag;

        private boolean supportResuming = true;
        private boolean passIfCompleted = false;
        private boolean wifiRequired = false;
        private int retryTimes = 0;
        private String md5;
        private String replaceHeader = null;
        private boolean disableHeaderMatch = false;

        private boolean compress = false;

        private DownloadV2Request v2Request;
        private DownloaderImpl owner;

        /**
         * Defaults to an empty string here. A request made through the private no-arg constructor
         * starts with biz null until cloneRequest copies it over.
         */
        private String biz = "";
        private DownloadTimeoutLevel timeoutLevel = DownloadTimeoutLevel.DEFAULT_10;

        /**
         * Final and handed by reference to every request this builder builds.
         */
        private final HashMap<String, List<String>> headerMap = new HashMap<>();

        public Builder (String url, String dirPath, String fileName) {
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }
        public Builder setDirPath(String dirPath) {
            this.dirPath = dirPath;
            return this;
        }
        public Builder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }
        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }
        public Builder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public Builder setSupportResuming(boolean supportResuming) {
            this.supportResuming = supportResuming;
            return this;
        }

        public Builder setPassIfCompleted(boolean passIfCompleted) {
            this.passIfCompleted = passIfCompleted;
            return this;
        }

        public Builder setWifiRequired(boolean wifiRequired) {
            this.wifiRequired = wifiRequired;
            return this;
        }

        public Builder setRetryTimes(int retryTimes) {
            this.retryTimes = retryTimes;
            return this;
        }

        public Builder setMD5(String md5) {
            this.md5 = md5;
            return this;
        }

        public Builder setReplaceHeader(String replaceHeader) {
            this.replaceHeader = replaceHeader;
            return this;
        }

        /**
         * The argument goes straight into disableHeaderMatch, so true turns header matching off
         * despite the method name.
         */
        public Builder setHeaderMatch(boolean disableHeaderMatch) {
            this.disableHeaderMatch = disableHeaderMatch;
            return this;
        }

        public Builder setOwner(DownloaderImpl owner) {
            this.owner = owner;
            return this;
        }

        public Builder setDownloadV2Request(DownloadV2Request request) {
            this.v2Request = request;
            return this;
        }

        public Builder setCompress(boolean enableCompress) {
            this.compress = enableCompress;
            return this;
        }

        public Builder setBiz(String biz) {
            this.biz = biz;
            return this;
        }

        public Builder setTimeoutLevel(DownloadTimeoutLevel timeoutLevel) {
            this.timeoutLevel = timeoutLevel;
            return this;
        }

        /**
         * Synchronized so that concurrent calls do not lose a newly created value list. Values are
         * appended and never deduplicated: addHeader("A","1") twice leaves A -> ["1","1"].
         */
        public synchronized Builder addHeader(String name, String value) {
            List<String> values;
            values = headerMap.get(name);
            if (values == null) {
                values = new ArrayList<>();
                headerMap.put(name, values);
            }
            values.add(value);
            return this;
        }

        /**
         * No validation happens here; a null url, dirPath or fileName passes straight into the
         * request and into the id computation.
         */
        public DownloadRequest build() {
            return new DownloadRequest(this);
        }
    }

    /**
     * Order matters: the listener and id are set and the v2 request is bound before the queue sees
     * this request. addRequest runs before post, so the request is registered when its status is
     * first delivered.
     */
    public int start(OnDownloadListener onDownloadListener) {
        this.onDownloadListener = onDownloadListener;

        // Recomputed in case url, dirPath or fileName changed through setters after build.
        downloadId = Utils.getUniqueId(url, dirPath, fileName);

        if (v2Request != null) {
            v2Request.bindDownloadRequest(this);
        }

        DownloadRequestQueue.getInstance().addRequest(this);

        DownloadRequestQueue.getInstance().post(this);

        return downloadId;
    }

    /**
     * 检查下载队列是不是存在.存在则对在队列的任务进行提权.
     * @return 是否已经存在
     */
    public boolean checkInDowningAndUpPriority() {
        // Also overwrites this request's downloadId, so the id reflects the current url, dirPath
        // and fileName before the queue lookup.
        downloadId = Utils.getUniqueId(url, dirPath, fileName);
        return DownloadRequestQueue.getInstance().checkInDowningAndUpPriority(downloadId);
    }


    /**
     * Used only by cloneRequest, which fills every field except expired by hand.
     */
    private DownloadRequest(){}
    private DownloadRequest(Builder builder) {
        this.url = builder.url;
        this.dirPath = builder.dirPath;
        this.fileName = builder.fileName;
        this.headerMap = builder.headerMap;
        this.priority = builder.priority;
        this.tag = builder.tag;
        this.supportResuming = builder.supportResuming;
        this.passIfCompleted = builder.passIfCompleted;
        this.wifiRequired = builder.wifiRequired;
        this.mAutoRetryTimes = builder.retryTimes;
        this.mMD5 = builder.md5;
        this.disableHeaderMatch = builder.disableHeaderMatch;
        this.compress = builder.compress;
        this.v2Request = builder.v2Request;
        this.owner = builder.owner;
        // Computed from the three fields just copied above, so url, dirPath and fileName must be
        // assigned before this line.
        this.downloadId = Utils.getUniqueId(url, dirPath, fileName);
        this.biz = builder.biz;
        this.timeoutLevel = builder.timeoutLevel;
        this.replaceHeader = builder.replaceHeader;
    }

    /**
     * Shallow copy: listener, tag, headerMap, v2Request and owner are shared references, while the
     * primitive progress and timing values are copied as they are now.
     */
    public DownloadRequest cloneRequest() {
        DownloadRequest o = new DownloadRequest();
        o.url = this.url;
        o.dirPath = this.dirPath;
        o.fileName = this.fileName;
        o.priority = this.priority;
        o.tag = this.tag;
        o.eTag = this.eTag;
        o.onDownloadListener = this.onDownloadListener;
        o.downloadId = this.downloadId;
        o.headerMap = this.headerMap;
        o.downloadedBytes = this.downloadedBytes;
        o.totalBytes = this.totalBytes;
        o.status = this.status;
        o.reason = this.reason;
        o.sequenceNumber = this.sequenceNumber;
        o.supportResuming = this.supportResuming;
        o.passIfCompleted = this.passIfCompleted;
        o.wifiRequired = this.wifiRequired;
        o.mAutoRetryTimes = this.mAutoRetryTimes;
        o.mFailedNum = this.mFailedNum;
        o.cause = this.cause;
        o.networkCq = this.networkCq;
        o.contentType = this.contentType;
        o.mMD5 = this.mMD5;
        o.disableHeaderMatch = this.disableHeaderMatch;
        o.compress = this.compress;
        o.v2Request = this.v2Request;
        o.owner = this.owner;
        o.biz = this.biz;
        o.timeoutLevel = this.timeoutLevel;
        o.downloadStartTimeMs = this.downloadStartTimeMs;
        o.downloaderEndTimeMs = this.downloaderEndTimeMs;
        o.replaceHeader = this.replaceHeader;
        return o;
    }

    public int getDownloadId() {
        return downloadId;
    }

    public OnDownloadListener getDownloadListener() {
        return onDownloadListener;
    }

    public Status getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }

    public int getPriority() {
        return priority;
    }

    public String getDirPath() {
        return dirPath;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * Joins with a single slash. For example, dirPath "/sdcard/dl" and fileName "a.zip" give
     * "/sdcard/dl/a.zip"; a dirPath that already ends in "/" yields a double slash.
     */
    public String getDownloadPath() {
        return dirPath + '/'  + fileName;
    }

    public String geteTag() {
        return eTag;
    }

    public Object getTag() {
        return tag;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public int getReason() {
        return reason;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }

    public String getCause() {
        return cause;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public long getDownloadedBytes() {
        return downloadedBytes;
    }

    public void setDownloadedBytes(long downloadedBytes) {
        this.downloadedBytes = downloadedBytes;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setDirPath(String dirPath) {
        this.dirPath = dirPath;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void seteTag(String eTag) {
        this.eTag = eTag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public HashMap<String, List<String>> getHeaders() {
        return headerMap;
    }

    /**
     * Compares by reference, so only the exact listener object passed to start is removed. The
     * return value tells whether it was.
     */
    public boolean removeDownloadListener(OnDownloadListener onDownloadListener) {
        if (this.onDownloadListener == onDownloadListener) {
            this.onDownloadListener = null;
            return true;
        }
        return false;
    }

    public int getAutoRetryTimes() {
        return mAutoRetryTimes;
    }

    public void setAutoRetryTimes(int mAutoRetryTimes) {
        this.mAutoRetryTimes = mAutoRetryTimes;
    }

    public int getFailedNum() {
        return mFailedNum;
    }

    public void setFailedNum(int mFailedNum) {
        this.mFailedNum = mFailedNum;
    }

    public int getSequenceNumber() {
        return this.sequenceNumber;
    }

    public void setSequenceNumber(int sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    /**
     * With a v2 request, the resume flag comes from the v2 request and the ComponentHolder v2
     * switch. Otherwise it comes from the local flag and the v1 switch. Both flags must be true
     * for true.
     */
    public boolean isSupportResuming() {
        if (v2Request != null) {
            return v2Request.getSupportResume() && ComponentHolder.getInstance().getV2RequestExp();
        } else {
            return supportResuming && ComponentHolder.getInstance().getV1RequestExp();
        }
    }

    public boolean isPassIfCompleted() {
        return passIfCompleted;
    }

    public boolean isWifiRequired() {
        return wifiRequired;
    }

    public String getNetworkCq() {
        return networkCq;
    }

    public void setNetworkCq(String networkCq) {
        this.networkCq = networkCq;
    }

    /**
     * End minus start. For example, a start of 1000 and an end of 1750 give 750. If the end time
     * is still 0 while the start is set, the result is negative.
     */
    public long cost() {
        return downloaderEndTimeMs - downloadStartTimeMs;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getMD5() {
        return this.mMD5;
    }

    public boolean isDisableHeaderMatch() {
        return disableHeaderMatch;
    }

    public void setSupportResuming(boolean supportResuming) {
        this.supportResuming = supportResuming;
    }

    public void setDisableHeaderMatch(boolean headerMatch) {
        this.disableHeaderMatch = headerMatch;
    }

    public boolean isCompress() {
        return compress;
    }

    public void setCompress(boolean compress) {
        this.compress = compress;
    }

    public DownloadV2Request getV2Request() {
        return v2Request;
    }

    public DownloaderImpl getOwner() {
        return owner;
    }

    public String getBiz() {
        return biz;
    }

    public void setBiz(String biz) {
        this.biz = biz;
    }

    /**
     * compareAndSet makes repeated calls harmless; once set, isExpired returns true for the life
     * of this object.
     */
    public void markExpired() {
        expired.compareAndSet(false, true);
    }

    public boolean isExpired() {
        return expired.get();
    }

    public DownloadTimeoutLevel getTimeoutLevel() {
        return timeoutLevel;
    }

    public void setTimeoutLevel(DownloadTimeoutLevel timeoutLevel) {
        this.timeoutLevel = timeoutLevel;
    }

    public long getDownloadStartTimeMs() {
        return downloadStartTimeMs;
    }

    public void setDownloadStartTimeMs(long downloadStartTimeMs) {
        this.downloadStartTimeMs = downloadStartTimeMs;
    }

    public long getDownloaderEndTimeMs() {
        return downloaderEndTimeMs;
    }

    public void setDownloaderEndTimeMs(long downloaderEndTimeMs) {
        this.downloaderEndTimeMs = downloaderEndTimeMs;
    }
}
