/*
 * Builds the developer-kit rows for the APM and UBT tracking settings, reading each current value
 * from TrackerConfigKV and wiring each row's widget so a user change is written straight back.
 * Each builder returns three actions in a fixed order: a log switch, a level row that opens
 * TrackLogLevelActivity, and a test-link switch. Values are read once, when the list is built, so
 * labels and switch states show what was stored at that moment. If TrackerConfigKV has not been
 * initialised, every row shows false or level 0.
 */
package com.lorvodex.smarttracking.config

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.lorvodex.devkit.ActionChangedListener
import com.lorvodex.devkit.action.ClickDevkitAction
import com.lorvodex.devkit.action.DevkitAction
import com.lorvodex.devkit.action.SwitchDevkitAction
import com.lorvodex.utils.XYUtilsCenter
import com.lorvodex.utils.ext.childrenSequence

/**
 * @Description TrackerConfigKV的view
 */
class TrackerConfig {
    /**
     * The two category strings are the first argument of every action and group the rows by
     * category. The level constants are the keys of logLevelMap; 0 matches the default
     * TrackerConfigKV returns for an unset level.
     */
    companion object {
        const val UBT_TRACKER_INFO = "UBT埋点"
        const val APM_TRACKER_INFO = "APM埋点"

        const val LOG_LEVEL_REDUCED = 0
        const val LOG_LEVEL_NORMAL = 1
        const val LOG_LEVEL_DETAILED = 2

        /**
         * A level outside 0..2 has no entry here, so the label template prints null; for example,
         * a stored level of 5 appears as ：null in the row text.
         */
        private val logLevelMap = hashMapOf(
            LOG_LEVEL_REDUCED to "精简版",
            LOG_LEVEL_NORMAL to "常规版",
            LOG_LEVEL_DETAILED to "详细版"
        )

        /**
         * Reads the APM log flag, level and test-link flag and returns the three rows in that
         * order. Each switch is seeded with its flag as the text true or false.
         */
        fun getApmLogConfigList(): List<DevkitAction> {
            val devkitActionList = mutableListOf<DevkitAction>()
            // APM性能埋点
            TrackerConfigKV.getApmLogEnable().let {
                // 打印日志
                devkitActionList.add(
                    SwitchDevkitAction(
                        APM_TRACKER_INFO,
                        "打印日志 （实时生效）",
                        it.toString(),
                        object : ActionChangedListener {
                            // Receives the view built for this row, finds its switch and attaches
                            // a listener that saves each toggle at once, so the new value applies
                            // without rebuilding the list.
                            override fun onActionChanged(createdView: View) {
                                var switchCompat: SwitchCompat? = null
                                // The scan does not stop at the first match, so the last
                                // SwitchCompat found gets the listener. If there is none, no
                                // listener is attached and toggles are not saved.
                                createdView.childrenSequence().forEach { view ->
                                    if (view is SwitchCompat) {
                                        switchCompat = view
                                    }
                                }

                                switchCompat?.setOnCheckedChangeListener { _, isChecked ->
                                    TrackerConfigKV.setApmLogEnable(isChecked)
                                }
                            }
                        }
                    )
                )
                // 日志详细显示等级
                TrackerConfigKV.getApmLogLevel().let { logLevel ->
                    devkitActionList.add(
                        ClickDevkitAction(
                            APM_TRACKER_INFO,
                            "日志详细程度 ：${logLevelMap[logLevel]}（点击切换 + 实时生效）",
                            "true",
                            object : ActionChangedListener {
                                // SwitchCompat is itself a TextView, so this scan matches text and
                                // switch children alike, and the last match gets the click
                                // listener.
                                override fun onActionChanged(createdView: View) {
                                    var textView: TextView? = null
                                    createdView.childrenSequence().forEach {
                                        if (it is TextView) {
                                            textView = it
                                        }
                                    }

                                    textView?.setOnClickListener {
                                        // If getApp returns null, the click does nothing.
                                        XYUtilsCenter.getApp()?.apply {
                                            Intent(this, TrackLogLevelActivity::class.java).apply {
                                                // Android requires NEW_TASK when startActivity is
                                                // called from a context that is not an Activity.
                                                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                                startActivity(this)
                                            }
                                        }
                                    }
                                }
                            }
                        )
                    )
                }
                // 上报到测试链路，冷启动后生效
                TrackerConfigKV.getApmTrackOffline().let {
                    // This row only stores the flag; its label says the change applies after a
                    // cold start.
                    devkitActionList.add(
                        SwitchDevkitAction(
                            APM_TRACKER_INFO,
                            "上报到测试链路 （冷启生效）",
                            it.toString(),
                            object : ActionChangedListener {
                                override fun onActionChanged(createdView: View) {
                                    var switchCompat: SwitchCompat? = null
                                    createdView.childrenSequence().forEach { view ->
                                        if (view is SwitchCompat) {
                                            switchCompat = view
                                        }
                                    }

                                    switchCompat?.setOnCheckedChangeListener { _, isChecked ->
                                        TrackerConfigKV.setApmTrackOffline(isChecked)
                                    }
                                }
                            }
                        )
                    )
                }
            }
            // Each call creates new actions and listeners, so rebuilding the list is what
            // refreshes the level label.
            return devkitActionList
        }

        /**
         * Mirrors getApmLogConfigList with the UBT keys and category; a change to one builder's
         * rows must be repeated in the other to keep the two alike.
         */
        fun getUbtLogConfigList(): List<DevkitAction> {
            val devkitActionList = mutableListOf<DevkitAction>()
            TrackerConfigKV.getUbtLogEnable().let {
                // 打印日志
                devkitActionList.add(
                    SwitchDevkitAction(
                        UBT_TRACKER_INFO,
                        "打印日志 （实时生效）",
                        it.toString(),
                        object : ActionChangedListener {
                            override fun onActionChanged(createdView: View) {
                                var switchCompat: SwitchCompat? = null
                                // Same last-match scan as the APM switch, but the listener writes
                                // the UBT key.
                                createdView.childrenSequence().forEach { view ->
                                    if (view is SwitchCompat) {
                                        switchCompat = view
                                    }
                                }

                                switchCompat?.setOnCheckedChangeListener { _, isChecked ->
                                    TrackerConfigKV.setUbtLogEnable(isChecked)
                                }
                            }
                        }
                    )
                )
                // 日志详细显示等级
                TrackerConfigKV.getUbtLogLevel().let { logLevel ->
                    devkitActionList.add(
                        ClickDevkitAction(
                            UBT_TRACKER_INFO,
                            "日志详细程度 ：${logLevelMap[logLevel]}（点击切换 + 实时生效）",
                            "true",
                            object : ActionChangedListener {
                                override fun onActionChanged(createdView: View) {
                                    var textView: TextView? = null
                                    // As in the APM level row, a SwitchCompat child also matches
                                    // here because it is a TextView.
                                    createdView.childrenSequence().forEach {
                                        if (it is TextView) {
                                            textView = it
                                        }
                                    }

                                    textView?.setOnClickListener {
                                        // The intent carries no extras, so both level rows open
                                        // the same screen in the same way.
                                        XYUtilsCenter.getApp()?.apply {
                                            Intent(this, TrackLogLevelActivity::class.java).apply {
                                                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                                startActivity(this)
                                            }
                                        }
                                    }
                                }
                            }
                        )
                    )
                }
                // 上报到测试链路，冷启动后生效
                TrackerConfigKV.getUbtTrackOffline().let {
                    devkitActionList.add(
                        SwitchDevkitAction(
                            UBT_TRACKER_INFO,
                            "上报到测试链路 （冷启生效）",
                            it.toString(),
                            object : ActionChangedListener {
                                override fun onActionChanged(createdView: View) {
                                    var switchCompat: SwitchCompat? = null
                                    createdView.childrenSequence().forEach { view ->
                                        if (view is SwitchCompat) {
                                            switchCompat = view
                                        }
                                    }

                                    // The value is saved with apply, so getUbtTrackOffline sees it
                                    // at once.
                                    switchCompat?.setOnCheckedChangeListener { _, isChecked ->
                                        TrackerConfigKV.setUbtTrackOffline(isChecked)
                                    }
                                }
                            }
                        )
                    )
                }
            }
            return devkitActionList
        }
    }
}
