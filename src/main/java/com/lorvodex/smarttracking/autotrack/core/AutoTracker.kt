package com.lorvodex.smarttracking.autotrack.core

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.lorvodex.smarttracking.autotrack.R
import com.lorvodex.smarttracking.core.TrackerBuilder
import java.util.EnumMap
import java.util.WeakHashMap
import java.util.concurrent.atomic.AtomicBoolean

object AutoTracker {
    //绑定埋点PV 底层数据结构记录的Page
    private val BIND_PAGE_MAP = WeakHashMap<Any, MutableList<ATWeakReference<View>>>()
    /**
     * Only the first init call takes effect. Later calls, even with a different autoTrackerEnable,
     * are ignored.
     */
    private val INIT_FLAG = AtomicBoolean()

    /**
     * 进行初始化
     * @param app Application
     */
    fun init(app: Application, autoTrackerEnable: Boolean, syncUpload: Boolean) {
        if (INIT_FLAG.compareAndSet(false, true)) {
            ATConfig.isEnable = autoTrackerEnable
            ATActivityLifecycle.init(app)
            ATPageUpdateMonitor.init()
        }
    }

    /**
     * 设置是否为Debug模式
     */
    fun setDebug(debug: Boolean) {
        // Not tied to init, so it can be called before or after it.
        ATConfig.isDebug = debug
    }

    /**
     * 设置日志打印工具
     */
    fun setLogger(logger: IAutoTrackerLogger?) {
        ATConfig.logger = logger
    }

    //region 自动清除数据
    /**
     * 自动清除无效数据
     *
     * 清除 => BIND_PAGE_MAP Key的无效Bind(WeakHashMap在size时清理已回收的PageObject)
     */
    @Synchronized
    internal fun autoClear() {
        /**
         * 当前实现是开发者调用对应Page的bind方法后才加入BIND_PAGE_MAP缓存中
         * 如果开发者没有使用bind,该机制永不生效
         */
        BIND_PAGE_MAP.size
    }
    //endregion

    //region PE PV 数据提供 Provider
    /**
     * 设置页面全局数据 Provider(PE)
     * @param pageRootView View 根View
     * @param fragment Fragment 页面对象
     * @param pointId Int 埋点ID
     * @param provider Function1<TrackerBuilder, Unit>? 埋点数据提供回调
     *
     * trackerDataProvider格式
     * ```
     * { builder ->
     *   builder.withPageScene()
     *   ...
     * }
     * ```
     */
    @Synchronized
    fun bindPagePETrackerDataProvider(
        pageRootView: View, fragment: Fragment, pointId: Int,
        provider: Function1<TrackerBuilder, Unit>? = null
    ) {
        // Fragments are keyed by their host activity, so every fragment of one activity shares one
        // BIND_PAGE_MAP entry. requireActivity throws IllegalStateException when the fragment is
        // not attached.
        bindPagePEDataProvider(
            pageRootView,
            ATUtils.DEFAULT_CONTENT_ID,
            fragment.requireActivity(),
            pointId,
            provider
        )
    }

    @Synchronized
    fun bindPagePETrackerDataProviderWithContentId(
        pageRootView: View, contentId: String, fragment: Fragment, pointId: Int,
        provider: Function1<TrackerBuilder, Unit>? = null
    ) {
        bindPagePEDataProvider(pageRootView, contentId, fragment.requireActivity(), pointId, provider)
    }

    @Synchronized
    fun bindPagePVTrackerDataProvider(
        pageRootView: View, fragment: Fragment, pointId: Int,
        provider: Function1<TrackerBuilder, Unit>? = null
    ) {
        bindPagePVDataProvider(
            pageRootView,
            ATUtils.DEFAULT_CONTENT_ID,
            fragment.requireActivity(),
            pointId,
            provider
        )
    }

    @Synchronized
    fun bindPagePVTrackerDataProviderWithContentId(
        pageRootView: View, contentId: String, fragment: Fragment, pointId: Int,
        provider: Function1<TrackerBuilder, Unit>? = null
    ) {
        bindPagePVDataProvider(pageRootView, contentId, fragment.requireActivity(), pointId, provider)
    }
    //endregion

