package com.lorvodex.batman

/**
 * Switches of the Batman push SDK. The host may change them before BatmanPushManager.initPush.
 */
object PushConfig {

    /** Days after which a bound token is registered again. */
    @JvmField
    var mTokenRegisterInterval: Long = 7

    /** When on, no registration is scheduled until a factory or FCM service has loaded. */
    @JvmField
    var tokenUploadOpt: Boolean = false

    @JvmField
    var isJPushEnable: Boolean = false

    @JvmField
    var isGeTuiEnable: Boolean = false

    /** 0 production, 1 beta, 2 SIT. */
    @JvmField
    var httpEnv: Int = 0

    /** Judge OPPO by push support rather than by manufacturer when clearing notifications. */
    @JvmField
    var supportRealMe: Boolean = false

    /** 0 never clears notifications, 1 clears on a click, any other value on every call. */
    @JvmField
    var clearNotificationExp: Int = 0

    /** When true, screen status reports are off. */
    @JvmField
    var android677ScreenStatusFlag: Boolean = true

    /** Minutes between two screen status reports. */
    @JvmField
    var android677ScreenStatusTime: Int = 30

    @JvmField
    var vivoJPushUseSystemStyle: Boolean = false

    fun isVivoJPushUseSystemStyle(): Boolean = vivoJPushUseSystemStyle
}
