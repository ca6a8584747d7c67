package com.lorvodex.batman.bean

/**
 * Push channels. [type] is the SPI alias and the key of the saved token; [typeNum] is the
 * token_type the server receives.
 */
enum class PushType(val type: String, val typeNum: Int) {
    UNKNOW("unknow", 0),
    HUAWEI("huawei", 1),
    XIAOMI("xiaomi", 2),
    OPPO("oppo", 3),
    VIVO("vivo", 4),
    HONOR("honor", 5),
    FCM("fcm", 6),
    JPUSH("jpush", 7),
    GETUI("getui", 8);

    companion object {
        @JvmStatic
        fun fromType(type: String?): PushType = values().firstOrNull { it.type == type } ?: UNKNOW
    }
}

/** Factory channels in the order they are tried; the first one the device supports wins. */
val pushList: List<PushType> = listOf(PushType.HUAWEI, PushType.HONOR, PushType.XIAOMI, PushType.OPPO, PushType.VIVO)
