package com.soltarex.somo.basework.common.track

/**
 * 事件追踪的实际执行者。
 * [SomoEventTrackingService] 会将所有事件交给每一个注册进来的实现，具体在各自
 * 的 SDK 中记录。宿主通过 [SomoEventTrack.install] 安装自己需要的供应方列表。
 */
interface SomoEventTrackingProvider {
    /**
     * 这是一个事件分发（dispatcher）供应方的唯一标识，单纯用于标识分发方身份的字符串。
     */
    val identifier: String

    /**
     * 用户身份标识。`null` 表示未识别。
     */
    fun identify(userID: String?)

    /**
     * 构造事件属性写入到各平台SDK中。实现不应抛出异常，但宿主在调用时应自行包裹防止异常。
     */
    fun track(event: SomoTrackingEvent, attributes: Map<String, Any?>)
}
