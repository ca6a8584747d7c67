/*
 * Hosts a PAG animation inside an XYAnimationView as its MediaHost. layoutContent either loads the
 * plugin asynchronously through PagLauncher and an RxJava chain, or builds the view synchronously.
 * Both paths get a PagViewManager through getPagViewManagerInstance and build its view, using a
 * blank View when there is none. They then add that view to the host with the given params and
 * keep it hidden. pagViewManager is shared between the background load callbacks and the main
 * thread, and the companion flags are shared by every instance.
 */
package animation.pag

import android.content.res.TypedArray
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.threads.ThreadPoolManager
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ScopeProvider
import com.lorvodex.anim.R
import com.lorvodex.anim.XYAnimationView
import com.lorvodex.petal.pluginmanager.externalapi.PetalApi
import com.lorvodex.spi.service.service
import concurrent.scheduler.TracedScheduler
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import logging.Logger2
import media.view.MediaHost
import pagview.PagViewManager

/**
 * @描述 PAG 动画代理
 */
internal class PagViewDelegate(private val animationView: XYAnimationView) : MediaHost {
    /**
     * The child view added by the latest layout; it is null until a load path finishes, and it is
     * what getView returns.
     */
    internal var pagView: View? = null

    /**
     * Written by the plugin load callback on a background thread and read on the main thread, so
     * it is volatile to support the double-checked lookup below.
     */
    @Volatile
    internal var pagViewManager: PagViewManager? = null

    /**
     * Deferred actions queued by attribute parsing and setters, kept in insertion order.
     */
    internal val pendingTasks = mutableListOf<() -> Unit>()

    /**
     * 应用 XML 定义的属性
     */
    override fun applyAttributes(typedArray: TypedArray) {
        typedArray.getString(R.styleable.XYAnimationView_anim_source)
        // Only an autoPlay attribute of true queues a play task; an absent or false attribute
        // queues nothing.
        if (typedArray.getBoolean(R.styleable.XYAnimationView_anim_autoPlay, false)) {
            pendingTasks.add(PagPlayLazyTask(this))
        }
    }

    /**
     * 构建动画内容视图
     */
    override fun layoutContent(
        enabled: Boolean,
        scopeProvider: ScopeProvider,
        params: ViewGroup.LayoutParams
    ) {
        if (!asyncLoaded) {
            loadPagAsync(scopeProvider, params)
        } else {
            loadPagSync(params)
        }
    }

    override fun setFileName(fileName: String) {}

    override fun setFallbackImage(fallbackImage: String) {}

    override fun setRepeatCount(repeatCount: Int) {}

    /**
     * 设置缩放模式
     */
    override fun setPagScaleMode(scaleMode: Int) {
        pendingTasks.add {
            Logger2.debug("PagViewDelegate", "PagViewDelegate setPagScaleMode run with lazy task")
            setPagScaleMode(scaleMode)
        }
    }

    override fun getView(): View? = pagView

    override fun setProgress(progress: Float) {}

    override fun setScaleType(scaleType: ImageView.ScaleType) {}

    /**
     * 异步加载 PAG
     */
    private fun loadPagAsync(scopeProvider: ScopeProvider, params: ViewGroup.LayoutParams) {
        Logger2.debug("PagViewDelegate", "PagViewDelegate loadPagAsync")
        val startTime = System.currentTimeMillis()
        // The create block runs on the background executor set below and registers the plugin
        // callbacks. Success emits the manager through onNext, and failure ends the stream through
        // onError. Results arrive on the main thread, and AutoDispose drops them once
        // scopeProvider's scope ends.
        Observable.create<PagViewManager> { emitter ->
            // 加载插件，结果经由 emitter 发出
            val onFailure = PagErrorEmitter(emitter)
            // Kept separate from startTime so the callbacks log only the plugin load, while the
            // subscriber logs the whole chain.
            val loadStartTime = System.currentTimeMillis()
            PagLauncher.launch(
                PagLoadAsyncTask(this, PagNextObserver(emitter), onFailure, loadStartTime),
                PagLoadFailureHandler(onFailure, loadStartTime)
            )
        }
            .map { getPagViewManagerInstance() } // 创建 PAG 管理器
            .subscribeOn(TracedScheduler(ThreadPoolManager.backgroundExecutor)) // 在指定线程执行
            .observeOn(
                AndroidSchedulers.mainThread()
            )
            .`as`(
                AutoDispose.autoDisposable(scopeProvider)
            )
            .subscribe(
                { manager ->
                    val view = manager?.createPagView() ?: View(animationView.context)
                    // Duration spans subscription to main-thread delivery; for example, starting
                    // at 2000 and delivering at 2600 logs 600.
                    Logger2.debug(
                        "PagViewDelegate",
                        "PagViewDelegate loadPagAsync " +
                                "duration: ${System.currentTimeMillis() - startTime} " +
                                "pagView: $view XYAnimationView: $animationView"
                    )
                    // The view is attached first and then hidden; a plain View stands in when the
                    // manager yields none.
                    animationView.addView(view, params)
                    pagView = view
                    view.visibility = View.GONE
                },
                { error ->
                    Logger2.error("PagViewDelegate", "PagViewDelegate loadPagAsync error:${error.message}")
                    // On error a blank View is still attached, so pagView becomes non-null and the
                    // host gets a child with the same params.
                    val view = View(animationView.context)
                    animationView.addView(view, params)
                    pagView = view
                    view.visibility = View.GONE
                }
            )
    }

    /**
     * 同步加载 PAG
     */
    private fun loadPagSync(params: ViewGroup.LayoutParams) {
        val startTime = System.currentTimeMillis()
        // Reuses a manager already resolved by an earlier load; otherwise it falls back to the
        // service lookup.
        if (pagViewManager == null) {
            pagViewManager = getPagViewManagerInstance()
        }
        val view = pagViewManager?.createPagView() ?: View(animationView.context)
        Logger2.debug(
            "PagViewDelegate",
            "PagViewDelegate loadPagSync " +
                    "duration: ${System.currentTimeMillis() - startTime} " +
                    "pagView: $view XYAnimationView: $animationView"
        )
        animationView.addView(view, params)
        pagView = view
        view.visibility = View.GONE
    }

    internal fun getPagViewManagerInstance(): PagViewManager? {
        // Double-checked locking: the outer check skips the lock once the manager is set, and the
        // inner check stops two threads from both looking up the service.
        if (pagViewManager == null) {
            synchronized(this) {
                if (pagViewManager == null) {
                    pagViewManager = service<PagViewManager>()
                    Logger2.debug(
                        "PagViewDelegate",
                        "PagViewDelegate getPagViewManagerInstance pagViewManager: $pagViewManager"
                    )
                }
            }
        }
        return pagViewManager
    }

    companion object {
        private var pluginTracked = false
        private var asyncLoaded = false

        fun trackPluginLaunch() {
            // Once the first call has set pluginTracked, later calls return without reporting
            // again.
            if (PagViewDelegate.pluginTracked) return

            PetalApi.trackLaunchPluginByBiz("animation_widgets")
            PagViewDelegate.pluginTracked = true
        }
    }
}