    //region PE PV 数据提供 Provider 实现
    /**
     * 设置页面全局数据 Provider(PE)
     * @param pageRootView View 根View
     * @param contentId String contentId
     * @param pageObject Any 页面对象
     * @param pointId Int 埋点ID
     * @param trackerDataProvider Function1<TrackerBuilder, Unit>? 埋点数据提供回调
     *
     * trackerDataProvider格式
     * ```
     * { builder ->
     *   builder.withPageScene()
     *   ...
     * }
     * ```
     */
    @Synchronized
    private fun bindPagePEDataProvider(
        pageRootView: View, contentId: String, pageObject: Any, pointId: Int,
        trackerDataProvider: Function1<TrackerBuilder, Unit>? = null
    ) {
        // Disabled tracking returns before validation, so a bad pointId throws only while tracking
        // is enabled.
        if (!ATConfig.isEnable) return
        // A zero or negative pointId is a caller error and throws instead of being ignored. The
        // message lists the view, context and page so the call site can be found.
        if (pointId <= 0) throw AutoTrackerException("\n必须传入正确的pointId\nview        = $pageRootView\nviewContext = ${pageRootView.context}\npageObject  = $pageObject\npointType   = PE\npointId     = $pointId")

        //页面填充内容ID
        pageRootView.setTag(R.id.auto_tracker_page_content_id, contentId)
        val trackerUpdater = DataProvider()
        trackerUpdater.pointId = pointId
        trackerUpdater.trackerDataProvider = trackerDataProvider
        var impressionTypeTrackerDataProvider =
            pageRootView.getTag(R.id.auto_tracker_tag_page_impression) as EnumMap<ImpressionType, DataProvider>?
        if (impressionTypeTrackerDataProvider == null) {
            // Created lazily and stored on the view, so PE (HIDE) and PV (SHOW) bindings for one
            // root view share one map.
            impressionTypeTrackerDataProvider = EnumMap(ImpressionType::class.java)
            pageRootView.setTag(
                R.id.auto_tracker_tag_page_impression,
                impressionTypeTrackerDataProvider
            )
        }
        // PE is stored as HIDE, and binding again replaces the previous PE provider for this view.
        impressionTypeTrackerDataProvider[ImpressionType.HIDE] = trackerUpdater

        //绑定Page至BIND_PAGE_MAP中
        var pageViews = BIND_PAGE_MAP[pageObject]
        if (pageViews == null) {
            pageViews = ArrayList()
            // Page keys are held weakly, so this list goes away with its entry once the page
            // object is collected.
            BIND_PAGE_MAP[pageObject] = pageViews
        }
        val weakReference = ATWeakReference(pageRootView)
        // A new ATWeakReference is built on each call, so duplicates are skipped only as far as
        // ATWeakReference equality matches references to the same view.
        if (!pageViews.contains(weakReference)) pageViews.add(weakReference)
    }

    /**
     * 设置页面全局数据 Provider(PV)
     * @param pageRootView View 根View
     * @param pageObject Any
     * @param pointId Int pointId
     * @param trackerDataProvider Function1<[@kotlin.ParameterName] TrackerBuilder, Unit>?
     * @return Unit
     */
    @Synchronized
    private fun bindPagePVDataProvider(
        pageRootView: View, contentId: String, pageObject: Any, pointId: Int,
        trackerDataProvider: Function1<TrackerBuilder, Unit>? = null
    ) {
        if (!ATConfig.isEnable) return
        if (pointId <= 0) throw AutoTrackerException("\n必须传入正确的pointId\nview        = $pageRootView\nviewContext = ${pageRootView.context}\npageObject  = $pageObject\npointType   = PV\npointId     = $pointId")

        //页面填充内容ID
        pageRootView.setTag(R.id.auto_tracker_page_content_id, contentId)
        val trackerUpdater = DataProvider()
        trackerUpdater.pointId = pointId
        trackerUpdater.trackerDataProvider = trackerDataProvider
        var impressionTypeTrackerDataProvider =
            pageRootView.getTag(R.id.auto_tracker_tag_page_impression) as EnumMap<ImpressionType, DataProvider>?
        if (impressionTypeTrackerDataProvider == null) {
            impressionTypeTrackerDataProvider = EnumMap(ImpressionType::class.java)
            pageRootView.setTag(
                R.id.auto_tracker_tag_page_impression,
                impressionTypeTrackerDataProvider
            )
        }
        // PV is stored as SHOW; this is what getPVDataProvider returns.
        impressionTypeTrackerDataProvider[ImpressionType.SHOW] = trackerUpdater

        //绑定Page至BIND_PAGE_MAP中
        var pageViews = BIND_PAGE_MAP[pageObject]
        if (pageViews == null) {
            pageViews = ArrayList()
            BIND_PAGE_MAP[pageObject] = pageViews
        }
        val weakReference = ATWeakReference(pageRootView)
        if (!pageViews.contains(weakReference)) {
            pageViews.add(weakReference)
        }
    }
    //endregion

