/*
 * Burst is the single entry object for starting and stopping SoC boosting. init stores the config,
 * callbacks and reporter in the object's fields, sets up helper utilities, and creates the regular
 * ISocBurst from SocBurstFactory, either at once or on an idle post. Each boost call then follows
 * the same chain: the init gate, a timed block that checks the scene id against the config, a
 * dispatch to the regular implementation or to a lazily built hook implementation, and a report
 * that adds the init flags, hardware and version. Calls made before init, or with an unlisted
 * scene id, do no work and return false. The init entry points throw IllegalStateException for a
 * non-Application context or, via the Builder, a null config.
 */
package com.lorvodex.rocketboost

import android.app.Application
import android.content.Context
import android.os.Handler
import com.lorvodex.rocketboost.config.BuilderConfig
import com.lorvodex.rocketboost.config.DynamicBuildConfig
import com.lorvodex.rocketboost.config.ReportBuilder
import com.lorvodex.rocketboost.config.SocBurstConfig
import com.lorvodex.rocketboost.optimize.artvm.ArtThread
import com.lorvodex.rocketboost.optimize.callback.ISocBurstCallbackListener
import com.lorvodex.rocketboost.optimize.callback.InitCallBackListener
import com.lorvodex.rocketboost.optimize.callback.InitSocBurstCallback
import com.lorvodex.rocketboost.optimize.callback.ReportCallback
import com.lorvodex.rocketboost.optimize.callback.RomCallback
import com.lorvodex.rocketboost.optimize.cpuboost.ISocBurst
import com.lorvodex.rocketboost.optimize.cpuboost.SocBurstFactory
import com.lorvodex.rocketboost.utils.RomUtils
import com.lorvodex.rocketboost.utils.ThreadUtils
import com.lorvodex.rocketboost.utils.TimeUtils
import com.lorvodex.xhs.log.XHSLog

/**
 * Brief
 *     - 火箭加速框架的入口类，负责硬件超频（包括 Hook 方式）的初始化与调用。
 * Design
 *     - 公共方法内部均捕获异常，防止发生 crash；
 */
object Burst {

    /**
     * Brief
     *     - 动态编译配置信息。
     */
    val dynamicBuildConfig: DynamicBuildConfig by lazy {
        // Built on first access. basicUtilsInit passes the Application to its init, and report
        // reads hardware and version from it on every report.
        DynamicBuildConfig()
    }

    /**
     * Brief
     *     - Hook 硬件超频是否初始化成功。
     *     - 默认为 false，当初始化成功时会被置为 true。
     *     - 该值只有在 mInited 为真的情况下才有可能为 true。
     */
    @Volatile
    private var isInitHookSuccess: Boolean = false

    /**
     * Brief
     *     - 是否初始化成功。
     *     - 默认为 false，当初始化成功时会被置为 true。
     *     - 该值只有在 mInited 为真的情况下才有可能为 true。
     */
    @Volatile
    private var isInitSuccess: Boolean = false

    /**
     * Brief
     *     - 硬件超频配置。
     */
    private var mConfig: SocBurstConfig? = null

    /**
     * Brief
     *     - 全局 Application Context。
     */
    private var mContext: Application? = null

    /**
     * Brief
     *     - Hook 硬件超频实现类。
     */
    private var mHookSocBurst: ISocBurst? = null

    /**
     * Brief
     *     - 硬件超频初始化回调函数。
     */
    private var mInitCall: InitCallBackListener? = null

    /**
     * Brief
     *     - 初始化硬件超频相关操作回调。
     *     - isContinueInitSocBurst：是否继续执行初始化硬件超频。
     *     - goOnInitSocBurst：不立即继续时，交由外部决定何时执行初始化。
     */
    private var mInitSocBurstCall: InitSocBurstCallback? = null

    /**
     * Brief
     *     - 初始化标记。
     *     - 默认为 false，调用 init 后会被置为 true。
     */
    @Volatile
    private var mInited: Boolean = false

    /**
     * Brief
     *     - 上报回调，接收各接口调用的统计数据。
     */
    private var mReport: ReportCallback? = null

    /**
     * Brief
     *     - 硬件超频实现类。
     */
    private var mSocBurst: ISocBurst? = null

    /**
     * Brief
     *     - 基础实用工具初始化。
     * Arguments
     *     - context: Android 应用上下文，此处必须使用 Application Context；
     *     - config: 软件框架初始化配置项；
     *     - romCallback: ROM 消息监听器；
     *     - handler: 异步回调/使用消息队列；
     */
    private fun basicUtilsInit(context: Application, config: SocBurstConfig, romCallback: RomCallback?, handler: Handler?) {
        // The helpers are set up in sequence inside one try, so a throw from an earlier one skips
        // the ones after it. init still goes on to initSocBurst, and mInited stays true.
        try {
            dynamicBuildConfig.init(context)
            RomUtils.init(romCallback)
            ThreadUtils.init(handler)
            ArtThread.init(config)
        } catch (throwable: Throwable) {
            XHSLog.e(TAG, "initialize basic utils happen on error: ", throwable)
        }
    }

