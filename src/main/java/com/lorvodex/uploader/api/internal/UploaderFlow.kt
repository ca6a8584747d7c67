/*
 * Runs one file upload from start to finish. It does optional pre-checks, then an optional quick
 * upload by checksum, then picks a cached token or requests fresh ones, and hands the file to a
 * RobusterUploader. processUploadFlow is the entry point: it reaches internalUpload either
 * directly with cached tokens or after the Rx token request emits. internalUpload's failure
 * callback either re-enters processUploadFlow once for an expired token or calls retryUpload to
 * try another token. uploader, currentAvailableToken, mCanceled and hasCheckExpiredToken are
 * shared across these callbacks, and notifyUploadStart registers a timeout receiver that the
 * success and failure notifications unregister.
 */
package com.lorvodex.uploader.api.internal

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.text.TextUtils
import android.util.Log

import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.uber.autodispose.ScopeProvider
import com.uber.autodispose.autoDispose
import com.lorvodex.platform.ClientErrorCode
import com.lorvodex.platform.ContextGetter
import com.lorvodex.robuster.core.logger.Logger
import com.lorvodex.robuster.core.task.UploaderExecutors
import com.lorvodex.uploader.api.MixedToken
import com.lorvodex.uploader.api.RequestTokenConfig
import com.lorvodex.uploader.api.RobusterParams
import com.lorvodex.uploader.api.RobusterUploader
import com.lorvodex.uploader.api.UploadableFile
import com.lorvodex.uploader.api.UploaderResult
import com.lorvodex.uploader.api.UploaderResultListener
import com.lorvodex.uploader.api.internal.process.ProcessorFactory
import com.lorvodex.utils.core.NetworkUtils
import com.lorvodex.utils.core.PhoneUtils

import io.reactivex.Observable
import io.reactivex.functions.BiFunction

import java.io.IOException
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Subclasses supply token requesting, cache lookup, verification, selection and quick upload; this
 * base class owns the order of steps, analytics reporting and retry decisions.
 */
