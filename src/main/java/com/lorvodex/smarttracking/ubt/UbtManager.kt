/*
 * Tracking events are intercepted here, each is classed as a pageview (2), a click (1) or neither
 * (0), and qualifying ones become PvBean or ClickBean entries in the current add strategy before a
 * refer path is written back onto the event. Nothing happens until init runs with the switch on,
 * which registers the interceptor and the activity lifecycle callback. onActivityResumed keeps
 * curActivityHash current, and that hash stamps every bean and refer-path key. getReferPath reads
 * pageList while holding a lock on the UbtManager class object.
 */
package com.lorvodex.smarttracking.ubt

import android.app.Activity
import android.app.Application
import android.content.Context
import android.util.Log
import com.lorvodex.smarttracking.core.TrackBeanUbt
import com.lorvodex.smarttracking.core.TrackerAPIType
import com.lorvodex.smarttracking.core.TrackerUploadEnv
import com.lorvodex.smarttracking.logging.AgentLogManager
import com.lorvodex.smarttracking.util.UbtTrackUtil
import com.lorvodex.utils.core.StringUtils
import app.envelope.PageInstance
import app.envelope.TrackMessageBuilder

object UbtManager : ITrackerDataInterceptor {
    private const val TAG = "UbtManager"

    /**
     * Every accepted bean is routed through this strategy, which starts as DefaultPvAddStrategy.
     */
    private var curPvAddStrategy: AbstractPvAddStrategy = DefaultPvAddStrategy
    /**
     * Holds the hashCode of the most recently resumed activity and stays 0 until the first resume.
     */
    private var curActivityHash = 0
    private var enableReferPath = false

    /**
     * Branch order decides ties, so a configured slide id or key counts as a click even when the
     * action is "pageview".
     */
    private fun getType(
        pointId: Int,
        referKey: String?,
        action: String,
        isGoto: Int
    ): Int {
        // ids内的动作按照点击上报
        return when {
            UbtConfig.VIDEO_SLIDE_AS_CLICK_IDS.contains(pointId) -> 1
            UbtConfig.VIDEO_SLIDE_AS_CLICK_IDS_KEYS.contains(referKey) -> 1
            "pageview" == action -> // 自动曝光
                2
            isGoto == 1 -> // 手动上报点击
                1
            // Without a goto flag, only actions in RECORD_WHITE_ACTIONS are classed as 1; any
            // other action falls through to 0 and is never stacked.
            isGoto == 0 && UbtConfig.RECORD_WHITE_ACTIONS.contains(action) -> // 手动上报曝光
                1
            else -> 0
        }
    }


    /**
     * Hybrid events use the browser URL; native events use an id that depends on the page
     * instance, and unknown pages get an empty string.
     */
    private fun getContentId(
        apiType: TrackerAPIType?,
        trackerBuilder: TrackMessageBuilder,
        pageInstance: String
    ): String {
        return if (apiType == TrackerAPIType.HYBRID_TRACK) {
            //H5 浏览器，使用url
            trackerBuilder.getBrowserBuilder()?.url ?: ""
        } else {
            when (pageInstance) {
                "video_feed", "video_home_feed" -> { //视频信息流
                    val id = trackerBuilder.getNoteTargetBuilder()?.id ?: ""
                    // A missing index becomes 0, so the "#" join always receives two parts.
                    val index = trackerBuilder.getSecondNestedBuilder()?.index ?: 0
                    UbtTrackUtil.concat("#", id, index.toString())
                }
                "explore_feed" -> { //发现页信息流
                    trackerBuilder.getChannelTabTargetBuilder()?.id ?: ""
                }
                "live_view_page" -> {
                    val id = trackerBuilder.getLiveTargetBuilder()?.id ?: ""
                    val index = trackerBuilder.getSecondNestedBuilder()?.index ?: 0
                    UbtTrackUtil.concat("#", id, index.toString())
                }
                else -> ""
            }
        }
    }