    /**
     * Returns true only for a non-empty id that the configured sceneIds contains. A missing config
     * (before init), null sceneIds or any throw gives false.
     */
    private fun checkSceneIds(sceneId: String): Boolean {
        try {
            if (sceneId.isNotEmpty() && mConfig?.sceneIds?.contains(sceneId) == true) {
                return true
            }
        } catch (throwable: Throwable) {
            XHSLog.e(TAG, "Failed to checkSceneIds!", throwable)
        }
        return false
    }

    /**
     * Brief
     *     - 初始化 Hook 硬件超频。
     */
    private fun getMHookSocBurst(): ISocBurst? {
        // Lazy creation with one check outside the lock and one inside, so the factory runs once
        // and later calls skip synchronizing. Nothing is created before init, because isInited()
        // fails first and logs.
        if (isInited() && mHookSocBurst == null) {
            synchronized(this) {
                if (mHookSocBurst == null) {
                    try {
                        val context = mContext
                        val config = mConfig
                        // Leaving through return@synchronized keeps mHookSocBurst null, so the
                        // next call tries again.
                        if (context == null || config == null) {
                            return@synchronized
                        }
                        val startTime = System.currentTimeMillis()
                        val hookSocBurst = SocBurstFactory.createHookSocBurst(context, config)
                        // The instance is stored before its init is called. It is therefore
                        // returned even while that init is pending or after it throws, and
                        // isInitHookSuccess stays false until the callback reports.
                        mHookSocBurst = hookSocBurst
                        try {
                            // The callback records the hook result in isInitHookSuccess and
                            // reports the timing. It is not forwarded to mInitCall, which only
                            // hears the regular implementation's result.
                            hookSocBurst.init(context, object : InitCallBackListener {
                                override fun callback(isSuccess: Boolean) {
                                    isInitHookSuccess = isSuccess
                                    hookInitEnd(startTime, isSuccess, hookSocBurst)
                                }
                            })
                        } catch (throwable: Throwable) {
                            XHSLog.e(TAG, "Failed to init hook soc burst: ", throwable)
                        }
                    } catch (throwable: Throwable) {
                        // If the factory throws, mHookSocBurst is still null, so a later call
                        // retries creation.
                        XHSLog.e(TAG, "Failed to initialize hook soc burst: ", throwable)
                    }
                }
            }
        }
        return mHookSocBurst
    }

    /**
     * Message logged when a public call is rejected by checkSceneIds.
     */
    private fun getTips(api: String, sceneId: String) = "$api does not support the current sceneId: $sceneId, please contact the basic experience team!"

    /**
     * Brief
     *     - Hook 硬件超频初始化完成回调函数。
     */
    private fun hookInitEnd(startInitTime: Long, executeResult: Boolean, socBurst: ISocBurst) {
        try {
            // Elapsed milliseconds since getMHookSocBurst began creating the hook. For example, a
            // start at 10_000 and a callback at 10_350 gives 350.
            val costTime = System.currentTimeMillis() - startInitTime
            // Only durations from 0 to 60_000 ms are reported, which also keeps costTime.toInt()
            // within Int range for withTimeout. A negative value, for example after a clock
            // change, or a longer init is dropped without a report.
            if (costTime in 0L..60_000L) {
                // Uses a fixed scene id and puts the duration into both the timeout and the cost
                // fields, since no caller scene or timeout exists for this internal event.
                report(
                    ReportBuilder.create()
                        .withBehavior("Burst.hookInit")
                        .withSceneId("9999")
                        .withTimeout(costTime.toInt())
                        .withCostTime(costTime)
                        .withIsHook(true)
                        .withSocBurstType(socBurst.name())
                        .withExecuteResult(executeResult)
                )
            }
        } catch (throwable: Throwable) {
            XHSLog.e(TAG, "Failed to hookInitEnd：", throwable)
        }
    }

    /**
     * Brief
     *     - 火箭软件的初始化函数。
     * Design
     *     - 1. 如果没有使能将不会执行任何初始化动作；
     *     - 2. 如果之前已经初始化过，再次调用初始化函数将无动作；
     * Arguments
     *     - context：初始化传入上下文环境（避免使用 Activity 上下文环境）；
     *     - config：Soc 配置文件；
     *     - isIdleInit：是否使用空闲方式的线程进行初始化操作；
     *     - handler：初始化过程使用到的异步回调/使用的消息队列；
     *     - initCall：硬件超频初始化结果回调函数；
     *     - initSocBurstCall：硬件超频即将开始初始化前回调函数；
     *     - romCallback：获取设备 Rom 类型和 Rom 内部版本信息；
     *     - report：上报回调，接收各接口调用的统计数据。
     */
    @JvmStatic
    @Synchronized
    @JvmOverloads
    fun init(
        context: Context,
        config: SocBurstConfig,
        isIdleInit: Boolean = false,
        handler: Handler? = null,
        initCall: InitCallBackListener? = null,
        initSocBurstCall: InitSocBurstCallback? = null,
        romCallback: RomCallback? = null,
        report: ReportCallback? = null
    ) {
        // A null enable counts as disabled, and none of the later checks, including the
        // Application check, are reached.
        if (config.enable != true) return
        // Repeat calls return here without touching the stored fields, so a second config or
        // callback set is ignored. Because this guard comes before the Application check, a repeat
        // call with an Activity context does not throw.
        if (mInited) return
        if (context !is Application) {
            throw IllegalStateException("please use application context instead of activity")
        }
        // Set before any setup runs, so a failure in basicUtilsInit or initSocBurst still leaves
        // the object marked inited. With idle init, mSocBurst stays null until the idle post runs,
        // and boost calls return false meanwhile.
        mInited = true

        // These fields must be set before initSocBurst runs. It reads mInitSocBurstCall, its init
        // callback reads mInitCall, and report reads mReport.
        mContext = context
        mConfig = config
        mInitCall = initCall
        mInitSocBurstCall = initSocBurstCall
        mReport = report

        basicUtilsInit(context, config, romCallback, handler)
        if (isIdleInit) {
            // Defers creating the implementation to an idle post. ThreadUtils.init has already
            // received the handler in basicUtilsInit above.
            ThreadUtils.safePostIdle { initSocBurst(context, config) }
        } else {
            initSocBurst(context, config)
        }
    }