    /**
     * View内元素点击事件埋点(AE)和View内元素滑动事件曝光埋点(ASV)
     * @param rootView View 根View
     * @param actionType ActionType 行为类型
     * @param pointId Int 埋点ID
     * @param trackerCallback Function1<TrackerBuilder, Unit>? 埋点数据提供回调
     *
     * trackerDataProvider格式
     * ```
     * { builder ->
     *   builder.withPageScene()
     *   ...
     * }
     * ```
     */
    @Synchronized
    fun bindViewActionTrackerDataProvider(
        rootView: View,
        actionType: ActionType,
        pointId: Int,
        trackerCallback: Function1<TrackerBuilder, Unit>? = null
    ) = bindViewActionTrackerDataProvider(rootView, actionType, pointId, 0L, trackerCallback)

    /**
     * Public Ext entry: it takes no pointId and passes an interval of 0.
     */
    @Synchronized
    fun bindViewActionTrackerDataProviderExt(
        rootView: View,
        actionType: ActionType,
        trackerCallback: Function1<EventBuilderExt, Unit>?
    ) = bindViewActionTrackerDataProviderExt(rootView, actionType, 0L, trackerCallback)

    @Synchronized
    internal fun bindViewActionTrackerDataProviderExt(
        rootView: View,
        actionType: ActionType,
        validityCheckIntervalMS: Long,
        trackerCallback: Function1<EventBuilderExt, Unit>?
    ) {
        if (!ATConfig.isEnable) return

        //region 收集ExtTrackBuilder
        val trackerUpdater = DataProvider()
        // The Ext path sets no pointId and skips the pointId check. Callers using the public
        // overload get an interval of 0.
        trackerUpdater.durationMs = validityCheckIntervalMS
        trackerUpdater.trackerDataInfoProvider = trackerCallback
        //endregion
        //region 绑定actionType主要用于区分AE/ASV,和可见性检查
        //AE 可以绑定多种类型绑定,所以使用EnumMap容器存储
        var actionTypeTrackerDataProvider =
            rootView.getTag(R.id.auto_tracker_tag_view_action) as EnumMap<ActionType, DataProvider>?
        if (actionTypeTrackerDataProvider == null && rootView is ViewPager2) {
            // The listener is registered only on the first binding for this ViewPager2, while its
            // action map is still absent. This test must run before the map is created below, or
            // the listener is never registered.
            ATViewPagerActionManager.registerOnPageSelectedListener(rootView)
        }
        if (actionTypeTrackerDataProvider == null) {
            actionTypeTrackerDataProvider = EnumMap(ActionType::class.java)
            rootView.setTag(R.id.auto_tracker_tag_view_action, actionTypeTrackerDataProvider)
        }
        // Keyed per ActionType, so one view can hold several action kinds. A second binding of the
        // same type, from either overload, replaces the first.
        actionTypeTrackerDataProvider[actionType] = trackerUpdater
        //endregion
    }