    private fun getPageId(pid: Int, key: String?, pageInstance: String): String {
        // Keys ending in 41 and 42 split the three video entry keys into outer and inner pages;
        // every other key keeps the page instance name.
        return when (key) {
            "13^18^0^1^41", "13^151^0^1^41", "13^1^0^1^41" -> {
                "video_feed_out"
            }
            "13^18^0^1^42", "13^151^0^1^42", "13^1^0^1^42" -> {
                "video_feed_inner"
            }
            else -> {
                pageInstance
            }
        }
    }

    /**
     * The gates run in order: a usable point, then a type of 1 or 2, then a known API type, then
     * the verification rules.
     */
    private fun canAddToStack(
        type: Int,
        apiType: TrackerAPIType?,
        uploadEnv: TrackerUploadEnv?,
        pointId: Int,
        referKey: String?
    ): Boolean {
        // A point with id 0 and an empty key is dropped.
        if (pointId == 0 && StringUtils.isEmpty(referKey)) {
            return false
        }
        if (type != 1 && type != 2) {
            return false
        }
        if (apiType == null) {
            return false
        }
        if (apiType == TrackerAPIType.HYBRID_TRACK) {
            //hybrid大盘 直接放行
            return true
        } else if (apiType == TrackerAPIType.AUTO_TRACK && uploadEnv == TrackerUploadEnv.PROD) {
            //autotrack 生产环境大盘 直接放行
            return true
        }
        // autotrack 只放入已验证的点位，其他类型只放入未验证的点位
        val pointIdConditions = ATReferPointList.isVerifiedPoint(pointId, referKey)
        // Outside production, autotrack stacks only verified points, and every other API type
        // stacks only unverified ones.
        if (apiType == TrackerAPIType.AUTO_TRACK) {
            return pointIdConditions
        }
        return !pointIdConditions
    }

    /**
     * On the live page, "back_to_previous" becomes "pageview", which getType then classes as 2.
     */
    private fun transferAction(pageInstance: String, action: String?): String? {
        return when {
            "live_view_page" == pageInstance && "back_to_previous" == action -> {
                "pageview"
            }
            else -> {
                action
            }
        }
    }


    fun init(
        context: Context?, enableReferPath: Boolean
    ) {
        Log.i(TAG, "init, enable is $enableReferPath")
        this.enableReferPath = enableReferPath
        // When disabled, nothing is registered, and onIntercept also returns at once.
        if (!enableReferPath) {
            return
        }

        TackerInterceptorManager.registerInterceptor(this)
        registerUbtActivityLifecycleCallback(context)
    }

