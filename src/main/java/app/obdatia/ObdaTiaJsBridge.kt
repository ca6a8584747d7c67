/*
 * Receives a stage string from a WebView page and turns it into a point id, module name and click
 * flag. It then reports a click or an impression under the fixed page name "emotion_daily_page".
 * An unknown or null stage is only logged as a warning.
 */
package app.obdatia

import android.webkit.JavascriptInterface

import com.soltarex.somo.basework.common.track.uba.UbaTracker
import com.soltarex.somo.basework.common.utils.SomoLog

/**
 * 情绪日志打卡页 H5 JS Bridge。
 *
 * 各阶段对应原生上报的点位与模块：
 *   "select_view"   -> 曝光 -> main_select_view      (115505)
 *   "select_item"   -> 点击 -> main_select_item      (115506)
 *   "select_done"   -> 点击 -> main_select_done_btn  (115507)
 *   "complete_view" -> 曝光 -> main_complete_view    (115508)
 */
class ObdaTiaJsBridge {

    /**
     * The annotation lets page script call this method once the object is registered on the
     * WebView, and such calls arrive off the main thread.
     */
    @JavascriptInterface
    fun trackStage(stage: String?) {
        val stageInfo = when (stage) {
            // 选择页曝光
            "select_view" -> Triple(115505, "main_select_view", false)
            // 选择页 item 被点击
            "select_item" -> Triple(115506, "main_select_item", true)
            // 选择完成按钮被点击
            "select_done" -> Triple(115507, "main_select_done_btn", true)
            // 完成页曝光
            "complete_view" -> Triple(115508, "main_complete_view", false)
            else -> {
                SomoLog.w("EmotionDailySignH5", "未识别的埋点 stage=$stage")
                // Returning here skips the info log and both tracker calls, so an unmapped stage,
                // including null, sends no event.
                return
            }
        }

        val pointId = stageInfo.first
        val module = stageInfo.second
        val clickable = stageInfo.third

        SomoLog.i("EmotionDailySignH5", "H5 阶段埋点 stage=$stage pointId=$pointId module=$module")
        // The Triple's third value picks the tracker call; for example, "select_item" sends a
        // click with point id 115506 and module "main_select_item".
        if (clickable) {
            UbaTracker.trackClick(
                pointId = pointId,
                pageName = "emotion_daily_page",
                moduleName = module
            )
        } else {
            UbaTracker.trackImpression(
                pointId = pointId,
                pageName = "emotion_daily_page",
                moduleName = module
            )
        }
    }

}
