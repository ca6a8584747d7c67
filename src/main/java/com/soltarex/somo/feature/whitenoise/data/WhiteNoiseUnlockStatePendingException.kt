package com.soltarex.somo.feature.whitenoise.data

/**
 * 场景解锁状态尚未就绪：已确认解锁但场景未加载，或解锁结果暂未确认。
 */
class WhiteNoiseUnlockStatePendingException(
    val sceneId: String,
    val unlockConfirmed: Boolean,
    cause: Throwable? = null
) : RuntimeException(
    if (unlockConfirmed) {
        "已解锁，场景暂未加载，请稍后重试"
    } else {
        "暂未能确认解锁结果，请稍后刷新"
    },
    cause
)