    /**
     * @param builder: 传入参数进行统一添加管理。
     */
    fun init(builder: Builder) {
        // The Builder only collects values; validation happens here.
        val builderConfig = builder.build()

        val context = builderConfig.context
        val config = builderConfig.config
        val isIdleInit = builderConfig.isIdleInit
        val handler = builderConfig.handler
        val initCallback = builderConfig.initCallback
        val initSocBurstCallback = builderConfig.initSocBurstCallback
        val romCallback = builderConfig.romCallback
        val report = builderConfig.reportCallback

        // Unlike in the main overload, these checks run before the enable and repeat-call guards.
        // A bad context or a null config therefore throws even when boosting is disabled or
        // already inited.
        if (context !is Application) {
            throw IllegalStateException("please use application context instead of activity")
        }
        if (config == null) {
            throw IllegalStateException("soc burst config can not be null")
        }

        // Delegates to the synchronized overload, which makes all the state changes.
        init(
            context,
            config,
            isIdleInit,
            handler,
            initCallback,
            initSocBurstCallback,
            romCallback,
            report
        )
    }

    /**
     * Brief
     *     - 初始化硬件超频。
     */
    private fun initSocBurst(context: Application, config: SocBurstConfig) {
        // Runs either directly from init while its lock is held, or later from an idle post.
        try {
            var goOnInit: Boolean
            // Assigned before mInitSocBurstCall is consulted, so that callback can be given the
            // implementation's name. Public calls can reach this instance before its init callback
            // has reported.
            mSocBurst = SocBurstFactory.createSocBurst(config)
            // Wraps the init so it can run now or be handed to the caller to run later. Running it
            // records the result in isInitSuccess before notifying mInitCall, and a throw from
            // mInitCall is caught and logged there.
            val goOnExecBlock = {
                mSocBurst?.init(context, object : InitCallBackListener {
                    override fun callback(isSuccess: Boolean) {
                        try {
                            isInitSuccess = isSuccess
                            mInitCall?.callback(isSuccess)
                        } catch (throwable: Throwable) {
                            XHSLog.e(TAG, "Failed to callback: ", throwable)
                        }
                    }
                })
            }
            // With no InitSocBurstCallback the default is true and init starts immediately.
            // Otherwise the callback decides from the implementation's name.
            goOnInit = mInitSocBurstCall?.isContinueInitSocBurst(mSocBurst?.name()) ?: true
            if (goOnInit) {
                goOnExecBlock()
            } else {
                // When the callback declines, the block is handed over, and the implementation is
                // not initialized until the caller invokes it. isInitSuccess stays false until
                // then.
                mInitSocBurstCall?.goOnInitSocBurst(goOnExecBlock)
            }
        } catch (throwable: Throwable) {
            XHSLog.e(TAG, "init: ", throwable)
        }
    }

    /**
     * Brief
     *     - 调用其它公共方法时的耗时记载。
     *     - 统计的耗时数据会通过 ReportCallback 对象传递给外部。
     */
    private fun report(builder: ReportBuilder) {
        // Each report adds the three init flags as they stand at reporting time, plus hardware and
        // version. With no ReportCallback the builder is still filled, but the built record is
        // discarded.
        try {
            builder.withIsInited(mInited)
            builder.withIsInitSuccess(isInitSuccess)
            builder.withIsInitHookSuccess(isInitHookSuccess)
            builder.withHardware(dynamicBuildConfig.getHardware())
            builder.withVersion(dynamicBuildConfig.getRocketBoostVersion())
            mReport?.report(builder.build())
        } catch (throwable: Throwable) {
            XHSLog.e(TAG, "Failed to report!", throwable)
        }
    }

    /**
     * 仅在已初始化时执行 func。
     */
    private fun runInitFunc(func: () -> Unit) {
        // Gate shared by the public calls. isInited() logs an error each time it is false, so
        // every gated call made before init leaves a log line.
        if (isInited()) func()
    }

