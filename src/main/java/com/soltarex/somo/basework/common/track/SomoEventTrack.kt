package com.soltarex.somo.basework.common.track

import com.soltarex.somo.basework.common.utils.SomoLog

/**
 * 埋点事件分发入口，负责持有已安装的 [SomoEventTrackingService] 并把事件路由给各平台。
 * 宿主需在首次调用前以 [install] 安装配置，否则分发事件会打印警告并被丢弃。
 */
object SomoEventTrack {

    /**
     * Volatile so a service installed on one thread is seen by track() on another without a lock.
     * Calling install() again swaps in a fresh service: events buffered in the old one are not
     * carried over, and start() must be called again.
     */
    @Volatile
    private var service: SomoEventTrackingService? = null

    /**
     * 设置当前用户标识并转交给各平台；未 [install] 时打印警告并忽略。
     */
    fun identify(userID: String?) {
        // The service call returns Unit, so the warning runs only when no service is installed.
        service?.identify(userID)
            ?: SomoLog.w("SomoEventTrack", "identify() 调用时未 install，忽略")
    }

    /**
     * 安装事件分发的供应方列表，需在首次调用 [track] 之前完成。
     * @param providers 事件分发供应方列表，由 [SomoEventTrackingProvider] 的实现提供
     * @param commonAttributes 通用事件属性，每个事件调用时注入到参数中，默认返回空 Map
     */
    fun install(providers: List<SomoEventTrackingProvider>, commonAttributes: () -> Map<String, Any?> = { emptyMap() }) {
        service = SomoEventTrackingService(providers = providers, commonAttributes = commonAttributes)
    }

    /**
     * 标记业务埋点开始发送，并把 [install] 之后、[start] 之前缓冲的事件按原始顺序补发到各平台。
     * 重复调用幂等忽略。
     */
    fun start() {
        service?.start() ?: SomoLog.w("SomoEventTrack", "start() 调用时未 install，忽略")
    }

    /**
     * 分发一个已构建好的具名事件。下层 SDK 失败被隔离记录，不会传播到调用方。
     */
    fun track(event: SomoTrackingEvent) {
        // Before install() the event is dropped rather than buffered. Buffering begins only once a
        // service exists.
        service?.track(event) ?: SomoLog.w("SomoEventTrack", "track(${event.eventID}) 调用时未 install，事件丢弃")
    }

    /**
     * 以事件 ID 和属性直接分发事件的便捷重载。
     */
    fun track(eventID: String, attributes: Map<String, Any?> = emptyMap()) {
        track(SomoTrackingEvent(eventID, attributes))
    }
}
