/*
 * Plays PAG animations inside an XYAnimationView by handing the work to an IPag engine found
 * through a service lookup, and launches the engine plugin on demand when the lookup finds
 * nothing. Two loads run independently: createAnimationView builds the PAG view, and loadAnimation
 * or loadAnimationWithLayer loads the file. Whichever finishes second binds the file into the view
 * through loadPagAnimIntoView. Calls to play, pause, resume, cancel or set the scale mode that
 * arrive too early are queued in pagLazyTasks and replayed after binding, or dropped if the load
 * fails. Rx chains run on an IO executor, deliver on the main thread and are disposed with the
 * caller's ScopeProvider, while two companion flags are shared by every instance.
 */
package com.lorvodex.anim.pag

import android.content.res.TypedArray
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ScopeProvider
import com.lorvodex.anim.AnimationInfo
import com.lorvodex.anim.IAnimationListener
import com.lorvodex.anim.IAnimationView
import com.lorvodex.anim.IResourceLoadListener
import com.lorvodex.anim.PAGInfo
import com.lorvodex.anim.R
import com.lorvodex.anim.XYAnimationView
import com.lorvodex.anim.pag_proxy.IPag
import com.lorvodex.petal.pluginmanager.externalapi.PetalApi
import com.lorvodex.spi.service.ServiceLoader
import com.lorvodex.spi.service.service
import com.lorvodex.utils.async.LightExecutor
import com.lorvodex.utils.ext.hide
import com.lorvodex.utils.ext.show
import com.lorvodex.xhs.log.XHSLog
import io.reactivex.Observable
import schedulers.MainSchedulers

/**
 * Implements IAnimationView for PAG content; xyAnimationView hosts the created view and shows the
 * fallback image, and its replacement image is hidden once the animation is bound.
 */
class PagViewDelegate(private val xyAnimationView: XYAnimationView) : IAnimationView {

    private var animationListener: IAnimationListener? = null

    private var resourceListener: IResourceLoadListener? = null

    /**
     * The loaded PAG file, or the result of setPagLayer in the layered path. Every load call
     * resets it to null, and null is what makes the control calls queue instead of acting.
     */
    private var pagFile: Any? = null

    /**
     * Either the engine's view or, on the sync path without an engine, a plain View placeholder.
     * It stays hidden until loadPagAnimIntoView shows it.
     */
    private var pagView: View? = null

    /**
     * Set by createAnimationView and passed to createPagView. getAnimType reports 2 when it is
     * true and 1 otherwise.
     */
    private var isBigPagAnim = false

    private var fallbackImage: String = ""

    /**
     * Taken from pagInfo.loopCount, or 0 when the AnimationInfo has no pagInfo, and handed to
     * setPagInfoToView at binding.
     */
    private var loopCount: Int = 0

    /**
     * Deferred calls. Each task simply re-invokes its original method, so the readiness check runs
     * again when the task is replayed.
     */
    private val pagLazyTasks: ArrayList<(() -> Unit)> = arrayListOf()

    /**
     * Filled from the XML attribute in init. The load methods only overwrite it while it is blank,
     * so the first non-blank source is kept.
     */
    private var source: String = ""

    /**
     * Set when the file finishes loading before the view exists. loadPagAsync invokes it once
     * after adding the view, then clears it.
     */
    private var loadAnimationCallback: (() -> Unit)? = null

    /**
     * Volatile because the Rx lambdas write it on the IO thread and the main thread reads it, and
     * because getPagViewManagerInstance uses double-checked locking on it.
     */
    @Volatile
    private var pagViewManager: IPag? = null

    /**
     * When false, binding sets the file and listener but does not start playback, so a later
     * playAnimation call is needed.
     */
    private var playAnimation: Boolean = true

    /**
     * Returns the cached engine or tries one service lookup. Unlike getPagViewManagerAsync it
     * never launches the plugin, so it returns null while the plugin is absent.
     */
    private fun getPagViewManager(): IPag? {
        if (pagViewManager == null) {
            pagViewManager = getPagViewManagerInstance()
        }
        if (pagViewManager != null) {
            return pagViewManager
        }
        return null
    }

