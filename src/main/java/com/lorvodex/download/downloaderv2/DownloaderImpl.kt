/*
 * Accepts download requests from a legacy overload family and from DownloadV2Request, validates
 * them, then builds a tagged PRDownloader DownloadRequest and starts it with one shared listener.
 * Callers' callbacks are stored per key made from url plus target directory, and the listener
 * routes each status event back to the callbacks under the request's key. Terminal events (cancel,
 * complete, fail, V2 success or error) remove that callback list, the url's download id and the
 * downloading entry, so later events for the same key find nothing. Restraint settings live in the
 * companion and are shared by every instance.
 */
package com.lorvodex.download.downloaderv2

import android.text.TextUtils
import app.util.CommonUtils
import com.lorvodex.download.download.IXYDownloadCallback
import com.lorvodex.download.download.utils.Downloader
import com.lorvodex.download.download.utils.DownloaderTools
import com.lorvodex.download.downloader.OnDownloadListenerAdapter
import com.lorvodex.download.downloader.PRDownloader
import com.lorvodex.download.downloader.database.DownloadModel
import com.lorvodex.download.downloader.internal.ComponentHolder
import com.lorvodex.download.downloader.request.DownloadPriority
import com.lorvodex.download.downloader.request.DownloadRequest
import com.lorvodex.download.downloader.request.DownloadTimeoutLevel
import com.lorvodex.download.downloader.utils.Utils
import com.lorvodex.download.downloaderv2.callback.IXYDownloadCallbackV2
import com.lorvodex.download.downloaderv2.data.DownloadErrorType
import com.lorvodex.download.downloaderv2.data.DownloadSuc
import com.lorvodex.download.downloaderv2.data.DownloadV2Request
import com.lorvodex.download.downloaderv2.log.DefaultDownloadLog
import com.lorvodex.download.downloaderv2.log.DownloadFileInfo
import com.lorvodex.download.downloaderv2.log.DownloadLog
import com.lorvodex.download.downloaderv2.log.DownloadTrack
import com.lorvodex.download.downloaderv2.log.DownloadTracker
import com.lorvodex.download.downloaderv2.network.NetworkCqMonitor
import com.lorvodex.download.downloaderv2.nqe.RedNqeDownloadHelper
import com.lorvodex.utils.core.FileUtils
import com.lorvodex.utils.core.MD5Util
import com.lorvodex.utils.core.NetworkUtils
import java.io.File
import java.lang.ref.WeakReference
import java.util.HashSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class DownloaderImpl(
    downloadLog: DownloadLog,
    downloadTrack: DownloadTrack
) : Downloader, DownloaderV2 {

    /**
     * Companion state is shared across all DownloaderImpl instances, so restrainDownload on one
     * instance changes the rate limit every instance reads.
     */
    companion object {
        /**
         * Every request built in startDownloadInternal carries this tag, which is what lets
         * cancelAll cancel them in one call.
         */
        private const val DOWNLOAD_TAG = "resource_download_tag"
        /**
         * Default retry count passed by the shorter legacy download overloads.
         */
        private const val RETRY_COUNT: Int = 3;
        private var biz = ""
        var isRestrain = false
            private set
        private var allRateLimitOfRestrain = DownloadV2Request.undefinedRateLimitOfRestrain
        private var restrainPriority = DownloadPriority.DOWNLOAD_BACKGROUND
        /**
         * Monitor that restrainDownload notifies when restraint is lifted, waking any thread
         * waiting on it.
         */
        var lock = Object()

        /**
         * Only requests whose priority value is at or below restrainPriority's value get the
         * restrained limit; others get the undefined marker. Example: after restrainDownload(true,
         * DOWNLOAD_BACKGROUND, 100000), a request whose priority value does not exceed
         * DOWNLOAD_BACKGROUND's value gets 100000.
         */
        fun getRateLimit(request: DownloadV2Request): Long {
            return if (request.priority.priority <= restrainPriority.priority) {
                allRateLimitOfRestrain
            } else {
                DownloadV2Request.undefinedRateLimitOfRestrain
            }
        }
    }

    /**
     * Registers this instance's log and tracker under a weak key. The block runs before the
     * property initializers below it, so it must not use the maps declared after it.
     */
    init {
        //控制debug log 机制
        DefaultDownloadLog.logs[WeakReference(this)] = downloadLog
        DownloadTracker.downloadTracks[WeakReference(this)] = downloadTrack
    }

    /**
     * Key is getUniqueId(url, dir). A CopyOnWriteArrayList lets several callers wait on the same
     * file and lets notification loops iterate while another thread adds a callback.
     */
    private val mDownloadCallbackMap =
        ConcurrentHashMap<String, CopyOnWriteArrayList<IXYDownloadCallback>>()
    /**
     * Maps url to the download id returned by DownloadRequest.start; pause, resume, cancel and
     * isDownloading all look up by url alone, so a second start of the same url replaces the
     * stored id.
     */
    private val mDownloadTaskMap = ConcurrentHashMap<String, Int>()
    /**
     * Holds string forms of Utils.getUniqueId(url, dir, ""), added on start and removed on every
     * terminal path.
     */
    private val downloadingSet: MutableSet<String> = HashSet()

    /**
     * 检查本地是否已经下载该资源
     */
    private fun checkDownloadFileExist(
        url: String,
        downloadDir: String,
        callback: IXYDownloadCallback?,
        downloadCompletePath: String?,
        checkMd5: String?
    ): Boolean {
        // The file counts as present only if it exists and either no MD5 was given or the given
        // MD5 matches the file's, ignoring case. On a match the callback gets onFinished at once
        // and the key's callbacks and downloading entry are cleared. An exception while hashing is
        // swallowed and returns false, so the caller goes on to download.
        val fileName = DownloaderTools.getFileName(url)
        val downloadFile = if (downloadCompletePath == null || downloadCompletePath.isEmpty()) {
            File(downloadDir, fileName)
        } else {
            File(downloadCompletePath)
        }
        try {
            if (downloadFile.exists()
                && (checkMd5 == null || checkMd5.isEmpty() || checkMd5.isNotEmpty() && checkMd5.equals(
                    MD5Util.getFileMD5(downloadFile),
                    ignoreCase = true
                ))
            ) {
                callback?.onFinished(downloadFile.absolutePath)
                mDownloadCallbackMap.remove(getUniqueId(url, downloadDir))
                removeTaskFromDownloading(url, downloadDir)
                DefaultDownloadLog.log("download already finish -- fileId : $fileName")
                return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * 检查传入的url或本地path是否合法
     * @param callback 回调
     * @return true 通过检查，false 未通过
     */
    private fun checkDownloadUrl(url: String, callback: IXYDownloadCallback?): Boolean {
        // Only emptiness is checked here; whether the url is a network address is decided later by
        // isLocalPath.
        if (TextUtils.isEmpty(url)) {
            DefaultDownloadLog.log("download error -- url地址为空")
            callback?.onError("the url is null.")
            return false
        }
        return true
    }

    /**
     * 检查fileId是否合法
     * @param callback 回调
     * @return true 通过检查，false 未通过
     */
    private fun checkFileId(url: String, callback: IXYDownloadCallback?): Boolean {
        // A url from which DownloaderTools derives no file name is rejected, since the name is
        // needed to build the target file.
        if (TextUtils.isEmpty(DownloaderTools.getFileName(url))) {
            callback?.onError("download error, path is illegal")
            return false
        }
        return true
    }

    /**
     * 检查网络状况是否良好
     */
    private fun checkNetWork(callback: IXYDownloadCallback?): Boolean {
        if (!NetworkUtils.isConnected()) {
            callback?.onError("download error, broken network")
            return false
        }
        return true
    }

    /**
     * 检查外部存储是否可用
     */
    private fun checkStorageAvailable(callback: IXYDownloadCallback?): Boolean {
        if (!FileUtils.isExternalStorageUsable()) {
            callback?.onError("the SD card is not available.")
            return false
        }
        return true
    }

    /**
     * Null, empty or non-network urls are ignored. The directory for the downloading-set removal
     * comes from the live PRDownloader request; if none is found, "" is used. The stored id is
     * removed from the map before PRDownloader.cancel is called.
     */
    override fun cancel(url: String?) {
        if (!url.isNullOrEmpty() && DownloaderTools.isNetUrl(url)) {
            val downloadId = mDownloadTaskMap[url]
            val request: DownloadRequest? = PRDownloader.getRequest(downloadId ?: 0)
            removeTaskFromDownloading(url, request?.dirPath ?: "")
            safetyRemoveDownloadTask(url)?.let { id ->
                downloadingSet.remove(id.toString())
                PRDownloader.cancel(id)
            }
        }
    }

    /**
     * Cancels every request started by this class through their shared tag.
     */
    override fun cancelAll() {
        PRDownloader.cancel(DOWNLOAD_TAG)
    }

    /**
     * Same key scheme as the downloading set, with an empty third part, so callbacks registered by
     * url and directory match requests rebuilt by PRDownloader with the same url and dirPath.
     */
    private fun getUniqueId(fileUrl: String, fileDir: String): String {
        return Utils.getUniqueId(fileUrl, fileDir, "").toString()
    }

    /**
     * A request with an empty url maps to "", which matches no registered callback list.
     */
    private fun getUniqueId(request: DownloadRequest): String {
        return if (TextUtils.isEmpty(request.url)) {
            ""
        } else {
            getUniqueId(request.url, request.dirPath)
        }
    }

    /**
     * 检查传入的url或本地path是否合法
     *
     * @param callback 回调
     * @return true 是本地路径，不需要下载资源了，false 是网络路径，需要下载
     */
    private fun isLocalPath(url: String, callback: IXYDownloadCallback?): Boolean {
        // Any non-network url counts as local and returns true, which makes download return false.
        // With a callback, an existing path is reported through onFinished and a missing one
        // through onError; with no callback nothing is reported.
        if (!DownloaderTools.isNetUrl(url)) {
            if (callback == null) {
                return true
            }
            if (CommonUtils.fileExists(url)) {
                callback.onFinished(url)
            } else {
                callback.onError("the url is local path, but the path is not exists.")
            }
            return true
        }
        return false
    }

    /**
     * V2 requests are reported through onDownloadTaskCancelV2 and legacy ones through onCancel;
     * both remove the callback list. deleteOnExit only schedules the file at downloadPath for
     * removal when the VM exits.
     */
    private fun onDownloadCanceled(downloadRequest: DownloadRequest) {
        if(downloadRequest.v2Request != null){
            onDownloadTaskCancelV2(downloadRequest)
        }else{
            val callbackList = mDownloadCallbackMap.remove(getUniqueId(downloadRequest))
            callbackList?.forEach {
                it.onCancel()
            }
        }
        safetyRemoveDownloadTask(downloadRequest.url)
        removeTaskFromDownloading(downloadRequest.url, downloadRequest.dirPath)
        File(downloadRequest.downloadPath).deleteOnExit()
    }

    /**
     * The callback list is removed before notifying, so each callback gets onFinished with the
     * final path once and later events for this key reach nobody.
     */
    private fun onDownloadComplete(request: DownloadRequest) {
        val callbackList = mDownloadCallbackMap.remove(getUniqueId(request))
        callbackList?.forEach {
            it.onFinished(request.downloadPath)
        }
        DownloadTracker.trackDownloadSuccess(request)
        safetyRemoveDownloadTask(request.url)
        removeTaskFromDownloading(request.url, request.dirPath)
    }

    /**
     * The file type falls back to the one derived from the url when the server gave no content
     * type. removeRequestOnError then tells callbacks and clears bookkeeping.
     */
    private fun onDownloadFail(request: DownloadRequest) {
        val downloadFileInfo = DownloadFileInfo(request.url)
        downloadFileInfo.owner = this
        downloadFileInfo.downloadErrorCode = request.reason
        downloadFileInfo.errorMsg = request.cause ?: ""
        downloadFileInfo.fileType = request.contentType ?: DownloaderTools.getFileType(request.url)
        downloadFileInfo.biz = request.biz
        DownloadTracker.trackDownloadFail(downloadFileInfo, request)
        removeRequestOnError(request)
    }

    /**
     * Pause, start and waiting only read the list without removing it, because more events for the
     * same download follow.
     */
    private fun onDownloadPause(request: DownloadRequest) {
        val downloadCallback = mDownloadCallbackMap[getUniqueId(request)]
        downloadCallback?.forEach {
            it.onPause()
        }
    }

    private fun onDownloadStart(request: DownloadRequest) {
        val downloadCallback = mDownloadCallbackMap[getUniqueId(request)]
        downloadCallback?.forEach {
            it.onStart()
        }
    }

    /**
     * The V2 handlers pass only to callbacks that implement IXYDownloadCallbackV2, and pass the
     * request's tracker; legacy callbacks in the same list are skipped.
     */
    private fun onDownloadTaskBeginV2(request: DownloadRequest) {
        val downloadV2Request = request.v2Request ?: return
        val downloadCallback = mDownloadCallbackMap[getUniqueId(request)]
        downloadCallback?.forEach {
            if( it is IXYDownloadCallbackV2)
                it.onTaskBegin(downloadV2Request.tracker)
        }
    }

    /**
     * The cancel is tracked here for V2 requests, while the listener's canceled handler tracks it
     * only when v2Request is null, so each cancel is tracked once.
     */
    private fun onDownloadTaskCancelV2(request: DownloadRequest) {
        DownloadTracker.trackDownloadCancel(request)
        val downloadV2Request = request.v2Request ?: return
        val downloadCallback = mDownloadCallbackMap.remove(getUniqueId(request))
        downloadCallback?.forEach {
            if( it is IXYDownloadCallbackV2)
                it.onTaskCancel(downloadV2Request.tracker)
        }
    }

    private fun onDownloadTaskConnectV2(request: DownloadRequest) {
        val downloadV2Request = request.v2Request ?: return
        val downloadCallback = mDownloadCallbackMap[getUniqueId(request)]
        downloadCallback?.forEach {
            if( it is IXYDownloadCallbackV2)
                it.onConnected(downloadV2Request.tracker)
        }
    }

    /**
     * Same failure record as onDownloadFail plus the ordinal of the timeout level. Tracking
     * happens for every request, but callbacks are only notified and removed when a V2 request is
     * attached; task and downloading entries are cleared in both cases.
     */
    private fun onDownloadTaskErrorV2(request: DownloadRequest) {
        val downloadFileInfo = DownloadFileInfo(request.url)
        downloadFileInfo.owner = this
        downloadFileInfo.downloadErrorCode = request.reason
        downloadFileInfo.errorMsg = request.cause ?: ""
        downloadFileInfo.fileType = request.contentType ?: DownloaderTools.getFileType(request.url)
        downloadFileInfo.biz = request.biz
        downloadFileInfo.timeoutLevel = request.timeoutLevel.ordinal
        DownloadTracker.trackDownloadFail(downloadFileInfo, request)

        val downloadV2Request = request.v2Request
        if (downloadV2Request != null) {
            val downloadCallback = mDownloadCallbackMap.remove(getUniqueId(request))
            downloadCallback?.forEach {
                if( it is IXYDownloadCallbackV2)
                    it.onTaskError(downloadV2Request.tracker)
            }
        }
        safetyRemoveDownloadTask(request.url)
        removeTaskFromDownloading(request.url, request.dirPath)
    }

    /**
     * Success is tracked and bookkeeping cleared even when no V2 request is attached.
     */
    private fun onDownloadTaskSucV2(request: DownloadRequest) {
        val downloadV2Request = request.v2Request
        if (downloadV2Request != null) {
            val downloadCallback = mDownloadCallbackMap.remove(getUniqueId(request))
            downloadCallback?.forEach {
                if( it is IXYDownloadCallbackV2)
                    it.onTaskSuc(downloadV2Request.tracker, request.downloadPath)
            }
        }
        DownloadTracker.trackDownloadSuccess(request)
        safetyRemoveDownloadTask(request.url)
        removeTaskFromDownloading(request.url, request.dirPath)
    }

    private fun onDownloadWaiting(request: DownloadRequest) {
        val downloadCallback = mDownloadCallbackMap[getUniqueId(request)]
        downloadCallback?.forEach {
            it.onWait()
        }
    }

    /**
     * The map-empty check skips the key computation when nobody is listening. Progress is a whole
     * percentage: 512 of 2048 bytes gives 0.25 × 100 = 25. Each callback receives both the
     * percentage and the raw byte counts.
     */
    private fun onUpdateProgress(currentBytes: Long, totalBytes: Long, request: DownloadRequest) {
        if (!mDownloadCallbackMap.isEmpty()) {
            val progress = (currentBytes.toFloat() / totalBytes.toFloat() * 100).toInt()
            val uniqueId = getUniqueId(request)
            val downloadCallback = mDownloadCallbackMap[uniqueId]
            downloadCallback?.forEach {
                it.onProgress(progress)
                it.onProgress(currentBytes, totalBytes)
            }
        }
    }

    /**
     * One listener instance is passed to every started request and turns status events into
     * callback calls, tracking and sampling control. Sampling started in startDownloadInternal is
     * stopped on cancel, completion and failure.
     */
    private val downloadListener: OnDownloadListenerAdapter =
        object : OnDownloadListenerAdapter() {

            override fun onDownloadConnected(request: DownloadRequest) {
                DownloadTracker.trackDownloadConnected(request)
                onDownloadTaskConnectV2(request)
            }

            override fun onDownloadProgress(
                request: DownloadRequest,
                current: Long,
                total: Long
            ) {
                onUpdateProgress(current, total, request)
            }

            override fun onDownloadStatusCanceled(request: DownloadRequest) {
                onDownloadCanceled(request)
                if (request.v2Request == null) {
                    DownloadTracker.trackDownloadCancel(request)
                }
                NetworkCqMonitor.stopSampling()
                RedNqeDownloadHelper.onDownloadEnd(request)
            }

            override fun onDownloadStatusCompleted(request: DownloadRequest) {
                onDownloadComplete(request)
                NetworkCqMonitor.stopSampling()
                RedNqeDownloadHelper.onDownloadEnd(request)
            }

            override fun onDownloadStatusFailed(request: DownloadRequest) {
                onDownloadFail(request)
                NetworkCqMonitor.stopSampling()
                RedNqeDownloadHelper.onDownloadEnd(request)
            }

            override fun onDownloadStatusPaused(request: DownloadRequest) {
                onDownloadPause(request)
            }

            // Callbacks hear onStart before the real start is tracked and the helper is told the
            // download began.
            override fun onDownloadStatusStarted(request: DownloadRequest) {
                onDownloadStart(request)
                DownloadTracker.trackDownloadRealStart(request)
                RedNqeDownloadHelper.onDownloadStart(request)
            }

            override fun onDownloadStatusWaiting(request: DownloadRequest) {
                onDownloadWaiting(request)
            }

            override fun onTaskBegin(request: DownloadRequest) {
                onDownloadTaskBeginV2(request)
            }

            // V2 success and error also end the helper's record for the request.
            override fun onTaskSuc(request: DownloadRequest) {
                onDownloadTaskSucV2(request)
                RedNqeDownloadHelper.onDownloadEnd(request)
            }

            override fun onTaskError(request: DownloadRequest) {
                onDownloadTaskErrorV2(request)
                RedNqeDownloadHelper.onDownloadEnd(request)
            }
        }

    /**
     * Stores the same key format that removeTaskFromDownloading recomputes, so both must be given
     * the same url and directory.
     */
    private fun putTaskToDownloading(url: String, filePath: String) {
        val taskId: Int = Utils.getUniqueId(url, filePath, "")
        downloadingSet.add(taskId.toString())
    }

    /**
     * Callbacks receive the failure cause, or "" when the request has none, after their list is
     * removed.
     */
    private fun removeRequestOnError(request: DownloadRequest) {
        val callbackList = mDownloadCallbackMap.remove(getUniqueId(request))
        callbackList?.forEach {
            it.onError(request.cause ?: "")
        }
        safetyRemoveDownloadTask(request.url)
        removeTaskFromDownloading(request.url, request.dirPath)
    }

    /**
     * Returns the removed download id, or null when the url had none or the removal threw.
     */
    private fun safetyRemoveDownloadTask(url: String): Int? {
        return try {
            mDownloadTaskMap.remove(url)
        } catch (e: Exception) {
            DefaultDownloadLog.log("safetyRemoveDownloadTask error: ${e.message}")
            null
        }
    }

    private fun startDownloadInternal(
        url: String,
        callback: IXYDownloadCallback?,
        fileName: String,
        downloadFile: File,
        priority: Int,
        checkMd5: String?,
        disableHeaderMatch: Boolean,
        request: DownloadV2Request? = null,
        biz: String,
        timeoutLevel: DownloadTimeoutLevel,
        count: Int,
        supportResuming: Boolean,
        replaceHeader: String?
    ) {
        // Callbacks for the same url and directory share one list, so a second caller for a file
        // already in progress is added and gets the same events.
        callback?.let {
            val uniqueId = getUniqueId(url, downloadFile.parent ?: "")
            val callbackList = mDownloadCallbackMap.computeIfAbsent(uniqueId) { CopyOnWriteArrayList() }
            DefaultDownloadLog.log("url: $url, add callbacklist to map")
            callbackList.add(it)
            mDownloadCallbackMap[uniqueId] = callbackList
        }
        val builder = DownloadRequest.Builder(url, downloadFile.parent, fileName)
        // Every request is tagged with DOWNLOAD_TAG and owned by this instance; the V2 request,
        // when given, rides along so the listener can tell V2 and legacy requests apart.
        val downloadRequest = builder.setTag(DOWNLOAD_TAG)
            .setPriority(priority)
            .setHeaderMatch(disableHeaderMatch)
            .setOwner(this@DownloaderImpl)
            .setMD5(checkMd5)
            .setDownloadV2Request(request)
            .setBiz(biz)
            .setTimeoutLevel(timeoutLevel)
            .setRetryTimes(count)
            .setSupportResuming(supportResuming)
            .setReplaceHeader(replaceHeader)
            .build()
        // When this request's check reports it as already downloading, nothing new is started; the
        // callback added above stays in the shared list for its key.
        if (downloadRequest.checkInDowningAndUpPriority()) {
            DefaultDownloadLog.log("the $url is downloading")
            return
        }
        // Sampling must begin before start, since the listener stops it when the download ends.
        // The id is stored after start, keyed by url.
        NetworkCqMonitor.startSampling()
        val downloadId: Int = downloadRequest.start(downloadListener)
        mDownloadTaskMap[url] = downloadId
        DownloadTracker.trackDownloadStart(downloadRequest)
        putTaskToDownloading(url, downloadFile.parent ?: "")
    }


    /**
     * Fills in an empty biz, the DEFAULT_10 timeout level, RETRY_COUNT retries, resume support and
     * no replacement header.
     */
    override fun download(
        url: String?,
        checkMd5: String?,
        downloadDir: String,
        callback: IXYDownloadCallback?,
        downloadCompletePath: String?,
        priority: DownloadPriority,
        disableHeaderMatch: Boolean
    ): Boolean {
        return download(
            url,
            checkMd5,
            downloadDir,
            callback,
            downloadCompletePath,
            priority,
            disableHeaderMatch,
            "",
            DownloadTimeoutLevel.DEFAULT_10,
            RETRY_COUNT,
            true,
            null
        )
    }

    /**
     * Same defaults as the shorter overload, but forwards the given replacement header.
     */
    override fun download(
        url: String?,
        checkMd5: String?,
        downloadDir: String,
        callback: IXYDownloadCallback?,
        downloadCompletePath: String?,
        priority: DownloadPriority,
        disableHeaderMatch: Boolean,
        replaceHeader: String?
    ): Boolean {
        return download(
            url,
            checkMd5,
            downloadDir,
            callback,
            downloadCompletePath,
            priority,
            disableHeaderMatch,
            "",
            DownloadTimeoutLevel.DEFAULT_10,
            RETRY_COUNT,
            true,
            replaceHeader
        )
    }

    /**
     * onTaskBegin is reported before any check, so every V2 request gets a begin followed by
     * exactly one error or success from this method, or hands off to the listener. Checks run in
     * order: url, local path, storage, file name, network, biz.
     */
    override fun download(requestV2: DownloadV2Request) {
        requestV2.onTaskBegin()

        //检查url
        if (requestV2.url == null) {
            requestV2.onTaskError(DownloadErrorType.ERROR_EMPTY_URL)
            return
        }
        val url = requestV2.url

        //检查是否是本地文件
        if (!DownloaderTools.isNetUrl(url)) {
            if (CommonUtils.fileExists(url)) {
                // A local path that exists succeeds at once with its length; no network or storage
                // check applies to it.
                requestV2.onTaskSuc(
                    DownloadSuc.SUC_LOCAL_PATH_AND_EXIST,
                    url,
                    0,
                    false,
                    File(url).length()
                )
            } else {
                requestV2.onTaskError(DownloadErrorType.ERROR_LOCAL_FILE_NOT_FIND)
            }
            return
        }

        //检查外部存储
        if (!FileUtils.isExternalStorageUsable()) {
            requestV2.onTaskError(DownloadErrorType.ERROR_EXT_STORAGE_NOT_FREE)
            return
        }

        //检查文件名
        var fileName = DownloaderTools.getFileName(url)
        if (TextUtils.isEmpty(fileName)) {
            requestV2.onTaskError(DownloadErrorType.ERROR_INVALID_URL)
            return
        }

        //确定下载文件路径
        var downloadFile : File;
        // A non-empty complete path wins and its own name replaces the one from the url;
        // downloadFile is set on the request before the network and biz checks, so it is filled in
        // even when those checks fail.
        if(requestV2.downloadCompletePath.isNotEmpty()){
            downloadFile = File(requestV2.downloadCompletePath)
            fileName = downloadFile.name
        }else{
            downloadFile = File(requestV2.downloadDir, fileName)
        }
        requestV2.downloadFile = downloadFile

        //检查网络状况
        if (!NetworkUtils.isConnected()) {
            requestV2.onTaskError(DownloadErrorType.ERROR_NET_OFFLINE)
            return
        }

        //检查biz
        if(requestV2.biz.isEmpty()){
            requestV2.onTaskError(DownloadErrorType.ERROR_INVALID_BIZ)
            return
        }

        //开始下载
        startDownloadInternal(
            url,
            requestV2.innerCallback,
            fileName,
            downloadFile,
            requestV2.priority.priority,
            requestV2.fileMD5,
            requestV2.disableHeaderMatch,
            requestV2,
            requestV2.biz,
            requestV2.timeoutLevel,
            requestV2.maxRetryCount,
            requestV2.supportResume,
            null
        )
    }

    /**
     * Returns true only when a download was handed to startDownloadInternal. Every rejection
     * returns false, including a local path or a file that already exists, even though those may
     * have reported onFinished to the callback.
     */
    override fun download(
        url: String?,
        checkMd5: String?,
        downloadDir: String,
        callback: IXYDownloadCallback?,
        downloadCompletePath: String?,
        priority: DownloadPriority,
        disableHeaderMatch: Boolean,
        biz: String,
        timeoutLevel: DownloadTimeoutLevel,
        retryCount: Int,
        supportResume: Boolean,
        replaceHeader: String?
    ): Boolean {
        // A null url is tracked as a failure with error code 1013 before the callback is told.
        if (url == null) {
            DefaultDownloadLog.log("download error,url param is null")
            val downloadFileInfo = DownloadFileInfo("url is null")
            downloadFileInfo.owner = this
            downloadFileInfo.downloadErrorCode = 1013
            DownloadTracker.trackDownloadFail(downloadFileInfo)
            callback?.onError("download error,url param is null")
            return false
        }
        if (!checkDownloadUrl(url, callback)) {
            return false
        }
        if (isLocalPath(url, callback)) {
            return false
        }
        if (!checkStorageAvailable(callback)) {
            return false
        }
        if (!checkFileId(url, callback)) {
            return false
        }
        if (checkDownloadFileExist(url, downloadDir, callback, downloadCompletePath, checkMd5)) {
            return false
        }
        if (!checkNetWork(callback)) {
            return false
        }
        // Name and target file follow the same rule as checkDownloadFileExist: the complete path
        // when non-empty, else the url's file name inside downloadDir.
        val fileName = if (downloadCompletePath == null || downloadCompletePath.isEmpty()) {
            DownloaderTools.getFileName(url)
        } else {
            File(downloadCompletePath).name
        }
        startDownloadInternal(
            url,
            callback,
            fileName,
            if (downloadCompletePath == null || downloadCompletePath.isEmpty()) {
                File(downloadDir, fileName)
            } else {
                File(downloadCompletePath)
            },
            priority.priority,
            checkMd5,
            disableHeaderMatch,
            null,
            biz,
            timeoutLevel,
            retryCount,
            supportResume,
            replaceHeader
        )
        return true
    }

    /**
     * Answers from mDownloadTaskMap, which holds a url from start until a cancel or terminal event
     * removes it; the branch taken depends on ComponentHolder's isFixed flag.
     */
    override fun isDownloading(url: String): Boolean {
        return if (ComponentHolder.getInstance().isFixed) {
            mDownloadTaskMap.containsKey(url)
        } else {
            mDownloadTaskMap.contains(url)
        }
    }

    /**
     * Only network urls with a stored download id are paused; anything else is ignored without a
     * callback.
     */
    override fun pause(url: String?) {
        if (url.isNullOrEmpty()) {
            return
        }
        if (DownloaderTools.isNetUrl(url)) {
            mDownloadTaskMap[url]?.let {
                PRDownloader.pause(it)
            }
        }
    }

    /**
     * Recomputes the key from url and directory, so a different directory than the one used at
     * start leaves the entry in place.
     */
    fun removeTaskFromDownloading(url: String, filePath: String) {
        val taskId: Int = Utils.getUniqueId(url, filePath, "")
        downloadingSet.remove(taskId.toString())
    }

    /**
     * The instance lock guards this method, but the fields it writes are shared companion state.
     * Lifting restraint wakes waiters on lock before the new values are written.
     */
    @Synchronized
    override fun restrainDownload(
        isRestrain: Boolean,
        priority: DownloadPriority,
        rateLimitOfRestrain: Long
    ) {
        if (!isRestrain) {
            synchronized(lock) {
                lock.notifyAll()
            }

        }

        Companion.restrainPriority = priority
        Companion.isRestrain = isRestrain
        Companion.allRateLimitOfRestrain = rateLimitOfRestrain
    }

    /**
     * Mirrors pause: only a network url with a stored id is resumed.
     */
    override fun resume(url: String?) {
        if (url.isNullOrEmpty()) {
            return
        }
        if (DownloaderTools.isNetUrl(url)) {
            mDownloadTaskMap[url]?.let {
                PRDownloader.resume(it)
            }
        }
    }

    /**
     * Reads stored download records for the url from ComponentHolder's database helper.
     */
    override fun searchDownloadInfo(downloadUrl: String): List<DownloadModel> {
        return ComponentHolder.getInstance().dbHelper.find(downloadUrl)
    }

    /**
     * Drops every callback registered for the url and directory and the downloading entry,
     * returning true when a list existed; the download itself keeps running.
     */
    override fun unregisterCallback(url: String, downloadDir: String): Boolean {
        val uniqueId = getUniqueId(url, downloadDir)
        downloadingSet.remove(uniqueId)
        return mDownloadCallbackMap.remove(uniqueId) != null
    }
}
