/*
 * Sends tracking events and user identity to MobclickAgent, turning the event properties into a
 * string map before reporting.
 */
package com.soltarex.somo.service.tracking

import android.content.Context
import com.soltarex.somo.basework.common.track.SomoEventTrackingProvider
import com.soltarex.somo.basework.common.track.SomoTrackingEvent
import com.umeng.analytics.MobclickAgent
import java.util.HashMap

/**
 * [SomoEventTrackingProvider] 的友盟实现。
 *
 * 事件经 [MobclickAgent.onEvent] 上报；
 * 用户标识经 [identify] 写入 [MobclickAgent.onProfileSignIn] / [MobclickAgent.onProfileSignOff]。
 */
public class SomoUmengTrackingProvider(context: Context) : SomoEventTrackingProvider {

    /**
     * Keeps the application context rather than the one passed in, so a short-lived Activity
     * context is not held.
     */
    private val appContext = context.applicationContext

    public override val identifier: String = "umeng"

    public override fun identify(deviceId: String?) {
        // A null or empty deviceId signs the profile out; any other value signs in under that id.
        if (deviceId.isNullOrEmpty()) {
            MobclickAgent.onProfileSignOff()
        } else {
            MobclickAgent.onProfileSignIn(deviceId)
        }
    }

    public override fun track(event: SomoTrackingEvent, properties: Map<String, Any?>) {
        // With no properties, the event is sent without a map.
        if (properties.isEmpty()) {
            MobclickAgent.onEvent(appContext, event.eventID)
            return
        }
        val mapProperties = HashMap<String, String>(properties.size)
        for ((key, value) in properties) {
            // Each value is stringified, and null becomes the text "null": {count=3, tag=null} is
            // reported as {count="3", tag="null"}.
            mapProperties[key] = value.toString()
        }
        MobclickAgent.onEvent(appContext, event.eventID, mapProperties)
    }
}