    /**
     * View内元素点击事件埋点(AE)和View内元素滑动事件曝光埋点(ASV)
     * @param rootView View 根View
     * @param actionType ActionType 行为类型
     * @param pointId Int 埋点ID
     * @param validityCheckIntervalMS Long 记录展现的最小有效时间(单位:ms)
     * @param trackerCallback Function1<TrackerBuilder, Unit>? 埋点数据提供回调
     *
     * trackerDataProvider格式
     * ```
     * { builder ->
     *   builder.withPageScene()
     *   ...
     * }
     * ```
     */
    @Synchronized
    fun bindViewActionTrackerDataProvider(
        rootView: View,
        actionType: ActionType,
        pointId: Int,
        validityCheckIntervalMS: Long,
        trackerCallback: Function1<TrackerBuilder, Unit>? = null
    ) {
        if (!ATConfig.isEnable) return
        // The message also names the top activity, because an action binding has no page object.
        if (pointId <= 0) throw AutoTrackerException("\n必须传入正确的pointId\nview        = $rootView\nviewContext = ${rootView.context}\ntopActivity = ${ATActivityLifecycle.activeActivity}\npointType   = $actionType\npointId     = $pointId")

        // A fresh provider is created per call. Its pointId, interval and callback are not merged
        // with any earlier binding of the same type.
        val dataProvider = DataProvider()
        dataProvider.pointId = pointId
        dataProvider.durationMs = validityCheckIntervalMS
        dataProvider.trackerDataProvider = trackerCallback
        //region 绑定actionType主要用于区分AE/ASV,和可见性检查
        var actionTypeTrackerDataProvider =
            rootView.getTag(R.id.auto_tracker_tag_view_action) as EnumMap<ActionType, DataProvider>?
        if (actionTypeTrackerDataProvider == null && rootView is ViewPager2) {
            ATViewPagerActionManager.registerOnPageSelectedListener(rootView)
        }
        if (actionTypeTrackerDataProvider == null) {
            actionTypeTrackerDataProvider = EnumMap(ActionType::class.java)
            rootView.setTag(R.id.auto_tracker_tag_view_action, actionTypeTrackerDataProvider)
        }
        //AE 可以绑定多种类型绑定,所以使用EnumMap容器存储
        actionTypeTrackerDataProvider[actionType] = dataProvider
        //endregion
    }

    /**
     * Lookup order is the view's own tag, then SplitAutoTracker, then SplitAutoTrackerNew. The
     * first non-null result wins, so a tag binding shadows both.
     */
    @Synchronized
    internal fun getActionDataProvider(
        rootView: View,
        actionType: ActionType
    ): DataProvider? {
        //获取注册的Provider
        val dataProvider =
            (rootView.getTag(R.id.auto_tracker_tag_view_action) as EnumMap<ActionType, DataProvider>?)?.get(
                actionType
            )
        if (dataProvider != null) return dataProvider
        //未注册时依次从SplitAutoTracker/SplitAutoTrackerNew获取
        val fragmentDataProvider = SplitAutoTracker.getActionDataProvider(rootView, actionType)
        if (fragmentDataProvider != null) return fragmentDataProvider
        return SplitAutoTrackerNew.getActionDataProvider(rootView, actionType)
    }

    //region PE PV 数据提供 Provider 获取
    /**
     * 获取 PV 埋点数据
     * @param pageRootView View
     * @return DataProvider?
     */
    @Synchronized
    internal fun getPVDataProvider(pageRootView: View): DataProvider? {
        // Side effect: copies the HIDE (PE) provider into the impression_last tag.
        // getPEDataProvider only reads that copy, so a PE binding made after the last PV lookup is
        // not seen until this runs again.
        val impressionTypeDataProvider =
            pageRootView.getTag(R.id.auto_tracker_tag_page_impression) as EnumMap<ImpressionType, DataProvider>?
        if (impressionTypeDataProvider == null) {
            // Clears the copy so a later getPEDataProvider does not return a provider from an
            // earlier binding.
            pageRootView.setTag(R.id.auto_tracker_tag_page_impression_last, null)
            return null
        }
        pageRootView.setTag(
            R.id.auto_tracker_tag_page_impression_last,
            impressionTypeDataProvider[ImpressionType.HIDE]
        )
        // Returns null if only PE was bound to this view.
        return impressionTypeDataProvider[ImpressionType.SHOW]
    }

    /**
     * 获取 PE 埋点数据
     * @param pageRootView View
     * @return DataProvider?
     */
    @Synchronized
    internal fun getPEDataProvider(pageRootView: View): DataProvider? {
        // Returns null until getPVDataProvider has run for this view at least once. It also
        // returns null after that call found no impression map.
        return pageRootView.getTag(R.id.auto_tracker_tag_page_impression_last) as DataProvider?
    }
    //endregion

