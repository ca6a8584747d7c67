/*
 * Streams PCM audio to a speech recognition service over a long link and hands parsed results back
 * to a listener. start() creates a fresh session id, queues a handshake, starts the PCM source and
 * spawns an IO thread. That thread reads slices of a set duration, and each slice is
 * Base64-encoded and sent on a single-thread executor. Replies arrive through handleMessage, which
 * drops any whose session id differs from the current one. A pending-send counter rises on each
 * send and falls in its callback; it drives back-pressure and slice-length doubling. stop() and
 * cancel() end the stream with an empty final slice, and release() runs once and makes later
 * start, stop and cancel calls return early.
 */
package com.lorvodex.library.videoedit.asr

import android.util.Base64
import com.google.gson.JsonSyntaxException
import com.lorvodex.configcenter.Config
import com.lorvodex.configcenter.getValueJustOnceNotNull
import com.lorvodex.library.videoedit.define.REAudioSourcePerfSnapshot
import com.lorvodex.library.videoedit.utils.XavTrackApmUtils
import com.lorvodex.longlink.callback.Callback
import com.lorvodex.longlink.message.Result
import com.lorvodex.longlink.message.UpMessage
import com.lorvodex.xhs.log.XHSLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * Acts both as the client that callers drive and as the broadcast listener that messageManager
 * pushes server text into; it registers itself in init and unregisters in release.
 */