abstract class UploaderFlow(
  val uploaderParams: RobusterParams,
) : ICancelable {

  /**
   * Replaced on every attempt by internalUpload and retryUpload, so cancel always reaches
   * whichever uploader is running now.
   */
  internal var uploader: RobusterUploader? = null
    /**
     * Only ever set to true, by cancel; internalUpload and retryUpload check it before starting a
     * transfer.
     */
    @Volatile
    internal var mCanceled = AtomicBoolean(false)

  /**
   * Token of the current attempt; the notify methods also pass it to analytics, so reports reflect
   * whichever token was selected last.
   */
  internal var currentAvailableToken: MixedToken? = null
    /**
     * Limits the expired-token path in internalUpload to one restart of processUploadFlow per flow
     * instance.
     */
    @Volatile
    private var hasCheckExpiredToken = false

  /**
   * The cache types are passed to notifyUploadSuccess: NONE for a normal upload and CDN for a
   * quick-upload hit.
   */
  companion object {
    private const val CACHE_TYPE_NONE = 0
    private const val CACHE_TYPE_LOCAL = 1
    private const val CACHE_TYPE_CDN = 2
    const val TAG = "Flow"
    /**
     * Passed as fileCount when requesting tokens.
     */
    const val MAX_FILE_ID_SIZE = 14
  }

  /**
   * Each exit reports a start before its outcome, because notifyUploadStart registers the timeout
   * receiver that the success and failure notifications unregister.
   */
  fun processUploadFlow(resultListener: UploaderResultListener) {
    if (needCheckUploadParams()) {
      // 需要检查参数的情况
      if (!ProcessorFactory.createPreProcessChain(uploaderParams).proceed()) {
        notifyUploadStart()
        resultListener.onFailed(
          ClientErrorCode.PRE_CHECK_ERROR.name,
          ClientErrorCode.PRE_CHECK_ERROR.errorMsg
        )
        notifyUploadFailed(
          ClientErrorCode.PRE_CHECK_ERROR.name,
          ClientErrorCode.PRE_CHECK_ERROR.errorMsg + " err_msg: " + uploaderParams.filePath
        )
        return
      }
    }

    // already exists fileId, quick upload result
    val quickUploadConfig = uploaderParams.uploadConfig?.quickUploadConfig
    // Quick upload needs all three flags; a null md5 or subMd5 is sent as an empty string.
    if (quickUploadConfig != null && quickUploadConfig.enable && quickUploadConfig.isValid) {
      val result: UploaderResult? = quickUpload(
        type = uploaderParams.type,
        business = uploaderParams.business,
        dedupIdentifier = quickUploadConfig.md5 ?: "",
        dedupChecksum = quickUploadConfig.subMd5 ?: "",
        requestTimeout = quickUploadConfig.timeout
      )
      // A null result means no reusable upload exists, so the normal token path runs.
      if (result != null) {
        Log.d(TAG, "quick uploader")
        notifyUploadStart()
        notifyUploadSuccess(CACHE_TYPE_CDN)
        resultListener.onSuccess(result)
        return
      }
    }

    var tokenList = fetchAndVerifyTokens()
    var currentToken: MixedToken? = null
    // With the AB switch on, a non-empty list is not enough: a token must be selectable and carry
    // a fileId. That token is kept in currentToken so internalUpload does not select again. With
    // the switch off, any non-empty list counts.
    val availableToken = if (UploaderABConfig.uploaderTokenErrorCodeOpt()) {
      // 可能是token的问题导致这里无token可用，或者对应token上传外网受限。校验两个条件。
      !tokenList.isNullOrEmpty() && selectAvailableToken(tokenList).also {
        currentToken = it
      }?.fileId != null
    } else {
      !tokenList.isNullOrEmpty()
    }

    if (availableToken && !tokenList.isNullOrEmpty()) {
      try {
        internalUpload(resultListener, tokenList, currentToken)
      } catch (e: Throwable) {
        Logger.logError(e)
        notifyUploadStart()
        notifyUploadFailed("InternalError", e.message.toString())
        resultListener.onFailed("InternalError", e.message.toString())
      }
    } else {
      // With the default config retryCount is 0, so the request is not retried.
      val requestTokenConfig =
        uploaderParams.uploadConfig?.requestTokenConfig ?: RequestTokenConfig(0, 0L)
      val tokenObservable = requestTokens(
        operator = getSimOperator(),
        type = uploaderParams.type,
        business = uploaderParams.business,
        env = uploaderParams.env.ordinal,
        mixed = true,
        version = 3,
        fileCount = MAX_FILE_ID_SIZE
      )

      // Each error is zipped with an index from range(0, retryCount + 1). For example, with
      // retryCount 2 and timeInterval 500, errors with index 0 and 1 wait 500 ms and resubscribe,
      // and the error with index 2 is rethrown. That makes three requests in total before
      // onTokenRequestError runs.
      val requestTokenObservable = if (requestTokenConfig.retryCount > 0) {
        // 按配置的次数和间隔重试请求token
        tokenObservable.retryWhen { errors ->
          errors.zipWith(
            Observable.range(0, requestTokenConfig.retryCount + 1),
            BiFunction<Throwable, Int, ThrowableWrapper> { e, count -> ThrowableWrapper(e, count) }
          ).flatMap { wrapper ->
            if (wrapper.count < requestTokenConfig.retryCount) {
              Logger.d(TAG, "Subscribing retryCount ${wrapper.count}")
              Observable.timer(requestTokenConfig.timeInterval, TimeUnit.MILLISECONDS)
            } else {
              Logger.d(TAG, "Subscribing throw exception")
              Observable.error<Long>(wrapper.throwable)
            }
          }
        }
      } else {
        tokenObservable
      }

      // Runs on the uploader scheduler; ScopeProvider.UNBOUND means no lifecycle disposes it. Each
      // emitted token list starts an upload.
      requestTokenObservable
        .subscribeOn(UploaderExecutors.uploaderScheduler)
        .autoDispose(ScopeProvider.UNBOUND)
        .subscribe({
          onTokensRequested(resultListener, it)
        }, {
          onTokenRequestError(resultListener, it)
        }, {
          logFlowComplete()
        })
    }
  }

  /**
   * Passes no preselected token, so internalUpload picks one from the fresh list.
   */
  private fun onTokensRequested(resultListener: UploaderResultListener, tokenList: List<MixedToken>) {
    Logger.d(TAG, "request token size=${tokenList.size}")
    try {
      internalUpload(resultListener, tokenList)
    } catch (e: Throwable) {
      Logger.logError(e)
      notifyUploadStart()
      notifyUploadFailed("InternalError", e.message.toString())
      resultListener.onFailed("InternalError", e.message.toString())
    }
  }

  /**
   * Analytics get the fixed text "TokenError", while the listener receives the throwable's own
   * message.
   */
  private fun onTokenRequestError(resultListener: UploaderResultListener, it: Throwable) {
    Logger.logError(it)
    Logger.d(TAG, "processUploadFlow " + it.message)
    notifyUploadStart()
    notifyUploadFailed("TokenError", "TokenError")
    resultListener.onFailed("TokenError", it.message.toString())
  }

  private fun logFlowComplete() {
    Logger.d(TAG, "onComplete.")
  }

  /**
   * processUploadFlow always calls this with mixed = true, version 3 and MAX_FILE_ID_SIZE; dynamic
   * keeps its default.
   */
  abstract fun requestTokens(
    operator: String = "",
    type: String,
    business: Int = 0,
    env: Int = 0,
    mixed: Boolean = false,
    dynamic: Boolean = false,
    version: Int = 1,
    fileCount: Int = 0
  ): Observable<List<MixedToken>>

  /**
   * A null or empty result makes processUploadFlow request tokens over the network.
   */
  abstract fun fetchAndVerifyTokens(): List<MixedToken>?

  open fun needCheckUploadParams(): Boolean = true

  /**
   * Returns null when no reusable result exists; requestTimeout defaults to -1 when the caller
   * gives none.
   */
  abstract fun quickUpload(
    type: String,
    business: Int,
    dedupAlgorithm: String = "md5",
    dedupIdentifier: String,
    dedupChecksum: String,
    requestTimeout: Long = -1
  ): UploaderResult?

  abstract fun verifyToken(tokenList: List<MixedToken>): Boolean

  /**
   * May return null. processUploadFlow, internalUpload and retryUpload all treat null as no usable
   * token.
   */
  abstract fun selectAvailableToken(tokenList: List<MixedToken>): MixedToken?

  abstract fun verifyUploadPolicy(mixToken: MixedToken): Boolean

  /**
   * Validates the token, builds the file and uploader, then wraps the listener so that failures
   * can trigger an expired-token restart or an internal retry before reaching the caller.
   */
  @Throws(IOException::class)
  open fun internalUpload(
    resultListener: UploaderResultListener,
    tokenList: List<MixedToken>,
    token: MixedToken? = null
  ) {
    var uploaderTokens = tokenList
    if (uploaderTokens.isEmpty()) {
      notifyUploadStart()
      val error = ClientErrorCode.MIX_TOKEN_ERROR
      notifyUploadFailed(
        error.name,
        error.errorMsg
      )
      resultListener.onFailed(error.name, error.errorMsg)
      return
    }
    // A token chosen earlier in processUploadFlow is preferred over selecting again.
    this.currentAvailableToken = token ?: selectAvailableToken(uploaderTokens)
    notifyUploadStart()
    Logger.d(TAG, "internalUpload currentToken=${currentAvailableToken?.token}")
    // A token without a fileId is treated the same as having no token.
    if (currentAvailableToken == null || TextUtils.isEmpty(currentAvailableToken?.fileId)) {
      val error = ClientErrorCode.UNAVAILABLE_TOKEN_ERROR
      notifyUploadFailed(
        error.name,
        error.errorMsg
      )
      resultListener.onFailed(
        error.name,
        error.errorMsg
      )
      return
    }

    //取消
    if (mCanceled.get()) {
      // Cancellation is checked after the start was reported, so a cancelled flow still logs a
      // start followed by USER_CANCELLED.
      Logger.d(TAG, "cancel")
      val error = ClientErrorCode.USER_CANCELLED
      notifyUploadFailed(
        error.name,
        error.errorMsg
      )
      resultListener.onFailed(
        error.name,
        error.errorMsg
      )
      return
    }

    val uploadableFile = UploadableFile().apply {
      this.taskId = uploaderParams.taskId
      this.path = uploaderParams.filePath
      this.bytes = uploaderParams.fileBytes
      // A null uri becomes Uri.EMPTY, so the uploader never receives a null uri.
      this.uri = uploaderParams.uri ?: Uri.EMPTY
    }
    currentAvailableToken?.apply {
      filePath = uploadableFile.path
    }
    // The caller learns which token is used before any bytes are sent.
    resultListener.onTokenAccessed(currentAvailableToken)

    uploader = RobusterUploader(
      currentAvailableToken,
      uploadableFile,
      uploaderParams.uploadConfig,
      false,
      uploaderParams.useBreakPointContinue
    ).apply {
      setProgressListener { percent -> resultListener.onProgress(percent) }
    }

    uploader?.putAsync(object : UploaderResultListener {
      override fun onSuccess(result: UploaderResult) {
        Logger.d(TAG, "internalUpload onSuccess $result")
        notifyUploadSuccess()
        resultListener.onSuccess(result)
      }

      override fun onProgress(percent: Double) {
        resultListener.onProgress(percent)
      }

      override fun onFailed(errCode: String?, errMsg: String?) {
        // Each failed attempt reports its own failure before retry handling, so retries produce
        // several failure events.
        notifyUploadFailed(errCode ?: "", errMsg ?: "")

        //过期token 需要删除并重新请求token
        val isExpiredTokenError = isTokenExpired(errCode ?: "", errMsg ?: "")
        // Clears the stored permit for this address and type, then restarts the whole flow with
        // the original listener. The flag is set afterwards and blocks any further restart.
        if (isExpiredTokenError && !hasCheckExpiredToken) {
          TokenPermitHelper.clear(currentAvailableToken?.address ?: "", uploaderParams.type)
          processUploadFlow(resultListener)
          hasCheckExpiredToken = true
        } else {
          // The token is marked failed before retryUpload selects again from the same list.
          currentAvailableToken?.hasFailed = true
          Logger.d(
            TAG,
            "internalUpload onFailed $errCode $errMsg hasChecker=$hasCheckExpiredToken, token=${currentAvailableToken?.token}"
          )
          // Only an explicit false stops retrying; a null config or a null field still allows the
          // internal retry.
          if (uploaderParams.uploadConfig?.needInternalRetry == false) {
            resultListener.onFailed(errCode, errMsg)
            return
          }
          // 进行内部重试
          if (!retryUpload(this, uploaderTokens)) {
            // retryUpload returns false when offline, when cancelled, or when no token can be
            // selected, and the error is then passed on.
            resultListener.onFailed(errCode, errMsg)
          }
        }
      }
    })
  }

  /**
   * && binds tighter than ||, so the message check applies only when the AB switch is on. The
   * error codes match on their own, for example "ExpiredToken" is expired regardless of the
   * switch.
   */
  private fun isTokenExpired(errCode: String, errorMsg: String): Boolean {
    return "AccessDenied" == errCode
      || "ExpiredToken" == errCode || "FileAlreadyExists" == errCode || ClientErrorCode.QINIU_TOKEN_EXPIRED.code.toString() == errCode // 七牛token过期错误码
      || ClientErrorCode.TENCENT_TOKEN_EXPIRED.code.toString() == errCode // 腾讯token过期错误码
      || UploaderABConfig.uploaderTokenErrorCodeOpt()
      && errorMsg.contains("Unexpected token (position:TEXT {", false)
  }

  /**
   * From internalUpload the listener is the wrapping listener, so a failed retry runs onFailed
   * again. Retrying goes on until the network drops, the upload is cancelled, or
   * selectAvailableToken returns null.
   */
  fun retryUpload(resultListener: UploaderResultListener, tokenList: List<MixedToken>): Boolean {

    if (!NetworkUtils.isConnected()) {
      Logger.d(TAG, "retryUpload net work error")
      return false
    }
    if (mCanceled.get() || uploader?.isCanceled == true) {
      Logger.d(TAG, "retryUpload uploader cancel")
      return false
    }
    // Selects again from the same list the first attempt used.
    currentAvailableToken = selectAvailableToken(tokenList)
    Logger.e(
      TAG,
      "retryUpload $uploaderParams $currentAvailableToken ${currentAvailableToken?.cloudType} " +
        currentAvailableToken?.address
    )
    if (currentAvailableToken != null) {
      val uploadableFile = UploadableFile().apply {
        this.taskId = uploaderParams.taskId
        this.path = uploaderParams.filePath
        this.bytes = uploaderParams.fileBytes
        this.uri = uploaderParams.uri ?: Uri.EMPTY
      }
      currentAvailableToken?.apply {
        filePath = uploadableFile.path
      }
      uploader = RobusterUploader(
        currentAvailableToken,
        uploadableFile,
        uploaderParams.uploadConfig,
        false, uploaderParams.useBreakPointContinue
      )
      // Each retry reports a new start and registers the timeout receiver again.
      notifyUploadStart()
      uploader?.setProgressListener { percent -> resultListener.onProgress(percent) }
      uploader?.putAsync(resultListener)
    } else {
      return false
    }
    return true
  }

  open fun notifyUploadStart() {
    analyzer.analyzeUploadStart(
      currentAvailableToken,
      uploaderParams.type,
      0,
      uploaderParams.business,
      uploaderParams.business_type,
      uploaderParams.taskId
    )
    // Registration errors are logged and do not stop the upload.
    runCatching {
      LocalBroadcastManager.getInstance(ContextGetter.applicationContext())
        .registerReceiver(receiver, IntentFilter("action_upload_timeout"))
    }.onFailure {
      Logger.logError(it)
    }
  }

  /**
   * Declared after the methods but initialized during construction, before any notify method can
   * run.
   */
  private val analyzer = RobusterAnalyzer()

  open fun notifyUploadSuccess(cacheType: Int = CACHE_TYPE_NONE) {
    analyzer.analyzeUploadSuccess(
      currentAvailableToken,
      uploaderParams.type,
      0,
      uploaderParams.business,
      uploaderParams.business_type,
      uploaderParams.taskId,
      cacheType
    )
    // Unlike registration in notifyUploadStart, unregistering is not wrapped in runCatching.
    LocalBroadcastManager.getInstance(ContextGetter.applicationContext()).unregisterReceiver(receiver)
  }

  open fun notifyUploadFailed(errCode: String, errMessage: String) {
    analyzer.analyzeUploadFailed(
      currentAvailableToken,
      uploaderParams.type,
      errCode,
      errMessage,
      0,
      emptyMap(),
      uploaderParams.business,
      uploaderParams.business_type,
      uploaderParams.taskId
    )
    Logger.d(
      TAG,
      "notifyUploadFailed $uploaderParams ${currentAvailableToken?.fileId} " +
        "$errCode $errMessage"
    )
    LocalBroadcastManager.getInstance(ContextGetter.applicationContext()).unregisterReceiver(receiver)
  }

  /**
   * Cancels this flow when the timeout broadcast names the same file path (case-sensitive) and an
   * uploader has already been created.
   */
  private var receiver = object : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
      intent?.let {
        val path = it.getStringExtra("param_timeout_path")
        Logger.d(TAG, "receive timeout, path: $path")
        if (uploaderParams.filePath.equals(path, ignoreCase = false) && uploader != null) {
          // 当前任务被取消
          Logger.d(TAG, "timeout, cancel")
          this@UploaderFlow.cancel()
        }
      }
    }
  }

  /**
   * The flag also stops later retries; cancelling the current uploader ends the transfer already
   * running.
   */
  override fun cancel() {
    mCanceled.set(true)
    uploader?.cancel()
  }

  /**
   * The token is stored under a key made from business and type, while its timestamp key uses type
   * only.
   */
  fun persistToken(tokenEntity: String) {
    KVImpl.putString(getTokenKey(uploaderParams.business, uploaderParams.type), tokenEntity)
    KVImpl.putLong(getTokenTimestamp(uploaderParams.type), System.currentTimeMillis())
  }

  /**
   * Returns "wifi" on Wi-Fi, the SIM operator when READ_PHONE_STATE is granted, and "unknown"
   * otherwise.
   */
  fun getSimOperator(): String = if (NetworkUtils.isWifiConnected()) {
    "wifi"
  } else {
    if (ContextCompat.checkSelfPermission(
        ContextGetter.applicationContext(),
        Manifest.permission.READ_PHONE_STATE
      ) == PackageManager.PERMISSION_GRANTED
    ) {
      PhoneUtils.getSimOperatorByMnc()
    } else {
      "unknown"
    }
  }

  /**
   * For example, type "image" and business 3 give "key_tokenv2_image_3".
   */
  internal fun getTokenKey(business: Int, type: String) =
    "key_tokenv2_" + type + "_" + business

  internal fun getTokenTimestamp(type: String): String {
    return "key_req_timestampv2_" + type
  }

  /**
   * Pairs a token-request error with its zip index so the retry logic can compare the index
   * against retryCount.
   */
  class ThrowableWrapper(
    val throwable: Throwable,
    val count: Int
  )
}
