package com.soltarex.somo.feature.whitenoise.data

import java.util.concurrent.CancellationException

/**
 * 白噪音快照已变更时抛出的取消异常。
 */
class WhiteNoiseStaleSnapshotException :
    CancellationException("White-noise snapshot changed")