    /**
     * 添加硬件超频回调监听器，该方法用于接收硬件超频结果事件。
     * isHookSoc 决定监听器注册到 Hook 硬件超频还是非 Hook 硬件超频实现上。
     */
    fun addSocBurstCallbackListener(listener: ISocBurstCallbackListener, isHookSoc: Boolean = false) = runInitFunc {
        // Before init nothing is registered and nothing is thrown. Choosing the hook side may
        // create the hook implementation on this call.
        XHSLog.i(TAG, "addSocBurstCallbackListener()")
        if (isHookSoc) {
            getMHookSocBurst()?.addSocBurstCallbackListener(listener)
        } else {
            mSocBurst?.addSocBurstCallbackListener(listener)
        }
    }

    /**
     * Pattern shared by the boost calls. isSuccess starts false and is set only inside the timed
     * block. A rejected scene id leaves through return@runFunDurationTime, which exits only that
     * lambda, so a report with a false result is still sent. Before init, neither timing nor
     * report happens and false is returned.
     */
    fun bindCpuCore(sceneId: String, isHookSoc: Boolean, tid: Int, timeout: Int): Boolean {
        var isSuccess = false
        try {
            runInitFunc {
                val costTime = TimeUtils.runFunDurationTime("bindCpuCore") {
                    if (!checkSceneIds(sceneId)) {
                        XHSLog.e(TAG, getTips("bindCpuCore", sceneId))
                        return@runFunDurationTime
                    }
                    // A null implementation (hook not created, or regular not yet created) yields
                    // false through the == true comparison.
                    isSuccess = if (isHookSoc) {
                        getMHookSocBurst()?.bindCpuCore(tid, timeout) == true
                    } else {
                        mSocBurst?.bindCpuCore(tid, timeout) == true
                    }
                }
                // getSocBurstName(isHookSoc) calls getMHookSocBurst on the hook side, so it can
                // create the hook implementation here even when the scene id was rejected.
                report(
                    ReportBuilder.create()
                        .withBehavior("bindCpuCore")
                        .withSceneId(sceneId)
                        .withIsHook(isHookSoc)
                        .withCostTime(costTime)
                        .withTid(tid)
                        .withTimeout(timeout)
                        .withExecuteResult(isSuccess)
                        .withSocBurstType(getSocBurstName(isHookSoc))
                )
            }
        } catch (throwable: Throwable) {
            // Catches throws from timing, dispatch or building the report. The returned isSuccess
            // keeps whatever value was set before the throw.
            XHSLog.e(TAG, "Failed to bindCpuCore, sceneId: $sceneId, tid: $tid", throwable)
        }
        return isSuccess
    }

    /**
     * Takes the same tid as bindCpuCore; its report carries the tid but no timeout.
     */
    fun bindCpuCoreEnd(sceneId: String, isHookSoc: Boolean, tid: Int): Boolean {
        var isSuccess = false
        try {
            runInitFunc {
                val costTime = TimeUtils.runFunDurationTime("bindCpuCoreEnd") {
                    if (!checkSceneIds(sceneId)) {
                        XHSLog.e(TAG, getTips("bindCpuCoreEnd", sceneId))
                        return@runFunDurationTime
                    }
                    isSuccess = if (isHookSoc) {
                        getMHookSocBurst()?.bindCpuCoreEnd(tid) == true
                    } else {
                        mSocBurst?.bindCpuCoreEnd(tid) == true
                    }
                }
                report(
                    ReportBuilder.create()
                        .withBehavior("bindCpuCoreEnd")
                        .withSceneId(sceneId)
                        .withIsHook(isHookSoc)
                        .withCostTime(costTime)
                        .withTid(tid)
                        .withExecuteResult(isSuccess)
                        .withSocBurstType(getSocBurstName(isHookSoc))
                )
            }
        } catch (throwable: Throwable) {
            XHSLog.e(TAG, "Failed to bindCpuCoreEnd, sceneId: $sceneId, tid: $tid", throwable)
        }
        return isSuccess
    }

    /**
     * level defaults to 0. The report records the timeout but not the level, unlike burstCpu,
     * burstDdr and burstGpu.
     */
    fun burstAllSoc(sceneId: String, isHookSoc: Boolean, timeout: Int, level: Int = 0): Boolean {
        var isSuccess = false
        try {
            runInitFunc {
                val costTime = TimeUtils.runFunDurationTime("burstAllSoc") {
                    if (!checkSceneIds(sceneId)) {
                        XHSLog.e(TAG, getTips("burstAllSoc", sceneId))
                        return@runFunDurationTime
                    }
                    isSuccess = if (isHookSoc) {
                        getMHookSocBurst()?.burstAllSoc(timeout, level) == true
                    } else {
                        mSocBurst?.burstAllSoc(timeout, level) == true
                    }
                }
                report(
                    ReportBuilder.create()
                        .withBehavior("burstAllSoc")
                        .withSceneId(sceneId)
                        .withIsHook(isHookSoc)
                        .withCostTime(costTime)
                        .withTimeout(timeout)
                        .withExecuteResult(isSuccess)
                        .withSocBurstType(getSocBurstName(isHookSoc))
                )
            }
        } catch (throwable: Throwable) {
            XHSLog.e(TAG, "Failed to burstAllSoc, sceneId: $sceneId", throwable)
        }
        return isSuccess
    }