    @Synchronized
    internal fun getBindPageRootViews(pageObject: Any): List<View>? {
        // null means the page object was never bound. An empty list means every bound view has
        // been collected. The result is a new list holding strong references.
        val pageViews = BIND_PAGE_MAP[pageObject]
        if (pageViews != null) {
            val result = ArrayList<View>()
            for (pageView in pageViews) {
                val weakReference = pageView.get()
                if (weakReference != null) {
                    result.add(weakReference)
                }
            }
            return result
        }
        return null
    }

    //region Dialog 埋点实现
    /**
     * 设置弹窗全局数据 Provider(PE)
     * @param pageRootView View 根View
     * @param dialogFragment DialogFragment 页面对象
     * @param pointId Int 埋点ID
     * @param trackerDataProvider Function1<TrackerBuilder, Unit>? 埋点数据提供回调
     *
     * trackerDataProvider格式
     * ```
     * { builder ->
     *   builder.withPageScene()
     *   ...
     * }
     * ```
     */
    @Synchronized
    fun bindPagePETrackerDataProvider(
        pageRootView: View, dialogFragment: DialogFragment, pointId: Int,
        trackerDataProvider: Function1<TrackerBuilder, Unit>? = null
    ) {
        // dialog is null until the DialogFragment has created it, and the cast then throws. The
        // same precondition applies to every DialogFragment overload.
        bindPagePEDataProvider(
            pageRootView,
            ATUtils.DEFAULT_CONTENT_ID,
            dialogFragment.dialog as Any,
            pointId,
            trackerDataProvider
        )
    }

    /**
     * 设置弹窗全局数据 Provider(PV)
     * @param pageRootView View 根View
     * @param dialogFragment DialogFragment 页面对象
     * @param pointId Int 埋点ID
     * @param trackerDataProvider Function1<TrackerBuilder, Unit>? 埋点数据提供回调
     *
     * trackerDataProvider格式
     * ```
     * { builder ->
     *   builder.withPageScene()
     *   ...
     * }
     * ```
     */
    @Synchronized
    fun bindPagePVTrackerDataProvider(
        pageRootView: View, dialogFragment: DialogFragment, pointId: Int,
        trackerDataProvider: Function1<TrackerBuilder, Unit>? = null
    ) {
        bindPagePVDataProvider(
            pageRootView,
            ATUtils.DEFAULT_CONTENT_ID,
            dialogFragment.dialog as Any,
            pointId,
            trackerDataProvider
        )
    }

    /**
     * 设置页面全局数据 Provider(PE)
     * @param pageRootView View 根View
     * @param activity Activity 页面对象
     * @param pointId Int 埋点ID
     */
    @Synchronized
    fun bindPagePETrackerDataProvider(
        pageRootView: View, activity: Activity, pointId: Int,
        trackerDataProvider: Function1<TrackerBuilder, Unit>? = null
    ) {
        bindPagePEDataProvider(
            pageRootView,
            ATUtils.DEFAULT_CONTENT_ID,
            activity,
            pointId,
            trackerDataProvider
        )
    }

    /**
     * 设置页面全局数据 Provider(PV)
     * @param pageRootView View 根View
     * @param activity Activity
     * @param pointId Int
     */
    @Synchronized
    fun bindPagePVTrackerDataProvider(
        pageRootView: View, activity: Activity, pointId: Int,
        trackerDataProvider: Function1<TrackerBuilder, Unit>? = null
    ) {
        bindPagePVDataProvider(
            pageRootView,
            ATUtils.DEFAULT_CONTENT_ID,
            activity,
            pointId,
            trackerDataProvider
        )
    }

    /**
     * 设置弹窗全局数据 Provider(PE)
     * @param pageRootView View 根View
     * @param dialog Dialog 页面对象
     * @param pointId Int 埋点ID
     * @param trackerDataProvider Function1<TrackerBuilder, Unit>? 埋点数据提供回调
     *
     * trackerDataProvider格式
     * ```
     * { builder ->
     *   builder.withPageScene()
     *   ...
     * }
     * ```
     */
    @Synchronized
    fun bindPagePETrackerDataProvider(
        pageRootView: View, dialog: Dialog, pointId: Int,
        trackerDataProvider: Function1<TrackerBuilder, Unit>? = null
    ) {
        bindPagePEDataProvider(
            pageRootView,
            ATUtils.DEFAULT_CONTENT_ID,
            dialog,
            pointId,
            trackerDataProvider
        )
    }

