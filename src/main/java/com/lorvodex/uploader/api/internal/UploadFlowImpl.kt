/*
 * Implements the token and quick-upload steps of an upload flow on top of UploaderFlow. Tokens
 * come either from stored JSON (fetchAndVerifyTokens) or from the token service (requestTokens,
 * which persists the response and each permit's file ids). fetchAndVerifyTokens discards the
 * stored set unless verifyToken accepts every entry. selectAvailableToken then picks the best
 * usable token and binds it to the current file. The notify hooks add and remove a pending file id
 * per file path, which selectAvailableToken reads back. quickUpload asks the service whether the
 * file's dedup checksum is already known and builds a result when it is.
 */
package com.lorvodex.uploader.api.internal

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lorvodex.robuster.core.logger.Logger
import com.lorvodex.skynet.Skynet
import com.lorvodex.test.GsonUtils
import com.lorvodex.uploader.api.FileTypeDef
import com.lorvodex.uploader.api.MixedToken
import com.lorvodex.uploader.api.QuickUpload
import com.lorvodex.uploader.api.RobusterConfiguration
import com.lorvodex.uploader.api.RobusterParams
import com.lorvodex.uploader.api.UploaderResult
import com.lorvodex.uploader.api.UploaderTrackLite
import io.reactivex.Observable
import okhttp3.xhs.RequestTag
import java.util.concurrent.TimeUnit

open class UploadFlowImpl(uploaderParams: RobusterParams) : UploaderFlow(uploaderParams) {

    override fun fetchAndVerifyTokens(): List<MixedToken>? {
        // Stored tokens live under a key built from business and type; when nothing is stored,
        // null is returned, the same as for an invalid set.
        val tokenStr = KVImpl.getString(getTokenKey(uploaderParams.business, uploaderParams.type), "")
        if (tokenStr.isEmpty()) {
            return null
        }
        // The permits field is checked with is List<*>, so a missing or non-list value becomes an
        // empty list, which verifyToken rejects because it has no entries.
        val it = Gson().fromJson(tokenStr, MixedTokenPermit::class.java).data?.uploadTempPermits
        val list = if (it is List<*>) it else null

        val tokens = list ?: ArrayList()
        // If any token fails, each stored token with a non-null value is passed to
        // TokenPermitHelper.clear, not only the failing ones, and null is returned.
        if (!verifyToken(tokens)) {
            Logger.d(TAG, "fetchAndVerifyTokens token expired, type=${uploaderParams.type}")
            tokens.forEach {
                if (null != it.token) TokenPermitHelper.clear(it.token!!, uploaderParams.type)
            }
            return null
        }
        return ArrayList<MixedToken>(tokens)
    }

    override fun notifyUploadStart() {
        super.notifyUploadStart()
        // Records the current token's fileId as pending for this file path; without a path nothing
        // is recorded, and a missing token or fileId is passed as an empty string.
        uploaderParams.filePath?.let {
            TokenPermitHelper.markPendingFileId(currentAvailableToken?.token ?: "", uploaderParams.type, it, currentAvailableToken?.fileId ?: "")
        }
    }

    override fun notifyUploadSuccess(cacheType: Int) {
        super.notifyUploadSuccess(cacheType)
        uploaderParams.filePath?.let {
            // Success and failure both remove the pending entry, so only an upload that started
            // but reached neither leaves an id for selectAvailableToken to reuse.
            TokenPermitHelper.deletePendingFileId(currentAvailableToken?.token ?: "", uploaderParams.type, it)
        }
        Logger.d(TAG, "notifyUploadSuccess markFileIdStatus fileId=${currentAvailableToken?.fileId} false")
    }

    override fun notifyUploadFailed(errCode: String, errMessage: String) {
        super.notifyUploadFailed(errCode, errMessage)
        uploaderParams.filePath?.let {
            TokenPermitHelper.deletePendingFileId(currentAvailableToken?.token ?: "", uploaderParams.type, it)
        }
        Logger.d(TAG, "notifyUploadFailed markFileIdStatus fileId=${currentAvailableToken?.fileId} false")
    }