    /**
     * No arguments reach the implementation. The report carries only scene, hook flag, cost,
     * result and name.
     */
    fun burstAllSocEnd(sceneId: String, isHookSoc: Boolean): Boolean {
        var isSuccess = false
        try {
            runInitFunc {
                val costTime = TimeUtils.runFunDurationTime("burstAllSocEnd") {
                    if (!checkSceneIds(sceneId)) {
                        XHSLog.e(TAG, getTips("burstAllSocEnd", sceneId))
                        return@runFunDurationTime
                    }
                    isSuccess = if (isHookSoc) {
                        getMHookSocBurst()?.burstAllSocEnd() == true
                    } else {
                        mSocBurst?.burstAllSocEnd() == true
                    }
                }
                report(
                    ReportBuilder.create()
                        .withBehavior("burstAllSocEnd")
                        .withSceneId(sceneId)
                        .withIsHook(isHookSoc)
                        .withCostTime(costTime)
                        .withExecuteResult(isSuccess)
                        .withSocBurstType(getSocBurstName(isHookSoc))
                )
            }
        } catch (throwable: Throwable) {
            XHSLog.e(TAG, "Failed to burstAllSocEnd, sceneId: $sceneId", throwable)
        }
        return isSuccess
    }

    /**
     * Passes timeout and level through unchanged, and records both in the report.
     */
    fun burstCpu(sceneId: String, isHookSoc: Boolean, timeout: Int, level: Int): Boolean {
        var isSuccess = false
        try {
            runInitFunc {
                val costTime = TimeUtils.runFunDurationTime("burstCpu") {
                    if (!checkSceneIds(sceneId)) {
                        XHSLog.e(TAG, getTips("burstCpu", sceneId))
                        return@runFunDurationTime
                    }
                    isSuccess = if (isHookSoc) {
                        getMHookSocBurst()?.burstCpu(timeout, level) == true
                    } else {
                        mSocBurst?.burstCpu(timeout, level) == true
                    }
                }
                report(
                    ReportBuilder.create()
                        .withBehavior("burstCpu")
                        .withSceneId(sceneId)
                        .withIsHook(isHookSoc)
                        .withCostTime(costTime)
                        .withTimeout(timeout)
                        .withLevel(level)
                        .withExecuteResult(isSuccess)
                        .withSocBurstType(getSocBurstName(isHookSoc))
                )
            }
        } catch (throwable: Throwable) {
            XHSLog.e(TAG, "Failed to burstCpu, sceneId: $sceneId", throwable)
        }
        return isSuccess
    }

    /**
     * Takes no arguments beyond scene and hook flag; the report has no timeout or level.
     */
    fun burstCpuEnd(sceneId: String, isHookSoc: Boolean): Boolean {
        var isSuccess = false
        try {
            runInitFunc {
                val costTime = TimeUtils.runFunDurationTime("burstCpuEnd") {
                    if (!checkSceneIds(sceneId)) {
                        XHSLog.e(TAG, getTips("burstCpuEnd", sceneId))
                        return@runFunDurationTime
                    }
                    isSuccess = if (isHookSoc) {
                        getMHookSocBurst()?.burstCpuEnd() == true
                    } else {
                        mSocBurst?.burstCpuEnd() == true
                    }
                }
                report(
                    ReportBuilder.create()
                        .withBehavior("burstCpuEnd")
                        .withSceneId(sceneId)
                        .withIsHook(isHookSoc)
                        .withCostTime(costTime)
                        .withExecuteResult(isSuccess)
                        .withSocBurstType(getSocBurstName(isHookSoc))
                )
            }
        } catch (throwable: Throwable) {
            XHSLog.e(TAG, "Failed to burstCpuEnd, sceneId: $sceneId", throwable)
        }
        return isSuccess
    }

    /**
     * Same shape as burstCpu: timeout and level are passed through and both are reported.
     */
    fun burstDdr(sceneId: String, isHookSoc: Boolean, timeout: Int, level: Int): Boolean {
        var isSuccess = false
        try {
            runInitFunc {
                val costTime = TimeUtils.runFunDurationTime("burstDdr") {
                    if (!checkSceneIds(sceneId)) {
                        XHSLog.e(TAG, getTips("burstDdr", sceneId))
                        return@runFunDurationTime
                    }
                    isSuccess = if (isHookSoc) {
                        getMHookSocBurst()?.burstDdr(timeout, level) == true
                    } else {
                        mSocBurst?.burstDdr(timeout, level) == true
                    }
                }
                report(
                    ReportBuilder.create()
                        .withBehavior("burstDdr")
                        .withSceneId(sceneId)
                        .withIsHook(isHookSoc)
                        .withCostTime(costTime)
                        .withTimeout(timeout)
                        .withLevel(level)
                        .withExecuteResult(isSuccess)
                        .withSocBurstType(getSocBurstName(isHookSoc))
                )
            }
        } catch (throwable: Throwable) {
            XHSLog.e(TAG, "Failed to burstDdr, sceneId: $sceneId", throwable)
        }
        return isSuccess
    }