    /**
     * Double-checked locking on this delegate makes concurrent callers perform at most one service
     * lookup while the field is still null.
     */
    private fun getPagViewManagerInstance(): IPag? {
        if (pagViewManager == null) {
            synchronized(this) {
                if (pagViewManager == null) {
                    pagViewManager = service<IPag>()
                    XHSLog.d(TAG, "PagViewDelegate getPagViewManagerInstance pagViewManager: $pagViewManager")
                }
            }
        }
        return pagViewManager
    }

    /**
     * Obtains the engine (possibly launching the plugin), loads the file with it through flatMap,
     * then binds on the main thread. The fallback image is shown first only when no engine is
     * cached yet, because the plugin launch may take a while.
     */
    private fun loadPagAnimation(
        pagInfo: PAGInfo,
        scopeProvider: ScopeProvider,
        resListener: IResourceLoadListener?
    ) {
        val startLoadTime = System.currentTimeMillis()
        if (pagViewManager == null) {
            // 先展示兜底图片
            xyAnimationView.showFallbackImage(fallbackImage)
        }
        // Bridges the callback-based engine lookup into Rx. The engine is emitted once through
        // onNext, or the chain errors with the failure from the lookup.
        Observable.create<IPag> {
            getPagViewManagerAsync("loadPagAnimation",
                { pag ->
                    it.onNext(pag)
                },
                { error ->
                    it.onError(error)
                })
        }.flatMap {
            PAGManager.loadPagFileObservable(pagInfo, it)
        }
            .subscribeOn(LightExecutor.shortIo())
            .observeOn(MainSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(
                {
                    // Stored before binding because loadPagAnimIntoView reads pagFile rather than
                    // taking it as a parameter.
                    pagFile = it
                    // The elapsed time covers the plugin launch as well as the file load, since
                    // startLoadTime is taken before either.
                    val loadTime = System.currentTimeMillis() - startLoadTime
                    PagApmManager.reportResLoadApm(xyAnimationView.context,
                        loadTime,
                        true,
                        pagInfo,
                        source)
                    resListener?.onResourceLoadSuccess()
                    handleLoadPagAnimationSuccess(loadTime)

                },
                { e ->
                    handleLoadPagAnimationError(pagInfo, e, resListener, startLoadTime)
                }
            )
    }

    /**
     * Same chain as loadPagAnimation, but the loaded file goes through setPagLayer with
     * layerContent. A null file or a missing service shows the fallback image without reporting
     * APM or calling resListener.
     */
    private fun loadPagAnimationWithFontLayer(
        pagInfo: PAGInfo,
        scopeProvider: ScopeProvider,
        resListener: IResourceLoadListener?,
        layerContent: String
    ) {
        val startLoadTime = System.currentTimeMillis()
        if (pagViewManager == null) {
            // 先展示兜底图片
            xyAnimationView.showFallbackImage(fallbackImage)
        }
        Observable.create<IPag> {
            getPagViewManagerAsync("loadPagAnimation",
                { pag ->
                    it.onNext(pag)
                },
                { error ->
                    it.onError(error)
                })
        }.flatMap {
            PAGManager.loadPagFileObservable(pagInfo, it)
        }
            .subscribeOn(LightExecutor.shortIo())
            .observeOn(MainSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(
                { it: Any? ->
                    if (it == null) {
                        xyAnimationView.showFallbackImage(fallbackImage)
                        return@subscribe Unit
                    }
                    // Looks the service up again through ServiceLoader instead of using the cached
                    // pagViewManager field.
                    val pagPlugin = ServiceLoader.with(IPag::class.java).service
                    if (pagPlugin == null) {
                        xyAnimationView.showFallbackImage(fallbackImage)
                        return@subscribe Unit
                    }
                    pagFile = pagPlugin.setPagLayer(it, layerContent)
                    val loadTime = System.currentTimeMillis() - startLoadTime
                    PagApmManager.reportResLoadApm(xyAnimationView.context,
                        loadTime,
                        true,
                        pagInfo,
                        source)
                    resListener?.onResourceLoadSuccess()
                    XHSLog.i(TAG, "PagViewDelegate loadPagAnimation " +
                            "load loadPagFile success duration: $loadTime" +
                            " pagView: $pagView" +
                            " pagFile: $it")

                    // If the view already exists, binding happens now. Otherwise the binding is
                    // parked in loadAnimationCallback for loadPagAsync to run.
                    if (pagView != null) {
                        loadPagAnimIntoView("loadAnimation")
                    } else {
                        loadAnimationCallback = {
                            loadPagAnimIntoView("loadAnimationCallback")
                        }
                    }
                    Unit
                },
                { e ->
                    handleLoadPagAnimationError(pagInfo, e, resListener, startLoadTime)
                }
            )
    }

    /**
     * Obtains the engine, creates the view on the IO scheduler, and adds it hidden on the main
     * thread. On success it sets the process-wide isLoadPAGSuccess, so later createAnimationView
     * calls on any instance take loadPagSync.
     */
    private fun loadPagAsync(lp: ViewGroup.LayoutParams, scopeProvider: ScopeProvider) {
        XHSLog.d(TAG, "PagViewDelegate loadPagAsync")
        val startLoadTime = System.currentTimeMillis()
        Observable.create<IPag> {
            getPagViewManagerAsync("loadPagAsync",
                { pag ->
                    it.onNext(pag)
                }, { error ->
                    it.onError(error)
                })
        }.map {
            // In RxJava 2 a null returned from map ends the chain with a NullPointerException, so
            // a null view lands in the error branch below.
            createPagViewForAsync(it)
        }.subscribeOn(LightExecutor.shortIo())
            .observeOn(MainSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(
                { it ->
                    val loadTime = System.currentTimeMillis() - startLoadTime
                    pagView = it
                    XHSLog.i(TAG, "PagViewDelegate loadPagAsync success duration: $loadTime pagView: $pagView XYAnimationView: $xyAnimationView")
                    xyAnimationView.addView(it,lp)
                    // Kept hidden until a file is bound, so an empty PAG view does not cover the
                    // replacement image.
                    pagView?.hide()
                    // Runs the binding that was deferred because the file finished loading first.
                    loadAnimationCallback?.let { callback ->
                        callback.invoke()
                    }
                    loadAnimationCallback = null
                    isLoadPAGSuccess = true
                },
                {
                    // A failure clears the shared flag, so the next createAnimationView on any
                    // instance goes async again.
                    isLoadPAGSuccess = false
                    XHSLog.e(TAG, "PagViewDelegate loadPagAsync error:${it.message}")
                }
            )
    }

    private fun createPagViewForAsync(pagViewManager: IPag): View? {
        return pagViewManager.createPagView(xyAnimationView.context, isBigPagAnim)
    }

    /**
     * If an engine is already cached or found by lookup, it reports the plugin trace and calls
     * onSuccess synchronously on the caller's thread. Otherwise it launches the plugin and calls
     * back later with the result of a fresh lookup.
     */
    private fun getPagViewManagerAsync(callMethodName: String, onSuccess: ((instance: IPag) -> Unit), onFail: ((e: Exception) -> Unit)) {
        val startLoadTime = System.currentTimeMillis()
        if (pagViewManager == null) {
            pagViewManager = getPagViewManagerInstance()
        }
        if (pagViewManager != null) {
            reportPagPluginTraceIfNeed()
            onSuccess.invoke(pagViewManager!!)
            return
        }

        XHSLog.e(TAG, "PagViewDelegate getPagViewManagerAsync callMethodName: $callMethodName begin load pag plugin")

        PAGManager.launchPagPlugin(
            { pluginName ->
                pagViewManager = getPagViewManagerInstance()
                if (pagViewManager != null) {
                    onSuccess.invoke(pagViewManager!!)
                } else {
                    // The plugin launched but the service is still missing, so an
                    // IllegalArgumentException is sent to the error path.
                    onFail.invoke(IllegalArgumentException("launchPagPlugin pagViewManager is null"))
                }

                XHSLog.i(TAG,
                    "PagViewDelegate getPagViewManagerAsync callMethodName: $callMethodName load pag plugin success duration: ${System.currentTimeMillis() - startLoadTime} pagViewManager: $pagViewManager")
            },
            { pluginName,it->
                onFail.invoke(it)
                XHSLog.e(TAG,
                    "PagViewDelegate getPagViewManagerAsync  callMethodName: $callMethodName load pag plugin fail " +
                            " duration: ${System.currentTimeMillis() - startLoadTime} error:${it.message}")

            },
            true
        )

    }

    /**
     * Logs the load, then either binds now or defers the binding to loadAnimationCallback,
     * depending on whether the view exists yet.
     */
    private fun handleLoadPagAnimationSuccess(
        loadTime: Long
    ) {
        XHSLog.i(TAG, "PagViewDelegate loadPagAnimation " +
                "load loadPagFile success duration: $loadTime" +
                " pagView: $pagView" +
                " pagFile: $pagFile")
        if (pagView != null) {
            loadPagAnimIntoView("loadAnimation")
        } else {
            loadAnimationCallback = {
                loadPagAnimIntoView("loadAnimationCallback")
            }
        }
    }


    private fun getAnimType() = if (isBigPagAnim) 2 else 1


    /**
     * On failure it reports a failed load with the error message and a play status of 2. It also
     * notifies resListener, drops every queued task so none replays later, and shows the fallback
     * image.
     */
    private fun handleLoadPagAnimationError(pagInfo: PAGInfo, e: Throwable, resListener: IResourceLoadListener?, startLoadTime: Long) {
        XHSLog.e(TAG, "PagViewDelegate loadPagAnimation failed:${e.message}")
        PagApmManager.reportResLoadApm(xyAnimationView.context,
            System.currentTimeMillis() - startLoadTime,
            false,
            pagInfo,
            source,
            e.message.orEmpty())
        // Codes after the anim type: 2 is the play status here; then 1 for a blank fallback and 2
        // otherwise; then 2 for a network fallback and 1 otherwise. For example, a non-blank
        // network fallback reports 2, 2.
        PagApmManager.reportPlayApm(source, getAnimType(),
            2,
            if (fallbackImage.isBlank()) {
                1
            } else {
                2
            },
            if (PAGManager.isNetRes(fallbackImage)) {
                2
            } else {
                1
            })
        resListener?.onResourceLoadFailed(e)
        pagLazyTasks.clear()
        // 加载失败，设置兜底图
        this.xyAnimationView.showFallbackImage(fallbackImage)
    }

    /**
     * Binding step. It shows the view, hides the replacement image, sets the file and loop count,
     * and wraps animationListener. It starts playback and reports it only when playAnimation is
     * true, then replays the queued tasks.
     */
    internal fun loadPagAnimIntoView(callMethodName: String) {
        pagView?.show()
        // 隐藏原图
        xyAnimationView.hideReplaceImage()
        val pagManager = getPagViewManager()

        XHSLog.i(TAG,
            "PagViewDelegate loadPagAnimIntoView callMethodName: $callMethodName" +
                    " playAnimation: $playAnimation pagView: $pagView pagViewManager: $pagManager" +
                    " play pag animation")

        pagManager?.setPagInfoToView(pagFile, loopCount)
        // animationListener is read at this moment, so a listener set afterwards through
        // addAnimListener is not passed to the engine until the next binding.
        pagManager?.proxyPagAnimation(animationListener, xyAnimationView)

        if (playAnimation) {
            pagManager?.play()
            PagApmManager.reportPlayApm(source, getAnimType(), 1,
                if (fallbackImage.isBlank()) {
                    1
                } else {
                    2
                },
                if (PAGManager.isNetRes(fallbackImage)) {
                    2
                } else {
                    1
                })
        }
        // 处理缓存的任务
        pagLazyTasks.toList().forEach {
            it.invoke()
        }
        pagLazyTasks.clear()
    }

    /**
     * Runs on the calling thread. It falls back to a plain View when no engine is available, so
     * pagView is never null after this method.
     */
    private fun loadPagSync(lp: ViewGroup.LayoutParams) {
        val startLoadTime = System.currentTimeMillis()
        val pagViewManager = getPagViewManager()
        val pagView = pagViewManager?.createPagView(xyAnimationView.context, isBigPagAnim) ?: View(xyAnimationView.context)
        XHSLog.d(TAG, "PagViewDelegate loadPagSync duration: ${System.currentTimeMillis() - startLoadTime} pagView: $pagView XYAnimationView: $xyAnimationView")
        xyAnimationView.addView(pagView, lp)
        this.pagView = pagView
        pagView.hide()
    }

    /**
     * Waits for both the view and the file. Unlike cancel, pause and resume, it checks pagView
     * rather than pagViewManager.
     */
    private fun playPagAnimation() {
        if (pagView == null || pagFile == null) {
            pagLazyTasks.add {
                XHSLog.d(TAG, "PagViewDelegate playPagAnimation run with lazy task")
                playPagAnimation()
            }
            return
        }
        val pagManager = getPagViewManager()
        // With no engine, the fallback image is shown only when one was configured, and nothing is
        // shown for a blank one.
        pagManager?.play()
            ?: if (!fallbackImage.isBlank()) {
                // 播放动画失败，展示兜底图
                xyAnimationView.showFallbackImage(fallbackImage)
            } else Unit
        PagApmManager.reportPlayApm(source, getAnimType(),
            if (pagFile == null) 2 else 1,
            if (fallbackImage.isBlank()) {
                1
            } else {
                2
            },
            if (PAGManager.isNetRes(fallbackImage)) {
                2
            } else {
                1
            })
    }

    /**
     * Queued while the engine or the file is missing, then re-run from the replay in
     * loadPagAnimIntoView.
     */
    private fun cancelPagAnimation() {
        if (pagViewManager == null || pagFile == null) {
            pagLazyTasks.add {
                XHSLog.d(TAG, "PagViewDelegate cancelPagAnimation run with lazy task")
                cancelPagAnimation()
            }
            return
        }
        val pagManager = getPagViewManager()
        pagManager?.cancelAnim()
    }

    /**
     * Same gating as cancel. The queued task calls resumeAnim only if the engine and the file
     * exist at replay time.
     */
    private fun resumePagAnimation() {
        if (pagViewManager == null || pagFile == null) {
            pagLazyTasks.add {
                XHSLog.d(TAG, "PagViewDelegate resumePagAnimation run with lazy task")
                resumePagAnimation()
            }
            return
        }
        val pagManager = getPagViewManager()
        pagManager?.resumeAnim()
    }

    /**
     * Same gating as cancel and resume, on pagViewManager and pagFile.
     */
    private fun pausePagAnimation() {
        if (pagViewManager == null || pagFile == null) {
            pagLazyTasks.add {
                XHSLog.d(TAG, "PagViewDelegate pausePagAnimation run with lazy task")
                pausePagAnimation()
            }
            return
        }
        val pagManager = getPagViewManager()
        pagManager?.pauseAnim()
    }

    /**
     * Only stored here. The engine receives it when loadPagAnimIntoView calls proxyPagAnimation.
     */
    override fun addAnimListener(listener: IAnimationListener?) {
        this.animationListener = listener
    }

    override fun removeAnimListener() {
        this.animationListener = null
    }

    override fun removeResourceListener() {
        this.resourceListener = null
    }

    override fun addResourceListener(listener: IResourceLoadListener?) {
        this.resourceListener = listener
    }

    override fun getAnimationView(): View? {
        return pagView
    }

    /**
     * With autoPlay set and nothing loaded yet, playAnimation finds pagView or pagFile null and
     * queues itself until binding.
     */
    override fun init(typedArray: TypedArray) {
        source = typedArray.getString(R.styleable.XYAnimationView_anim_source) ?: ""
        val autoPlay = typedArray.getBoolean(R.styleable.XYAnimationView_anim_autoPlay, false)
        if (autoPlay) {
            playAnimation()
        }
    }

    /**
     * No effect for PAG; the loop count comes from pagInfo in the load methods instead.
     */
    override fun setRepeatCount(repeatCount: Int) {

    }

    override fun setFileName(assetName: String) {

    }

    /**
     * The first successful async creation in the process switches every later call to the
     * synchronous path.
     */
    override fun createAnimationView(isBigPagAnim: Boolean, provider: ScopeProvider, lp: ViewGroup.LayoutParams) {
        this.isBigPagAnim = isBigPagAnim
        if (!isLoadPAGSuccess) {
            loadPagAsync(lp, provider)
        } else {
            loadPagSync(lp)
        }
    }

    override fun setProgress(progress: Float) {
    }

    override fun playAnimation() {
        playPagAnimation()
    }

    override fun resumeAnimation() {
        resumePagAnimation()
    }

    override fun pauseAnimation() {
        pausePagAnimation()
    }

    override fun cancelAnimation() {
        cancelPagAnimation()
    }

    override fun loadAnimation(
        animationInfo: AnimationInfo,
        scopeProvider: ScopeProvider,
        playAnimation: Boolean,
        animListener: IAnimationListener?,
        resListener: IResourceLoadListener?,
    ) {
        // Clearing the previous file makes control calls queue until the new file is bound. The
        // existing pagView is reused.
        pagFile = null
        animationListener = animListener
        resourceListener = resListener
        loopCount = animationInfo.pagInfo?.loopCount ?: 0
        fallbackImage = animationInfo.fallbackImage
        this.playAnimation = playAnimation

        if (source.isBlank()) {
            source = animationInfo.source
        }
        val pagInfo = animationInfo.pagInfo
        XHSLog.d(TAG, "PagViewDelegate loadAnimation load pag " +
                "url:${pagInfo?.url} loopCount:${pagInfo?.loopCount} fallbackImage:$fallbackImage")
        // Without pagInfo only the fallback image is shown; neither listener is called and no APM
        // is reported.
        if (pagInfo != null) {
            loadPagAnimation(pagInfo,
                scopeProvider,
                resListener)
        } else {
            // 展示兜底图片
            xyAnimationView.showFallbackImage(fallbackImage)
        }
    }

    override fun loadAnimationWithLayer(
        animationInfo: AnimationInfo,
        scopeProvider: ScopeProvider,
        playAnimation: Boolean,
        animListener: IAnimationListener?,
        resListener: IResourceLoadListener?,
        layerContent: String
    ) {
        // Same reset as loadAnimation, so queued calls wait for the layered file.
        pagFile = null
        animationListener = animListener
        resourceListener = resListener
        loopCount = animationInfo.pagInfo?.loopCount ?: 0
        fallbackImage = animationInfo.fallbackImage
        this.playAnimation = playAnimation

        if (source.isBlank()) {
            source = animationInfo.source
        }
        val pagInfo = animationInfo.pagInfo
        XHSLog.d(TAG, "PagViewDelegate loadAnimation load pag " +
                "url:${pagInfo?.url} loopCount:${pagInfo?.loopCount} fallbackImage:$fallbackImage")
        if (pagInfo != null) {
            loadPagAnimationWithFontLayer(
                pagInfo,
                scopeProvider,
                resListener,
                layerContent
            )
        } else {
            // 展示兜底图片
            xyAnimationView.showFallbackImage(fallbackImage)
        }
    }

    /**
     * The next load call overwrites this with animationInfo.fallbackImage.
     */
    override fun setFallbackImage(fallbackImage: String) {
        this.fallbackImage = fallbackImage
    }

    override fun setScaleType(scaleType: ImageView.ScaleType) {

    }

    /**
     * Queued with the same engine and file gating as pause and resume, so a scale mode set before
     * loading is applied at binding.
     */
    override fun setPagScaleMode(scaleMode: Int) {
        if (pagViewManager == null || pagFile == null) {
            pagLazyTasks.add {
                XHSLog.d(TAG, "PagViewDelegate setPagScaleMode run with lazy task")
                setPagScaleMode(scaleMode)
            }
            return
        }
        val pagManager = getPagViewManager()
        pagManager?.setPagScaleMode(scaleMode)
    }

    /**
     * Reports at most once per process through the companion flag, and only from the fast path of
     * getPagViewManagerAsync.
     */
    private fun reportPagPluginTraceIfNeed() {
        if (!isReportPagPluginTrace) {
            PetalApi.trackLaunchPluginByBiz("animation_widgets")
            isReportPagPluginTrace = true
        }
    }

    /**
     * These flags live in the companion object, so they are shared by every delegate in the
     * process.
     */
    companion object {
        private var isLoadPAGSuccess = false

        private var isReportPagPluginTrace = false

        const val TAG = "PagViewDelegate"
    }


}