    override fun quickUpload(@FileTypeDef type: String, business: Int, dedupAlgorithm: String, dedupIdentifier: String, dedupChecksum: String, requestTimeout: Long): UploaderResult? {
        Logger.w(TAG, "quickUpload start")
        UploaderTrackLite.trackQuickUploadStart(uploaderParams.business, uploaderParams.type, dedupIdentifier)
        val startTime = System.currentTimeMillis()
        // Any exception from the service lookup is logged and handled like a missing service.
        val tokenService: TokenService? = try {
            Skynet.getService("edith", TokenService::class.java)
        } catch (e: Exception) {
            Logger.logError(e)
            null
        }

        if (tokenService == null) {
            Logger.w(TAG, "quickUpload tokenService is null")
            UploaderTrackLite.trackQuickUploadFailed(uploaderParams.business, uploaderParams.type, dedupIdentifier, "token service is null", "token service is null")
            return null
        }
        try {
            var quickUpload: QuickUpload? = null
            // A positive requestTimeout is attached as a RequestTag carrying it as an Int; zero or
            // a negative value sends no tag.
            tokenService.quickUploadStr(business, scene = type, dedupIdentifier = dedupIdentifier, dedupAlgorithm = dedupAlgorithm,
                    dedupChecksum = dedupChecksum, tag = if (requestTimeout > 0L) (RequestTag { requestTimeout.toInt() }) else null)
                    .map { resultBody ->
                        GsonUtils.gson.fromJson<QuickUpload>(resultBody, object : TypeToken<QuickUpload>() {}.type)
                    }
                    .timeout(10, TimeUnit.SECONDS)
                    .blockingSubscribe({
                        // blockingSubscribe holds the calling thread until the request completes,
                        // fails or reaches the 10 second timeout; the parsed body is kept here.
                        quickUpload = it
                    }, {
                        // Errors, including the timeout, are only tracked; quickUpload stays null
                        // and the method ends by returning null.
                        UploaderTrackLite.trackQuickUploadFailed(uploaderParams.business, uploaderParams.type, dedupIdentifier, "request quick upload error", "request quick upload error")
                    })
            val costTime = System.currentTimeMillis() - startTime

            // A hit needs both data and an uploadResult that reports a hit. Only then is a result
            // built, with status 200 and fixed "unknown" and -1 values for the constructor fields
            // the answer does not carry.
            if (null != quickUpload?.data && quickUpload?.data?.uploadResult?.isHitQuickUpload() == true) {
                UploaderTrackLite.trackQuickUploadSuccess(uploaderParams.business, uploaderParams.type, quickUpload?.data?.fileId
                        ?: "", costTime.toString(), dedupIdentifier, quickUpload?.data?.originFileId
                        ?: "", quickUpload?.data?.originVideoId.toString(), quickUpload?.data?.previewUrl
                        ?: "", quickUpload?.data?.staticUrl ?: "", quickUpload?.data?.videoId
                        ?: "", hitQuickUpload = 1)
                return UploaderResult(quickUpload?.data?.fileId, 200, quickUpload?.data?.previewUrl, "unknown", -1, "unknown", "unknown", business, type).apply {
                    previewUrl = quickUpload?.data?.previewUrl
                    videoId = quickUpload?.data?.videoId
                    file_id = quickUpload?.data?.fileId
                    hitQuickUpload = true
                }
            }
            // A miss is tracked through trackQuickUploadSuccess with hitQuickUpload 0, and the
            // server's code and message are passed as text ("null" when absent); null is then
            // returned.
            UploaderTrackLite.trackQuickUploadSuccess(uploaderParams.business, uploaderParams.type, quickUpload?.data?.fileId
                    ?: "", costTime.toString(), dedupIdentifier, errorCode = quickUpload?.data?.uploadResult?.code.toString(), errorMessage = quickUpload?.data?.uploadResult?.message.toString(), hitQuickUpload = 0)
        } catch (e: Exception) {
            // Exceptions thrown while building or running the request are tracked and printed, not
            // rethrown.
            UploaderTrackLite.trackQuickUploadFailed(uploaderParams.business, uploaderParams.type, dedupIdentifier, "request service exception", "request service exception")
            e.printStackTrace()
        }
        return null
    }

    override fun requestTokens(operator: String, type: String, business: Int, env: Int, mixed: Boolean, dynamic: Boolean, version: Int, fileCount: Int): Observable<List<MixedToken>> {
        // A failed or null service lookup returns an empty Observable, so subscribers complete
        // without receiving any tokens.
        val tokenService = try {
            Skynet.getService("edith", TokenService::class.java)
        } catch (e: Exception) {
            Logger.logError(e)
            null
        } ?: run {
            Logger.w(TAG, "requestTokens tokenService is null")
            return Observable.empty()
        }

        // A configured tokenDelegate takes precedence, with only error printing added to its
        // stream. Without a delegate, or when it returns null, the endpoint follows business and
        // type. The no-login request always asks for one file, and the isCapaBusiness route also
        // needs isCapaTokenAPIOptEnable.
        val p = RobusterConfiguration.tokenDelegate?.configTokenService(business, type, fileCount, RobusterConfiguration.securityTokenVersion)
                ?.doOnError {
                    it.printStackTrace()
                }
                ?: when {
                    TokenPermitHelper.withoutLogin(business, type) -> tokenService.getTokenPermitIgnoreLogin(business, scene = type, fileCount = 1, version = RobusterConfiguration.securityTokenVersion)
                    TokenPermitHelper.isCapaBusiness(business) && TokenPermitHelper.isCapaTokenAPIOptEnable -> {
                        tokenService.getTokenPermitForCapa(business, scene = type, fileCount = fileCount, version = RobusterConfiguration.securityTokenVersion)
                    }
                    else -> tokenService.getTokenPermit(business, scene = type, fileCount = fileCount, version = RobusterConfiguration.securityTokenVersion)
                }
        // Each response is parsed, stored whole through persistToken, and each permit's fileIds
        // are persisted under its token before the permits are emitted. A response without data or
        // permits makes the mapper return null, which RxJava 2 signals as an error.
        return p.map<List<MixedToken>> { resp ->
            Logger.d(TAG, "requestTokens $resp")
            val permit = Gson().fromJson(resp, MixedTokenPermit::class.java)
            permit?.data?.let { data ->
                Logger.d(TAG, "requestTokens permit size=${data.uploadTempPermits?.size}")
                persistToken(resp)
                data.uploadTempPermits?.map {
                    TokenPermitHelper.persistFileIds(it.token, uploaderParams.type, it.fileIds, true)
                    it
                }
            }
        }
    }