    /**
     * Takes no arguments beyond scene and hook flag; the report has no timeout or level.
     */
    fun burstDdrEnd(sceneId: String, isHookSoc: Boolean): Boolean {
        var isSuccess = false
        try {
            runInitFunc {
                val costTime = TimeUtils.runFunDurationTime("burstDdrEnd") {
                    if (!checkSceneIds(sceneId)) {
                        XHSLog.e(TAG, getTips("burstDdrEnd", sceneId))
                        return@runFunDurationTime
                    }
                    isSuccess = if (isHookSoc) {
                        getMHookSocBurst()?.burstDdrEnd() == true
                    } else {
                        mSocBurst?.burstDdrEnd() == true
                    }
                }
                report(
                    ReportBuilder.create()
                        .withBehavior("burstDdrEnd")
                        .withSceneId(sceneId)
                        .withIsHook(isHookSoc)
                        .withCostTime(costTime)
                        .withExecuteResult(isSuccess)
                        .withSocBurstType(getSocBurstName(isHookSoc))
                )
            }
        } catch (throwable: Throwable) {
            XHSLog.e(TAG, "Failed to burstDdrEnd, sceneId: $sceneId", throwable)
        }
        return isSuccess
    }

    /**
     * Same shape as burstCpu: timeout and level are passed through and both are reported.
     */
    fun burstGpu(sceneId: String, isHookSoc: Boolean, timeout: Int, level: Int): Boolean {
        var isSuccess = false
        try {
            runInitFunc {
                val costTime = TimeUtils.runFunDurationTime("burstGpu") {
                    if (!checkSceneIds(sceneId)) {
                        XHSLog.e(TAG, getTips("burstGpu", sceneId))
                        return@runFunDurationTime
                    }
                    isSuccess = if (isHookSoc) {
                        getMHookSocBurst()?.burstGpu(timeout, level) == true
                    } else {
                        mSocBurst?.burstGpu(timeout, level) == true
                    }
                }
                report(
                    ReportBuilder.create()
                        .withBehavior("burstGpu")
                        .withSceneId(sceneId)
                        .withIsHook(isHookSoc)
                        .withCostTime(costTime)
                        .withTimeout(timeout)
                        .withLevel(level)
                        .withExecuteResult(isSuccess)
                        .withSocBurstType(getSocBurstName(isHookSoc))
                )
            }
        } catch (throwable: Throwable) {
            XHSLog.e(TAG, "Failed to burstGpu, sceneId: $sceneId", throwable)
        }
        return isSuccess
    }

    /**
     * Takes no arguments beyond scene and hook flag; the report has no timeout or level.
     */
    fun burstGpuEnd(sceneId: String, isHookSoc: Boolean): Boolean {
        var isSuccess = false
        try {
            runInitFunc {
                val costTime = TimeUtils.runFunDurationTime("burstGpuEnd") {
                    if (!checkSceneIds(sceneId)) {
                        XHSLog.e(TAG, getTips("burstGpuEnd", sceneId))
                        return@runFunDurationTime
                    }
                    isSuccess = if (isHookSoc) {
                        getMHookSocBurst()?.burstGpuEnd() == true
                    } else {
                        mSocBurst?.burstGpuEnd() == true
                    }
                }
                report(
                    ReportBuilder.create()
                        .withBehavior("burstGpuEnd")
                        .withSceneId(sceneId)
                        .withIsHook(isHookSoc)
                        .withCostTime(costTime)
                        .withExecuteResult(isSuccess)
                        .withSocBurstType(getSocBurstName(isHookSoc))
                )
            }
        } catch (throwable: Throwable) {
            XHSLog.e(TAG, "Failed to burstGpuEnd, sceneId: $sceneId", throwable)
        }
        return isSuccess
    }

    /**
     * Passes tid and timeout through, and reports both, as bindCpuCore does.
     */
    fun burstThreadPriority(sceneId: String, isHookSoc: Boolean, tid: Int, timeout: Int): Boolean {
        var isSuccess = false
        try {
            runInitFunc {
                val costTime = TimeUtils.runFunDurationTime("burstThreadPriority") {
                    if (!checkSceneIds(sceneId)) {
                        XHSLog.e(TAG, getTips("burstThreadPriority", sceneId))
                        return@runFunDurationTime
                    }
                    isSuccess = if (isHookSoc) {
                        getMHookSocBurst()?.burstThreadPriority(tid, timeout) == true
                    } else {
                        mSocBurst?.burstThreadPriority(tid, timeout) == true
                    }
                }
                report(
                    ReportBuilder.create()
                        .withBehavior("burstThreadPriority")
                        .withSceneId(sceneId)
                        .withIsHook(isHookSoc)
                        .withCostTime(costTime)
                        .withTid(tid)
                        .withTimeout(timeout)
                        .withExecuteResult(isSuccess)
                        .withSocBurstType(getSocBurstName(isHookSoc))
                )
            }
        } catch (throwable: Throwable) {
            XHSLog.e(TAG, "Failed to burstThreadPriority, sceneId: $sceneId, tid: $tid", throwable)
        }
        return isSuccess
    }