    /**
     * 设置弹窗全局数据 Provider(PV)
     * @param pageRootView View 根View
     * @param dialog Dialog
     * @param pointId Int
     */
    @Synchronized
    fun bindPagePVTrackerDataProvider(
        pageRootView: View, dialog: Dialog, pointId: Int,
        trackerDataProvider: Function1<TrackerBuilder, Unit>? = null
    ) {
        bindPagePVDataProvider(
            pageRootView,
            ATUtils.DEFAULT_CONTENT_ID,
            dialog,
            pointId,
            trackerDataProvider
        )
    }
    //endregion

    //region ContentId
    /**
     * 设置弹窗ContentId的全局数据 Provider(PE)
     * @param pageRootView View 根View
     * @param contentId String contentId
     * @param dialogFragment DialogFragment 页面对象
     * @param pointId Int 埋点ID
     * @param trackerDataProvider Function1<TrackerBuilder, Unit>? 埋点数据提供回调
     */
    @Synchronized
    fun bindPagePETrackerDataProviderWithContentId(
        pageRootView: View, contentId: String, dialogFragment: DialogFragment,
        pointId: Int, trackerDataProvider: Function1<TrackerBuilder, Unit>? = null
    ) {
        bindPagePEDataProvider(pageRootView, contentId, dialogFragment.dialog as Any, pointId, trackerDataProvider)
    }

    /**
     * 设置弹窗ContentId的全局数据 Provider(PV)
     * @param pageRootView View 根View
     * @param contentId String contentId
     * @param dialogFragment DialogFragment 页面对象
     * @param pointId Int 埋点ID
     * @param trackerDataProvider Function1<TrackerBuilder, Unit>? 埋点数据提供回调
     */
    @Synchronized
    fun bindPagePVTrackerDataProviderWithContentId(
        pageRootView: View, contentId: String, dialogFragment: DialogFragment,
        pointId: Int, trackerDataProvider: Function1<TrackerBuilder, Unit>? = null
    ) {
        bindPagePVDataProvider(pageRootView, contentId, dialogFragment.dialog as Any, pointId, trackerDataProvider)
    }

    /**
     * 设置页面ContentId的全局数据 Provider(PE)
     * @param pageRootView View 根View
     * @param contentId String
     * @param activity Activity
     * @param pointId Int
     */
    @Synchronized
    fun bindPagePETrackerDataProviderWithContentId(
        pageRootView: View, contentId: String, activity: Activity,
        pointId: Int, trackerDataProvider: Function1<TrackerBuilder, Unit>? = null
    ) {
        bindPagePEDataProvider(pageRootView, contentId, activity, pointId, trackerDataProvider)
    }

    /**
     * 设置页面ContentId的全局数据 Provider(PV)
     * @param pageRootView View 根View
     * @param contentId String
     * @param activity Activity
     * @param pointId Int
     */
    @Synchronized
    fun bindPagePVTrackerDataProviderWithContentId(
        pageRootView: View, contentId: String, activity: Activity,
        pointId: Int, trackerDataProvider: Function1<TrackerBuilder, Unit>? = null
    ) {
        bindPagePVDataProvider(pageRootView, contentId, activity, pointId, trackerDataProvider)
    }

    /**
     * 设置弹窗ContentId的全局数据 Provider(PE)
     * @param pageRootView View 根View
     * @param contentId String
     * @param dialog Dialog
     * @param pointId Int
     */
    @Synchronized
    fun bindPagePETrackerDataProviderWithContentId(
        pageRootView: View, contentId: String, dialog: Dialog, pointId: Int,
        trackerDataProvider: Function1<TrackerBuilder, Unit>? = null
    ) {
        bindPagePEDataProvider(pageRootView, contentId, dialog, pointId, trackerDataProvider)
    }

    /**
     * 设置弹窗ContentId的全局数据 Provider(PV)
     * @param pageRootView View 根View
     * @param contentId String
     * @param dialog Dialog
     * @param pointId Int
     */
    @Synchronized
    fun bindPagePVTrackerDataProviderWithContentId(
        pageRootView: View, contentId: String, dialog: Dialog,
        pointId: Int, trackerDataProvider: Function1<TrackerBuilder, Unit>? = null
    ) {
        bindPagePVDataProvider(pageRootView, contentId, dialog, pointId, trackerDataProvider)
    }
    //endregion
}