    /**
     * 根据 token 中 qos 值选择最优、可用的 token
     * @note 可用表示：没有失败、有待合并的 cacheFileId 或者 hostId 集合不为空集合
     */
    override fun selectAvailableToken(tokenList: List<MixedToken>): MixedToken? {
        // Example: A (qos 3, hasFailed), B (qos 2, available ids) and C (qos 5, no ids, no pending
        // id for this path) leave only B, so B is chosen despite its lower qos.
        val result = tokenList
                .filter {
                    val hostIds = TokenPermitHelper.getAvailableFileIds(it.token, uploaderParams.type)
                    val pendingFileId = TokenPermitHelper.getPendingFileId(it.token, uploaderParams.type, uploaderParams.filePath
                            ?: "")
                    !it.hasFailed && (hostIds.isNotEmpty() || pendingFileId.isNotEmpty())
                }
                .maxByOrNull { it.qos }
        result?.let { token ->
            val pendingFileId = TokenPermitHelper.getPendingFileId(token.token, uploaderParams.type, uploaderParams.filePath
                    ?: "")
            // A pending id recorded for this path wins over an available one, so a restarted
            // upload of the same file reuses its id; otherwise the first available id, or null, is
            // used.
            token.fileId = pendingFileId.ifEmpty {
                TokenPermitHelper.getAvailableFileIds(token.token, uploaderParams.type).firstOrNull()
            }
            // The upload's path, bytes, business and type are copied onto the chosen token so that
            // it carries them from here on.
            token.filePath = uploaderParams.filePath
            token.fileBytes = uploaderParams.fileBytes
            token.bizCode = uploaderParams.business
            token.fileType = uploaderParams.type
            Logger.d(TAG, "selectAvailableToken filePath=${token.filePath} fileId=${token.fileId} pendingFileId=$pendingFileId masterCloudId=${token.masterCloudId}")
        }
        // The chosen fileId is marked with status false; when no token qualifies, this still runs
        // with an empty token and fileId.
        TokenPermitHelper.markFileIdStatus(result?.token
                ?: "", uploaderParams.type, result?.fileId ?: "", false)
        return result
    }

    /**
     *  校验所有 token 都是有效的，没有过期和都有可用 cacheFileId
     */
    override fun verifyToken(tokenList: List<MixedToken>): Boolean {
        val tokenCount = tokenList.size
        if (tokenCount == 0) return false
        // Times are compared in seconds; expiredTime is divided by 1000, so it is treated as
        // milliseconds.
        val now = System.currentTimeMillis() / 1000
        val usableAndNotExpireCount = tokenList.sumBy {
            // A token within 10 minutes of expiry already counts as unusable. Example: expiredTime
            // 3_600_000 gives 3600 − 600 = 3000, so at now 3001 the token scores 0.
            val cutoffSeconds = it.expiredTime / 1000 - TimeUnit.MINUTES.toSeconds(10)
            if (it.token.isNullOrEmpty() || now > cutoffSeconds) {
                0
            } else if (TokenPermitHelper.getAvailableFileIds(it.token, uploaderParams.type).isNotEmpty()) {
                1
            } else {
                0
            }
        }
        Logger.d(TAG, "verifyToken $usableAndNotExpireCount, ${tokenList.size}")
        // Every token must score 1, so one expired, empty or id-less token rejects the whole list;
        // an empty list is rejected earlier.
        return usableAndNotExpireCount == tokenCount
    }

    override fun verifyUploadPolicy(mixToken: MixedToken): Boolean {
        // Every token passes the policy check.
        return true
    }

    companion object {
        const val TAG = "Flow"
        const val ACTION_UPLOAD_TIMEOUT = "action_upload_timeout"
        const val PARAM_TIMEOUT_PATH = "param_timeout_path"

        /** The quick-upload answer's body as a QuickUpload (the map step of quickUpload). */
        @JvmStatic
        fun parseQuickUpload(flow: UploadFlowImpl, resultBody: String): QuickUpload =
            GsonUtils.gson.fromJson(resultBody, object : TypeToken<QuickUpload>() {}.type)

        /** Logs a failed token request. */
        @JvmStatic
        fun onRequestTokensError(error: Throwable) {
            Logger.logError(error)
        }
    }
}