    override fun onIntercept(ubtBean: TrackBeanUbt) {
        // 获取refer path总开关
        if (!enableReferPath) return
        val trackerBuilder = ubtBean.trackerBuilder ?: return
        val event = trackerBuilder.nestedMessageBuilder ?: return

        val key: String? = ubtBean.key
        // An unknown instance number maps to UNRECOGNIZED, and a missing one leaves the name
        // empty.
        val pageInstance =
            trackerBuilder.thirdNestedBuilder?.instanceNumber?.let {
                PageInstance.forNumber(it) ?: PageInstance.UNRECOGNIZED
            }?.name ?: ""

        val realAction: String =
            transferAction(pageInstance, event.actionType?.name) ?: ""
        val type = getType(event.pid, key, realAction, event.isGoto)
        val lastTrackPage: String = event.lastPage
        // The event's lastPage is cleared, and its old value travels only as the bean's fromPage.
        event.lastPage = ""

        // 补充pageId字段信息
        val pageId = getPageId(ubtBean.pid, ubtBean.key, pageInstance)

        if (canAddToStack(
                type, ubtBean.apiType, ubtBean.uploadEnv, event.pid, key
            )
        ) {
            // For autotrack this rewrites the builder's pointId before the beans read the event.
            assignMatchPointIdIfNeed(event.pid, key, ubtBean.apiType, trackerBuilder)

            val indexId: String =
                trackerBuilder.secondNestedBuilder?.indexId ?: ""

            val contentId = getContentId(ubtBean.apiType, trackerBuilder, pageInstance)

            when (type) {
                2 -> {
                    val bean = PvBean(
                        pointId = event.pid,
                        uniqueKey = key,
                        indexId = indexId,
                        fromPage = lastTrackPage,
                        apiType = ubtBean.apiType,
                        activityHash = curActivityHash,
                        pageId = pageId,
                        contentId = contentId
                    )
                    //更新当前SpvType
                    curPvAddStrategy.addPvBean(bean)
                    // addPvBean decides the bean's spvType, and its alias, or an empty string when
                    // null, is copied onto the page builder.
                    trackerBuilder.thirdNestedBuilder?.let {
                        it.spvAlias = bean.spvType.alias ?: ""
                    }
                }
                1 -> {
                    val bean = ClickBean(
                        pointId = event.pid,
                        uniqueKey = key,
                        indexId = indexId,
                        fromPage = lastTrackPage,
                        activityHash = curActivityHash,
                        pageId = pageId,
                        pageInstance = pageInstance,
                        apiType = ubtBean.apiType
                    )
                    curPvAddStrategy.addClickBean(bean)
                }
            }
        }

        // The key joins the activity hash and pageId with "@", so hash 123 on "explore_feed"
        // passes those two parts to concat.
        val currentRelapse =
            UbtTrackUtil.concat("@", curActivityHash.toString(), pageId)

        // This runs for every event that passes the early returns, including events that were not
        // stacked.
        event.referPath = getReferPath(currentRelapse) ?: ""
    }

    /**
     * A non-empty key resolves against a snapshot of pageList through getTwoSteps; a null or empty
     * key returns "[]" when pageList is empty, or else the last page's rp.
     */
    fun getReferPath(lastTrackPage: String?): String? {
        synchronized(UbtManager::class.java) {
            if (!StringUtils.isEmpty(lastTrackPage)) {
                // Copying under the lock means getTwoSteps works on a stable list.
                val arrayList: ArrayList<PageBean> = arrayListOf()
                arrayList.addAll(pageList)
                return getTwoSteps(arrayList, lastTrackPage)
            } else {
                return if (pageList.isEmpty()) {
                    "[]"
                } else {
                    pageList[pageList.size - 1].rp
                }
            }
        }
    }

    // 更新当前near active页面
    fun onActivityResumed(resumedActivity: Activity) {
        AgentLogManager.getAgentLog().info(
            "UbtManager--onActivityResumed : $resumedActivity@${resumedActivity.hashCode()}"
        )
        // The identity hashCode lets beans and refer keys tell apart separate instances of the
        // same activity class.
        curActivityHash = resumedActivity.hashCode()
    }

    private fun assignMatchPointIdIfNeed(
        pointId: Int,
        referKey: String?,
        apiType: TrackerAPIType?,
        trackerBuilder: TrackMessageBuilder
    ) {
        if (apiType == TrackerAPIType.AUTO_TRACK) {
            var matchPointId = pointId
            // Ids up to 20000 are replaced by the POINT_KEYS match for the key, or 0 if none
            // exists; for example, 150 is looked up, while 30000 is kept.
            if (pointId <= 20000) {
                matchPointId = ATReferPointList.POINT_KEYS[referKey] ?: 0
            }
            // onIntercept has already returned when this builder was null.
            trackerBuilder.nestedMessageBuilder!!.pointId = matchPointId
        }
    }

    private fun registerUbtActivityLifecycleCallback(context: Context?) {
        // Registration is skipped if the context is null or its application context is not an
        // Application.
        val application = context?.applicationContext as? Application
        application?.registerActivityLifecycleCallbacks(UbtActivityLifecycleCallback)
    }
}