    /**
     * Takes only the tid, which is passed through and reported.
     */
    fun burstThreadPriorityEnd(sceneId: String, isHookSoc: Boolean, tid: Int): Boolean {
        var isSuccess = false
        try {
            runInitFunc {
                val costTime = TimeUtils.runFunDurationTime("burstThreadPriorityEnd") {
                    if (!checkSceneIds(sceneId)) {
                        XHSLog.e(TAG, getTips("burstThreadPriorityEnd", sceneId))
                        return@runFunDurationTime
                    }
                    isSuccess = if (isHookSoc) {
                        getMHookSocBurst()?.burstThreadPriorityEnd(tid) == true
                    } else {
                        mSocBurst?.burstThreadPriorityEnd(tid) == true
                    }
                }
                report(
                    ReportBuilder.create()
                        .withBehavior("burstThreadPriorityEnd")
                        .withSceneId(sceneId)
                        .withIsHook(isHookSoc)
                        .withCostTime(costTime)
                        .withTid(tid)
                        .withExecuteResult(isSuccess)
                        .withSocBurstType(getSocBurstName(isHookSoc))
                )
            }
        } catch (throwable: Throwable) {
            XHSLog.e(TAG, "Failed to burstThreadPriorityEnd, sceneId: $sceneId, tid: $tid", throwable)
        }
        return isSuccess
    }

    /**
     * 获得硬件超频实现类名称。
     */
    fun getSocBurstName(isHookSoc: Boolean): String? {
        // Returns null before init or when the chosen implementation is absent. Asking for the
        // hook name triggers lazy hook creation.
        try {
            if (isInited()) {
                return if (isHookSoc) {
                    getMHookSocBurst()?.name()
                } else {
                    mSocBurst?.name()
                }
            }
        } catch (throwable: Throwable) {
            XHSLog.e(TAG, "getSocBurstName: ", throwable)
        }
        return null
    }

    /**
     * Brief
     *     - 获取 Hook 硬件超频是否初始化成功标记。
     * Result
     *     - 如果没有调用 init() 将会返回 false，否则返回真正的初始化标记。
     */
    fun isInitHookSuccessForSocBurst(): Boolean {
        // Reads the flag written by the hook init callback. It stays false until a hook-side call
        // has made getMHookSocBurst create the hook and that hook's init has called back.
        if (!isInited()) {
            return false
        }
        return isInitHookSuccess
    }

    /**
     * Brief
     *     - 获取是否初始化成功标记。
     * Result
     *     - 如果没有调用 init() 将会返回 false，否则返回真正的初始化标记。
     */
    fun isInitSuccessForSocBurst(): Boolean {
        // True only after the regular implementation's init callback has reported success. With
        // idle init or a declined InitSocBurstCallback, it can stay false for a while after init
        // returns.
        if (!isInited()) {
            return false
        }
        return isInitSuccess
    }

    /**
     * Brief
     *     - 获取初始化标记。
     */
    fun isInited(): Boolean {
        // Every false result also writes an error log; this is where the "call init first" message
        // of all gated calls comes from.
        if (!mInited) {
            XHSLog.e(TAG, "please call init method first !!!")
        }
        return mInited
    }

    /**
     * @param sceneId: 需要接入的场景ID，用于多场景区分。
     * @return: 是否适配该场景。
     */
    fun isSupportedSceneId(sceneId: String): Boolean {
        // Unlike the boost calls, this check is neither timed nor reported.
        if (!isInited()) {
            return false
        }
        return checkSceneIds(sceneId)
    }

    /**
     * The file path is passed through unchanged and also recorded in the report.
     */
    fun prefetchFile(sceneId: String, isHookSoc: Boolean, filePath: String): Boolean {
        var isSuccess = false
        try {
            runInitFunc {
                val costTime = TimeUtils.runFunDurationTime("prefetchFile") {
                    if (!checkSceneIds(sceneId)) {
                        XHSLog.e(TAG, getTips("prefetchFile", sceneId))
                        return@runFunDurationTime
                    }
                    isSuccess = if (isHookSoc) {
                        getMHookSocBurst()?.prefetchFile(filePath) == true
                    } else {
                        mSocBurst?.prefetchFile(filePath) == true
                    }
                }
                report(
                    ReportBuilder.create()
                        .withBehavior("prefetchFile")
                        .withSceneId(sceneId)
                        .withIsHook(isHookSoc)
                        .withCostTime(costTime)
                        .withFilePath(filePath)
                        .withExecuteResult(isSuccess)
                        .withSocBurstType(getSocBurstName(isHookSoc))
                )
            }
        } catch (throwable: Throwable) {
            XHSLog.e(TAG, "Failed to prefetchFile, sceneId: $sceneId, filePath: $filePath", throwable)
        }
        return isSuccess
    }