class RealtimeASRClient(
    private val config: RealtimeASRConfig,
    private var longLinkClient: IXavLongLinkClient?,
    dataSource: IPCMDataSource?,
    private var listener: IRealtimeASRResultListener?,
    private val messageManager: RealtimeASRMessageManager,
) : IRealtimeASRClient, IRealtimeASRMessageListener {

    companion object {
        /**
         * Runs on requestExecutor when called from notifyFakeASRResultIfNoVoice, so the listener
         * hears the empty result off the thread that called stop().
         */
        private fun dispatchFakeASRResult(client: RealtimeASRClient, result: RecognizeResult) {
            client.listener?.onSuccess(result)
        }

        /**
         * Body of the ASR_IO thread. Each pass asks for the next slice length, checks that enough
         * bytes are buffered and that the send queue has room, then reads one slice, queues it for
         * upload and sleeps half the slice length. If data or queue room is missing it sleeps 1 ms
         * and polls again. It ends when isStopReadAudioData is set, on a failed read, or once the
         * record-length cap is reached.
         */
        private fun runIOThreadLoop(client: RealtimeASRClient) {
            // 计算最大PCM采样点数量（android.media.AudioFormat.ENCODING_PCM_16BIT）
            val maxPCMCountLimit = client.config.maxRecordDurationMs * client.config.sample_rate / 1000
            var totalPCMCount = 0
            // With no active source the thread exits at once and nothing is sent.
            val activeDataSource = client.getActiveDataSource() ?: return
            while (!client.isStopReadAudioData.get()) {
                // The counter is raised by upload tasks when they run, not when they are queued,
                // so this index trails the number of slices already read while tasks are still
                // waiting.
                val nextSliceDurationMs = client.getDynamicSliceDurationMs(client.sliceIdCounter.get())
                // Sleeping half a slice polls twice per slice length, so buffered audio is picked
                // up before a second slice piles up.
                var sleepTimeMs = nextSliceDurationMs / 2
                // Byte count for one slice of 16-bit mono audio: sample_rate 16000 and a 200 ms
                // slice give 16000 * 400 / 1000 = 6400 bytes, with a 100 ms sleep.
                val dataLengthWanted = client.config.sample_rate * (nextSliceDurationMs * 2) / 1000
                if (client.isReadyToReadAudioData(dataLengthWanted.toLong())) {
                    // A new array per slice is needed because the upload and audio-info tasks keep
                    // a reference to it after this loop moves on.
                    val buffer = ByteArray(dataLengthWanted)
                    val dataRead = activeDataSource.read(buffer, dataLengthWanted)
                    if (dataRead != dataLengthWanted) {
                        XHSLog.w(
                            client.TAG,
                            "videoedit, RealtimeASRClient: read data failed, dataRead: $dataRead, dataLengthWanted: $dataLengthWanted"
                        )
                    }
                    // A short but positive read is still sent; only zero or negative ends the
                    // session.
                    if (dataRead <= 0) {
                        XHSLog.e(
                            client.TAG,
                            "videoedit, read data failed, dataRead: $dataRead, dataLengthWanted: $dataLengthWanted, stop client"
                        )
                        // stop() joins this thread through stopIOThread, so it is handed to the
                        // executor rather than called here; joining the current thread would just
                        // wait out the 2 s timeout.
                        client.requestExecutor.execute {
                            client.stop()
                        }
                        break
                    }
                    if (client.needNotifyAudioInfo()) {
                        // Volume and spectrum are computed on requestExecutor so the native work
                        // does not delay reading the next slice.
                        client.requestExecutor.execute(client.buildAudioInfoCalculationTask(buffer))
                    }
                    // isFinal 0 marks an ordinary slice; only sendFinalAudioDataRequest passes 1.
                    client.sendAudioDataRequest(buffer, 0, client.uuid)
                    // dataRead is in bytes, and two bytes make one 16-bit sample.
                    totalPCMCount += dataRead / 2
                    if (totalPCMCount >= maxPCMCountLimit) {
                        XHSLog.i(
                            client.TAG,
                            "videoedit, totalPCMCount: $totalPCMCount, maxPCMCountLimit: $maxPCMCountLimit, stop client"
                        )
                        client.requestExecutor.execute {
                            client.stop()
                        }
                        break
                    }
                } else {
                    // 数据不足时短暂等待后重试
                    sleepTimeMs = 1
                }
                Thread.sleep(sleepTimeMs.toLong())
            }
        }

        /**
         * Gives an executor 2 s to finish queued tasks, such as the last upload messages, and then
         * drops whatever is left. A null or already shut-down executor is skipped.
         */
        private fun shutdownAndAwait(
            client: RealtimeASRClient,
            executor: ExecutorService?,
            name: String,
        ) {
            executor?.let {
                if (!it.isShutdown) {
                    try {
                        it.shutdown()
                        if (!it.awaitTermination(2, TimeUnit.SECONDS)) {
                            val pending = it.shutdownNow()
                            XHSLog.w(
                                client.TAG,
                                "$name shutdownNow triggered, dropped ${pending.size} tasks"
                            )
                        }
                    } catch (e: InterruptedException) {
                        it.shutdownNow()
                        // Restores the interrupt flag that awaitTermination cleared, so the caller
                        // of release() can still see it.
                        Thread.currentThread().interrupt()
                        XHSLog.e(client.TAG, "$name shutdown interrupted", e)
                    } catch (e: Exception) {
                        XHSLog.e(client.TAG, "Failed to shutdown $name", e)
                    }
                }
            }
        }
    }

    private val TAG = "RealtimeASRClient"

    /**
     * Replaced by updateUUID on every start(); the literal is only what upload tasks carry before
     * the first start.
     */
    private var uuid = "null"
    private var ioThread: Thread? = null
    private var audioSourcePerf: REAudioSourcePerfSnapshot? = null
    private var dataSource: IPCMDataSource? = dataSource

    private val isReleased = AtomicBoolean(false)
    /**
     * Shared stop flag between callers and the ASR_IO thread. It starts false, is set by
     * stopIOThread and is cleared only in startIOThread.
     */
    private val isStopReadAudioData = AtomicBoolean(false)
    /**
     * Reset to 0 per start; upload tasks take their slice id from it with getAndIncrement, so ids
     * follow the order the executor runs them.
     */
    private val sliceIdCounter = AtomicInteger(0)

    /**
     * All handshake and audio upload tasks go to one executor, chosen by the same flag, so the
     * handshake queued in start() runs before any audio slice.
     */
    private val requestExecutor: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * Created only when the flag is on at construction time; when it is off, requestExecutor
     * carries the messages as well.
     */
    private val sendMessageExecutor: ExecutorService? =
        if (RealtimeASRExpAndConfigCenter.enableUseSendExecutor) {
            Executors.newSingleThreadExecutor()
        } else {
            null
        }

    private val requestBuilder = RealtimeASRRequestBuilder()
    private val responseParser = RealtimeASRResponseParser()
    /**
     * Read once per client, so changing the config key has no effect on a live client.
     */
    private val enableTrack = enableAPMTrack()
    private val trackHelper: RealtimeASRPerfTrackHelper
    /**
     * Number of long-link sends that have started but whose callback has not fired yet; read by
     * the back-pressure check and by slice sizing.
     */
    private val sendMessageTaskPendingCount = AtomicInteger(0)

    private val sliceDurationHelper = RealtimeASRSliceDurationHelper()

    //事件跟踪状态控制
    private var sessionLongLinkFailedEventTracked = false

    /**
     * Mock PCM 数据源，创建失败时回退到真实数据源
     */
    private val mockDataSource: IPCMDataSource? by lazy {
        // Created on first access only, so the mock source is built once per client and reused
        // across start/stop cycles.
        RealtimeASRMockManager.createPcmDataSource()?.also {
            XHSLog.i(TAG, "use mock pcm data source")
        } ?: run {
            XHSLog.e(
                TAG,
                "mock enabled but createPcmDataSource return null, use real data source instead"
            )
            // This is the data source passed to the constructor.
            dataSource
        }
    }

    init {
        messageManager.registerBroadcastListener(this)
        // A per-call duration config takes priority over the global one from the config center.
        if (config.durationConfig != null) {
            sliceDurationHelper.sliceDurationConfig = config.durationConfig
            XHSLog.i(
                TAG,
                "use custom slice duration config: ${config.durationConfig.firstSliceDurationMs} ${config.durationConfig.normalSliceDurationMs}"
            )
        } else {
            sliceDurationHelper.sliceDurationConfig = RealtimeASRExpAndConfigCenter.asrSliceDurationMsConfig
            XHSLog.i(
                TAG,
                "set default slice duration config: ${RealtimeASRExpAndConfigCenter.asrSliceDurationMsConfig.firstSliceDurationMs} ${RealtimeASRExpAndConfigCenter.asrSliceDurationMsConfig.normalSliceDurationMs}"
            )
        }
        // The performance helper records the length the duration helper gives for slice index 1 as
        // the session's slice setting.
        trackHelper = RealtimeASRPerfTrackHelper(
            config.session_id,
            config.caller,
            sliceDurationHelper.getNextSliceDuration(config, sliceIndex = 1).toLong()
        )
        eventTrackInit()

        XHSLog.d(TAG, "bizId： ${config.caller}")
        // Only the real source gets the biz id here; the mock source is not touched.
        this.dataSource?.setBizId(config.caller)
    }

    @Synchronized
    override fun start(): Int {
        if (isReleased.get()) {
            XHSLog.e(TAG, "client released, start failed")
            return -1
        }

        XHSLog.i(TAG, "start ASR")
        trackHelper.markTimeStamp(RealtimeASRPerfTimeStampType.TS_CLIENT_START_BEGIN)

        // 初始化uuid
        updateUUID()
        eventTrackStart()

        // 发送握手包
        sendHandshakeRequest()

        // 启动录音
        val dataSource = getActiveDataSource() ?: return -1
        XHSLog.i(TAG, "start data source")
        // Runs on the calling thread, so a slow recorder start blocks start() while the handshake
        // is already being sent on the executor.
        val ret = dataSource.start()
        // The listener is told the source started before ret is checked, so it also hears this
        // when start fails.
        listener?.onDataSourceStart()
        if (ret != 0) {
            eventTrackRecorderFailed(ret)
            return ret
        }

        // 启动IO线程
        XHSLog.i(TAG, "start io thread")
        startIOThread()
        trackHelper.markTimeStamp(RealtimeASRPerfTimeStampType.TS_CLIENT_START_END)
        return 0
    }

    @Synchronized
    override fun stop() {
        XHSLog.d(TAG, "click stop")
        if (isReleased.get()) {
            XHSLog.e(TAG, "client released, stop failed")
            return
        }
        if (isStopReadAudioData.get()) {
            return
        }
        eventTrackStop()
        trackHelper.markTimeStamp(RealtimeASRPerfTimeStampType.TS_CLIENT_STOP_BEGIN)
        // Blocks for up to 2 s joining the IO thread; @Synchronized keeps start, cancel and
        // release waiting meanwhile.
        stopASRAudioPipeline()
        trackHelper.markTimeStamp(RealtimeASRPerfTimeStampType.TS_CLIENT_STOP_END)
    }

    @Synchronized
    override fun cancel() {
        if (isReleased.get()) {
            XHSLog.e(TAG, "client released, cancel failed")
            return
        }
        val activeDataSource = getActiveDataSource() ?: return
        activeDataSource.stop()
        stopIOThread()
        // The final marker is queued after the IO thread has stopped, so no audio slice can be
        // queued behind it.
        sendFinalAudioDataRequest()
    }

    @Synchronized
    override fun release() {
        // 1. 原子操作确保线程安全 已经调用过release，则不再执行
        if (!isReleased.compareAndSet(false, true)) {
            XHSLog.e(TAG, "client already released")
            return
        }
        eventTrackRelease()
        XHSLog.i(TAG, "client release begin")

        // 2. 停止数据源和IO线程
        CoroutineScope(Dispatchers.Default).launch {
            XHSLog.i(TAG, "unregisterBroadcastListener start")
            messageManager.unregisterBroadcastListener(this@RealtimeASRClient)
            XHSLog.i(TAG, "unregisterBroadcastListener end")
        }
        XHSLog.i(TAG, "client release 1")
        stopIOThread()
        XHSLog.i(TAG, "client release 2")
        // Called on whichever source is active; with mock on, the real source passed in is left as
        // it is.
        getActiveDataSource()?.release()
        XHSLog.i(TAG, "client release 3")

        // 3. 安全关闭所有线程池（先请求线程池，后发送线程池）
        releaseExecutors()
        XHSLog.i(TAG, "client release end")
        listener = null
        dataSource = null
        longLinkClient = null
    }

    /* ================= 私有核心方法 ================= */

    private fun getActiveDataSource(): IPCMDataSource? {
        // The mock flag is read on each call, so every method resolves the source again instead of
        // caching it.
        return if (RealtimeASRMockManager.mockEnabled) {
            mockDataSource
        } else {
            dataSource
        }
    }

    private fun sendHandshakeRequest() {
        if (RealtimeASRExpAndConfigCenter.enableUseSendExecutor) {
            // If the flag is on but the executor was not created at construction, the safe call
            // skips the task and no handshake is sent.
            sendMessageExecutor?.execute(buildHandShakeRequestTask())
        } else {
            requestExecutor.execute(buildHandShakeRequestTask())
        }
    }

    private fun buildHandShakeRequestTask(): Runnable {
        XHSLog.i(TAG, "build handshake request")
        return Runnable {
            // The body is built when the task runs, not when it is queued, so it reflects config
            // as it is at that moment.
            val handShakeRequestBodyString = requestBuilder.buildHandShakeRequestBodyString(config)
            val upMessage = buildUpMessage(handShakeRequestBodyString)
            XHSLog.i(TAG, "send handshake request")
            longLinksendMessage(upMessage)
        }
    }

    private fun buildUpMessage(body: String): UpMessage {
        val upMessage = UpMessage()
        // The long-link payload is the UTF-8 bytes of the JSON-like request text.
        upMessage.body = body.toByteArray(Charsets.UTF_8)
        return upMessage
    }

    private fun startIOThread() {
        // Both resets must happen before the thread starts, or the loop could see the stop flag
        // from the last session and exit at once.
        sliceIdCounter.set(0)
        isStopReadAudioData.set(false)
        ioThread = Thread {
            runIOThreadLoop(this)
        }.apply {
            name = "ASR_IO"
        }
        ioThread?.start()
    }

    private fun stopIOThread() {
        // The flag is set before the join, so the loop leaves after its current pass ends.
        isStopReadAudioData.set(true)
        // With no active source the method returns before joining, and remainSampleLengthAtStop is
        // not updated.
        val dataSource = getActiveDataSource() ?: return
        XHSLog.d(TAG, "before ioThread?.join()")
        // Waits at most 2 s; if the thread is still alive it keeps running and is only logged.
        ioThread?.join(2000)
        if (ioThread?.isAlive == true) {
            XHSLog.e(TAG, "Thread did not finish within timeout!")
        } else {
            XHSLog.d(TAG, "Thread finished successfully")
        }
        XHSLog.d(TAG, "after ioThread?.join()")
        // Bytes still buffered after the last read, halved to give a count of 16-bit samples, for
        // the performance record.
        val remainSampleLength = dataSource.availableLength() / 2
        trackHelper.remainSampleLengthAtStop = remainSampleLength
        XHSLog.i(TAG, "remainSampleLength: $remainSampleLength")
    }

    private fun sendFinalAudioDataRequest() {
        // 传入最后一帧数据
        sendAudioDataRequest(ByteArray(0), 1, uuid)
    }

    private fun buildUploadAudioDataRequestTask(
        data: ByteArray,
        isFinal: Int,
        uuid: String,
    ): Runnable {
        // This log shows the counter when the task is built; the id actually sent is taken when
        // the task runs, further below.
        XHSLog.i(TAG, "build: sliceId=${sliceIdCounter.get()}, isFinal=$isFinal, uuid=$uuid")
        return Runnable {
            // 先编码Base64
            val base64Data = Base64.encodeToString(data, Base64.NO_WRAP)
            val sliceId = sliceIdCounter.getAndIncrement()
            val requestBody = requestBuilder.buildUploadAudioDataRequestBody(
                sliceId,
                base64Data,
                isFinal,
                uuid
            )

            // Only the first slice of a session captures the recorder's start-up snapshot and the
            // first-audio timestamp, which are used later by the APM event on the final result.
            if (sliceId == 0) {
                // Reads the constructor's data source, not getActiveDataSource(), so a mock source
                // does not provide this snapshot.
                audioSourcePerf = dataSource.let { it as? IPCMDataSourcePerfProvider }
                    ?.perfSnapshot
                XHSLog.i(
                    TAG,
                    "audioSourcePerf: ${audioSourcePerf?.nativeRecorderStartToGetFirstAudioCostMs} ${audioSourcePerf?.nativeRecorderStartCostMs}"
                )
                trackHelper.markTimeStamp(RealtimeASRPerfTimeStampType.TS_CLIENT_SEND_FIRST_AUDIO)
            }

            XHSLog.i(
                TAG,
                "send: sliceId=$sliceId, isFinal=$isFinal, uuid=$uuid"
            )

            val upMessage = buildUpMessage(requestBody.toString())
            longLinksendMessage(upMessage)
        }
    }

    private fun sendAudioDataRequest(data: ByteArray, isFinal: Int, uuid: String) {
        if (RealtimeASRExpAndConfigCenter.enableUseSendExecutor) {
            // Both branches queue the same task; only the executor that runs it differs.
            sendMessageExecutor?.execute(buildUploadAudioDataRequestTask(data, isFinal, uuid))
        } else {
            requestExecutor.execute(buildUploadAudioDataRequestTask(data, isFinal, uuid))
        }
    }

    internal fun longLinksendMessage(upMessage: UpMessage) {
        // Counts the send as pending before it is handed to the long link; the success or failure
        // callback brings the count back down.
        onSendMessageTaskStarted()
        longLinkClient?.sendMessage(upMessage, object : Callback {
            override fun onSuccess(result: Result?) {
                onSendMessageGetSuccResp()
            }

            override fun onFailed(err: Int, msg: String) {
                eventTrackLongLinkSendFailed(err, msg)
                onSendMessageGetFailResp()
                // Every failed send is passed to the listener, but only the first failure per
                // session is recorded as a tracking event.
                listener?.onFailure(err, "long link send message failed: $msg")
            }
        })
    }

    private fun notifyFakeASRResultIfNoVoice() {
        // Checks slice ids already taken by tasks that have run; a final request that is queued
        // but not yet run has not raised the counter.
        if (enableNotifyFakeASRResultNoVoice() && sliceIdCounter.get() == 0) {
            XHSLog.i(TAG, "no audio data sent, notify fake asr result")
            val fakeResult = RecognizeResult(
                config.session_id,
                0,
                Transcript(0, 0, "", 0, 0, emptyList()),
                1
            )
            requestExecutor.execute {
                dispatchFakeASRResult(this, fakeResult)
            }
        }
    }

    /**
     * Data readiness and queue room are checked together. For example, with the cap at 10 and 10
     * sends pending, it returns false even when audio is buffered, the full-queue count goes up,
     * and the loop retries after 1 ms.
     */
    private fun isReadyToReadAudioData(dataLengthWanted: Long): Boolean {
        val activeDataSource = getActiveDataSource() ?: return false
        val dataLengthAvailable = activeDataSource.availableLength()
        val enoughDataSourceReady = dataLengthAvailable >= dataLengthWanted
        //背压控制
        if (RealtimeASRExpAndConfigCenter.enableASRMaxSendMessageTaskSize) {
            val maxSendMessageTaskSize = RealtimeASRExpAndConfigCenter.asrMaxSendMessageTaskSize
            val pendingTaskCount = sendMessageTaskPendingCount.get()
            val enough = pendingTaskCount < maxSendMessageTaskSize
            if (!enough) {
                XHSLog.w(
                    TAG,
                    "isReadyToReadAudioData: pendingTaskCount=$pendingTaskCount, maxTaskSize=$maxSendMessageTaskSize"
                )
                onTaskQueueFull()
            }
            return enoughDataSourceReady && enough
        }
        return enoughDataSourceReady
    }

    private fun getDynamicSliceDurationMs(sliceIndex: Int): Int {
        val pendingTaskCount = sendMessageTaskPendingCount.get()
        // When dynamic sizing is on and enough sends are pending, the helper is asked for a
        // doubled slice length, so fewer and larger messages are queued until the backlog clears.
        val isQueueBusy =
            RealtimeASRExpAndConfigCenter.enableDynamicSliceDuration && pendingTaskCount >= RealtimeASRExpAndConfigCenter.asrTaskQueueBusySize
        return if (isQueueBusy) {
            sliceDurationHelper.getNextSliceDuration(
                config,
                sliceIndex = sliceIndex,
                enableDoubled = true
            )
        } else {
            sliceDurationHelper.getNextSliceDuration(
                config,
                sliceIndex = sliceIndex
            )
        }
    }


    private fun updateUUID() {
        // The same id is written into config, which the handshake and the result filter read, and
        // into the tracker.
        uuid = UUID.randomUUID().toString()
        config.session_id = uuid
        trackHelper.sessionId = uuid
        // Allows one long-link failure event to be tracked again for the new session.
        sessionLongLinkFailedEventTracked = false
    }

    private fun needNotifyAudioInfo(): Boolean {
        return config.notifyAudioVolume || config.notifyAudioFreqs
    }

    private fun buildAudioInfoCalculationTask(data: ByteArray): Runnable {
        return Runnable {
            val metricsDb =
                if (config.notifyAudioVolume) {
                    calculateAverageDBFromAudioData(data)
                } else {
                    0F
                }
            val spectrumDb =
                if (config.notifyAudioFreqs) {
                    calculateFFTMagnitudeDbFromAudioData(data)
                } else {
                    null
                }
            val audioInfo = AudioInfo(metricsDb, spectrumDb)
            // Runs on requestExecutor and reads listener when it runs, so after release() the
            // result is dropped.
            listener?.onDataSourceUpdateAudioInfo(audioInfo)
        }
    }

    private fun releaseExecutors() {
        // The request executor is shut down first, then the send executor, as the comment above
        // describes.
        shutdownAndAwait(this@RealtimeASRClient, requestExecutor, "requestExecutor")
        if (RealtimeASRExpAndConfigCenter.enableUseSendExecutor) {
            sendMessageExecutor?.let {
                shutdownAndAwait(this@RealtimeASRClient, it, "sendMessageExecutor")
            }
        }
    }

    private fun calculateAverageDBFromAudioData(data: ByteArray): Float {
        return nativeCalculateAverageDBFromAudioData(data)
    }

    private external fun nativeCalculateAverageDBFromAudioData(data: ByteArray): Float

    private fun calculateFFTMagnitudeDbFromAudioData(data: ByteArray): FloatArray {
        return nativeCalculateFFTMagnitudeDbFromAudioData(data)
    }

    private external fun nativeCalculateFFTMagnitudeDbFromAudioData(data: ByteArray): FloatArray

    private fun enableAPMTrack(): Boolean {
        // Defaults to true when the key has no value.
        return Config.getValueJustOnceNotNull("ves_c_andr_realtime_asr_enable_apm_track", true)
    }

    private fun enableNotifyFakeASRResultNoVoice(): Boolean {
        // Unlike enableAPMTrack, this is read on each call, at stop time.
        return Config.getValueJustOnceNotNull("ves_c_andr_asr_notify_fake_result", true)
    }

    private fun eventTrackInit() {
        if (!enableTrack) return

        val details = RealtimeASREventDetails(
            config.caller,
            config.session_id,
            "init",
            0L,
            "",
            ""
        )
        RealtimeASREventTrackHelper.trackEvent(details)
    }

    private fun eventTrackStart() {
        if (!enableTrack) return

        val details = RealtimeASREventDetails(
            config.caller,
            config.session_id,
            "start",
            0L,
            "",
            ""
        )
        RealtimeASREventTrackHelper.trackEvent(details)
    }

    private fun eventTrackRecorderFailed(errorCode: Int) {
        if (!enableTrack) return

        val details = RealtimeASREventDetails(
            config.caller,
            config.session_id,
            "recorder_start_failed",
            errorCode.toLong(),
            "recorder",
            ""
        )
        RealtimeASREventTrackHelper.trackEvent(details)
    }

    private fun eventTrackLongLinkSendFailed(errorCode: Int, errorMsg: String) {
        // The per-session flag keeps repeated send failures from each producing an event.
        if (!enableTrack || sessionLongLinkFailedEventTracked) return

        val details = RealtimeASREventDetails(
            config.caller,
            config.session_id,
            "longlink_send_failed",
            errorCode.toLong(),
            "longlink",
            errorMsg
        )
        RealtimeASREventTrackHelper.trackEvent(details)
        sessionLongLinkFailedEventTracked = true
    }

    private fun eventTrackStop() {
        if (!enableTrack) return

        val details = RealtimeASREventDetails(
            config.caller,
            config.session_id,
            "stop",
            0L,
            "",
            ""
        )
        RealtimeASREventTrackHelper.trackEvent(details)
    }

    private fun eventTrackRelease() {
        if (!enableTrack) return

        val details = RealtimeASREventDetails(
            config.caller,
            config.session_id,
            "release",
            0L,
            "",
            ""
        )
        RealtimeASREventTrackHelper.trackEvent(details)
    }

    private fun perfTrackOnNotifyResultEnd(result: RecognizeResult) {
        if (!enableTrack) return
        // The session performance event is sent once per final result, after the listener has
        // handled it, so the notify timestamps are already set.
        if (result.final == 1) {
            eventTrackGetFinalResult()

            val trackEventDetailBuilder = trackHelper.createAPMEventBuilder(
                "realtime_asr_session_perf",
                audioSourcePerf
            )

            XavTrackApmUtils.track(trackEventDetailBuilder)
        }
    }

    private fun perfTrackOnResultReceived(result: RecognizeResult) {
        if (!enableTrack) return
        // message_id 0 is taken as the first result of the session and final == 1 as the last,
        // each marking its own timestamp.
        if (result.message_id == 0) {
            trackHelper.markTimeStamp(RealtimeASRPerfTimeStampType.TS_CLIENT_PUSH_GET_FIRST_ASR_RESULT)
        }
        if (result.final == 1) {
            trackHelper.markTimeStamp(RealtimeASRPerfTimeStampType.TS_CLIENT_PUSH_GET_FINAL_ASR_RESULT)
        }
    }

    /**
     * The session id can be overridden so a final result from an older session is tracked under
     * that session's id.
     */
    private fun eventTrackGetFinalResult(sessionId: String = config.session_id) {
        if (!enableTrack) return
        val details = RealtimeASREventDetails(
            config.caller,
            sessionId,
            "get_final_result",
            0L,
            "",
            ""
        )
        RealtimeASREventTrackHelper.trackEvent(details)
    }

    private fun eventTrackSessionIdMismatch(result: RecognizeResult) {
        if (!enableTrack) return

        //如果是final的结果，因为对应的session，等于finish了
        if (result.final == 1) {
            eventTrackGetFinalResult(result.session_id)
        }
    }

    fun isActivated(): Boolean {
        // True until release or until reading is stopped. A client that was built but never
        // started also reports true, since the stop flag starts false.
        return !isReleased.get() && !isStopReadAudioData.get()
    }

    /**
     * Runs after the IO thread has stopped and reads everything still buffered into one slice of
     * any length. It returns false when nothing is read, which lets the caller send the fake empty
     * result.
     */
    private fun flushRemainAudioData(): Boolean {
        val dataSource = getActiveDataSource() ?: return false
        val remainBytes = dataSource.availableLength()
        val remainBuffer = ByteArray(remainBytes)
        val dataRead = dataSource.read(remainBuffer, remainBytes)
        if (dataRead > 0) {
            XHSLog.i(TAG, "flush remain audio data, size: $dataRead")
            // Sent as a normal slice with isFinal 0; the caller queues the final marker right
            // after it.
            sendAudioDataRequest(remainBuffer, 0, uuid)
            return true
        }
        return false
    }

    private fun onSendMessageGetSuccResp() {
        trackHelper.sendMessageGetRespSuccCount.incrementAndGet()
        onSendMessageTaskCompleted()
    }

    private fun onSendMessageGetFailResp() {
        trackHelper.sendMessageGetRespFailedCount.incrementAndGet()
        onSendMessageTaskCompleted()
    }

    private fun onSendMessageTaskStarted() {
        sendMessageTaskPendingCount.incrementAndGet()
        trackHelper.markInterval(RealtimeASRPerfIntervalType.INTERVAL_SEND_MESSAGE)
        trackHelper.markTimeStamp(RealtimeASRPerfTimeStampType.TS_SEND_MESSAGE_START)
        trackHelper.sendMessageCount.incrementAndGet()
    }

    private fun onSendMessageTaskCompleted() {
        sendMessageTaskPendingCount.decrementAndGet()
        trackHelper.markTimeStamp(RealtimeASRPerfTimeStampType.TS_SEND_MESSAGE_END)
        trackHelper.sendMessageToGetRespCostCount.incrementAndGet()
        // The cost comes from the most recent start and end marks, which the tracker keeps per
        // type.
        val sendMessageToRespCostMs =
            trackHelper.getCostTimeBetweenTypes(
                RealtimeASRPerfTimeStampType.TS_SEND_MESSAGE_START,
                RealtimeASRPerfTimeStampType.TS_SEND_MESSAGE_END
            )
        trackHelper.sendMessageToGetRespCostSum.addAndGet(sendMessageToRespCostMs)
    }

    private fun onTaskQueueFull() {
        trackHelper.messageTaskQueueFullCount.incrementAndGet()
    }

    /**
     * Each server message is first tried as a recognize result. A JsonSyntaxException leads to a
     * second try as a handshake response, and any other failure is reported to the listener as
     * PARSE_ERROR.
     */
    override fun handleMessage(msg: String) {
        try {
            // 尝试解析 RecognizeResult
            val result = responseParser.parseRecognizeResultResponse(msg)
            XHSLog.i(TAG, "got recognize result: ${result.final} ${result.session_id}")
            // Timestamps are marked before the session check, so results from other sessions also
            // count in the performance timing.
            perfTrackOnResultReceived(result)
            // 校验 session_id
            if (result.session_id != config.session_id) {
                // session_id 不匹配，记录告警日志
                XHSLog.w(
                    TAG,
                    "session_id not match, expected: ${config.session_id}, but got: ${result.session_id}"
                )
                eventTrackSessionIdMismatch(result)

                return
            }

            trackHelper.markTimeStamp(RealtimeASRPerfTimeStampType.TS_CLIENT_NOTIFY_ASR_RESULT_START)
            // Called on whatever thread messageManager uses to deliver messages.
            listener?.onSuccess(result)
            trackHelper.markTimeStamp(RealtimeASRPerfTimeStampType.TS_CLIENT_NOTIFY_ASR_RESULT_END)

            perfTrackOnNotifyResultEnd(result)
        } catch (ignore: JsonSyntaxException) {
            // 解析 RecognizeResult 失败，尝试解析 HandShakeResponse
            try {
                val result = responseParser.parseHandShakeResponse(msg)
                listener?.onHandShakeResponse(result)
            } catch (e: Exception) {
                // 解析 HandShakeResponse 也失败
                XHSLog.e(TAG, "Failed to parse handshake response", e)
                listener?.onFailure(
                    ASRErrorCode.PARSE_ERROR.code,
                    "parse error: ${e.message}"
                )
            }
        } catch (e: Exception) {
            // 其他解析异常
            XHSLog.e(TAG, "Failed to parse message", e)
            listener?.onFailure(ASRErrorCode.PARSE_ERROR.code, "parse error: ${e.message}")
        }
    }

    private fun stopASRAudioPipeline() {
        // The flag is read at stop time and picks the teardown order: with flush, buffered audio
        // is sent; without it, audio still in the source is dropped.
        if (RealtimeASRExpAndConfigCenter.enableASRFlush) {
            stopASRAudioPipelineWithFlush()
        } else {
            stopASRAudioPipelineWithoutFlush()
        }

    }

    private fun stopASRAudioPipelineWithFlush() {
        val dataSource = getActiveDataSource() ?: return
        XHSLog.d(TAG, "before dataSource stop")
        // The source is stopped first so no new audio arrives; the remaining buffer is then fixed,
        // and the flush below sends all of it.
        dataSource.stop()
        XHSLog.d(TAG, "after dataSource stop")
        listener?.onDataSourceStop()
        XHSLog.d(TAG, "before stopIOThread")
        stopIOThread()
        XHSLog.d(TAG, "after stopIOThread")
        val flushed = flushRemainAudioData()
        sendFinalAudioDataRequest()
        // The fake empty result is sent only when the flush sent nothing, which then also needs
        // the slice counter to still be 0.
        if (!flushed) {
            notifyFakeASRResultIfNoVoice()
        }
    }

    /**
     * 不 flush 剩余音频：先停止 IO 线程并发送 is_final，再停止数据源
     */
    private fun stopASRAudioPipelineWithoutFlush() {
        // The IO thread stops before the source does, so audio captured between the last read and
        // dataSource.stop() is never sent.
        val dataSource = getActiveDataSource() ?: return
        XHSLog.d(TAG, "before stopIOThread")
        stopIOThread()
        XHSLog.d(TAG, "after stopIOThread")
        sendFinalAudioDataRequest()
        notifyFakeASRResultIfNoVoice()
        XHSLog.d(TAG, "before dataSource stop")
        dataSource.stop()
        XHSLog.d(TAG, "after dataSource stop")
        listener?.onDataSourceStop()
    }
}
