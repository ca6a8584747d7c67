/*
 * Lets a user pick reduced, normal or detailed logging for UBT and APM separately. When a button
 * is checked, its radio group writes 0, 1 or 2 to TrackerConfigKV. On creation, the stored levels
 * are shown by checking the matching buttons.
 */
package com.lorvodex.smarttracking.config

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup

import com.lorvodex.smarttracking.R
import com.lorvodex.utils.ext.setPaddingTop
import com.lorvodex.xhstheme.arch.BaseActivity

class TrackLogLevelActivity : BaseActivity() {

    @SuppressLint("InternalInsetResource")
    fun Context?.getStatusBarHeight(): Int {
        if (this == null) {
            return 0
        }
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) {
            resources.getDimensionPixelSize(resourceId)
        } else 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_track_log_level)
        initTopBar("日志级别设置")
        // Pads the root view by that height so the content starts below the status bar.
        findViewById<View>(R.id.root_view)?.setPaddingTop(getStatusBarHeight())

        // ubt日志的等级分类
        findViewById<RadioGroup>(R.id.ubt_radioGroup)?.setOnCheckedChangeListener { _, checkId ->
            when(checkId){
                R.id.ubt_reduced-> TrackerConfigKV.setUbtLogLevel(0)
                R.id.ubt_normal-> TrackerConfigKV.setUbtLogLevel(1)
                R.id.ubt_detailed-> TrackerConfigKV.setUbtLogLevel(2)
            }
        }
        TrackerConfigKV.apply {
            // A stored value outside 0 to 2 leaves all three buttons unchecked.
            val ubtLevel = getUbtLogLevel()
            findViewById<RadioButton>(R.id.ubt_reduced)?.isChecked = ubtLevel == 0
            findViewById<RadioButton>(R.id.ubt_normal)?.isChecked = ubtLevel == 1
            findViewById<RadioButton>(R.id.ubt_detailed)?.isChecked = ubtLevel == 2
        }


        // apm日志的等级分类
        findViewById<RadioGroup>(R.id.apm_radioGroup)?.setOnCheckedChangeListener { _, checkId ->
            when(checkId){
                R.id.apm_reduced->  TrackerConfigKV.setApmLogLevel(0)
                R.id.apm_normal-> TrackerConfigKV.setApmLogLevel(1)
                R.id.apm_detailed-> TrackerConfigKV.setApmLogLevel(2)
            }
        }
        // Same order as the UBT block: the listener is attached first, then the stored level is
        // restored.
        TrackerConfigKV.apply {
            val apmLevel = getApmLogLevel()
            findViewById<RadioButton>(R.id.apm_reduced)?.isChecked = apmLevel == 0
            findViewById<RadioButton>(R.id.apm_normal)?.isChecked = apmLevel == 1
            findViewById<RadioButton>(R.id.apm_detailed)?.isChecked = apmLevel == 2
        }


    }
}
