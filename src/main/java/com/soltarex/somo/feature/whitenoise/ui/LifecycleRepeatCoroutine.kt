package com.soltarex.somo.feature.whitenoise.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

/** 生命周期重复执行协程：Activity 处于 RESUMED 时执行 body，离开 RESUMED 时取消、再次 RESUMED 时重新启动。 */
internal suspend fun repeatWhileResumed(activity: WhiteNoiseActivity) { activity.repeatOnLifecycle(Lifecycle.State.RESUMED, WhiteNoiseFlowCollectingLambda(activity, null, 1)) }