    /**
     * Not routed through runInitFunc and not wrapped in try/catch. Before init, the regular branch
     * does nothing because mSocBurst is null, and the hook branch gets null from getMHookSocBurst.
     * Exceptions from an implementation reach the caller.
     */
    fun removeSocBurstCallbackListener(isHookSoc: Boolean = false) {
        XHSLog.i(TAG, "removeSocBurstCallbackListener()")
        if (isHookSoc) {
            getMHookSocBurst()?.removeSocBurstCallbackListener()
        } else {
            mSocBurst?.removeSocBurstCallbackListener()
        }
    }

    /**
     * The data string is handed to the implementation but is not put in the report.
     */
    fun sendToSocBurst(sceneId: String, isHookSoc: Boolean, data: String): Boolean {
        var isSuccess = false
        try {
            runInitFunc {
                val costTime = TimeUtils.runFunDurationTime("sendToSocBurst") {
                    if (!checkSceneIds(sceneId)) {
                        XHSLog.e(TAG, getTips("sendToSocBurst", sceneId))
                        return@runFunDurationTime
                    }
                    isSuccess = if (isHookSoc) {
                        getMHookSocBurst()?.sendToSocBurst(data) == true
                    } else {
                        mSocBurst?.sendToSocBurst(data) == true
                    }
                }
                report(
                    ReportBuilder.create()
                        .withBehavior("sendToSocBurst")
                        .withSceneId(sceneId)
                        .withIsHook(isHookSoc)
                        .withCostTime(costTime)
                        .withExecuteResult(isSuccess)
                        .withSocBurstType(getSocBurstName(isHookSoc))
                )
            }
        } catch (throwable: Throwable) {
            XHSLog.e(TAG, "Failed to sendToSocBurst, sceneId: $sceneId", throwable)
        }
        return isSuccess
    }

    /**
     * Collects init arguments through chained with* setters. Each setter returns the same Builder,
     * and nothing is validated until Burst.init(builder).
     */
    class Builder(val context: Context) {

        /**
         * Stays null unless withConfig is called, in which case init(builder) throws.
         */
        private var config: SocBurstConfig? = null
        private var handler: Handler? = null
        /**
         * These defaults match the main init overload: direct init and no callbacks.
         */
        private var isIdleInit: Boolean = false
        private var initCallback: InitCallBackListener? = null
        private var initSocBurstCallback: InitSocBurstCallback? = null
        private var reportCallback: ReportCallback? = null
        private var romCallback: RomCallback? = null

        companion object {
            /**
             * Equivalent to calling the constructor.
             */
            fun create(context: Context): Builder {
                return Builder(context)
            }
        }

        /**
         * Copies the current values into a new BuilderConfig, so later with* calls do not change a
         * config that was already built.
         */
        fun build(): BuilderConfig {
            val builderConfig = BuilderConfig()
            builderConfig.context = context
            builderConfig.config = this.config
            builderConfig.isIdleInit = isIdleInit
            builderConfig.handler = handler
            builderConfig.initCallback = initCallback
            builderConfig.initSocBurstCallback = initSocBurstCallback
            builderConfig.romCallback = romCallback
            builderConfig.reportCallback = reportCallback

            return builderConfig
        }

        /**
         * Accepts null; the check is deferred to init(builder).
         */
        fun withConfig(config: SocBurstConfig?): Builder {
            return this.apply {
                this.config = config
            }
        }

        /**
         * @param handler: (可选）异步操作使用的回调线程以及消息队列；
         */
        fun withHandler(handler: Handler?): Builder {
            // Passed to ThreadUtils.init during basicUtilsInit.
            return this.apply {
                this.handler = handler
            }
        }

        /**
         * @param isIdleInit: (可选）是否在空闲时进行硬件超频初始化（默认在调用 init 的线程里进行，如果为 true，则通过 ThreadUtils.safePostIdle 进行）；
         */
        fun withIdleInit(isIdleInit: Boolean): Builder {
            return this.apply {
                this.isIdleInit = isIdleInit
            }
        }

        /**
         * Receives only the regular implementation's init result; the hook result is never
         * forwarded here.
         */
        fun withInitCallback(initCallback: InitCallBackListener?): Builder {
            return this.apply {
                this.initCallback = initCallback
            }
        }

        /**
         * Lets the caller approve or postpone the regular implementation's init; see initSocBurst.
         */
        fun withInitSocBurstCallback(initSocBurstCallback: InitSocBurstCallback?): Builder {
            return this.apply {
                this.initSocBurstCallback = initSocBurstCallback
            }
        }

        /**
         * Without it, report still builds each record but drops it.
         */
        fun withReportCallback(reportCallback: ReportCallback?): Builder {
            return this.apply {
                this.reportCallback = reportCallback
            }
        }

        /**
         * Passed to RomUtils.init during basicUtilsInit.
         */
        fun withRomCallback(romCallback: RomCallback?): Builder {
            return this.apply {
                this.romCallback = romCallback
            }
        }
    }

    /**
     * Brief
     *     - 日志的 TAG。
     */
    private const val TAG = "Burst"
}
