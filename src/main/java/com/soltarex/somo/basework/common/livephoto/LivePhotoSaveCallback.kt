/*
 * Adapts a (Boolean, String) callback that forwards the shared flag and both arguments to
 * recordFlag on one of two save services, chosen by kind.
 */
package com.soltarex.somo.basework.common.livephoto

import kotlin.jvm.internal.Ref

class LivePhotoSaveCallback(
    private val flag: Ref.BooleanRef,
    private val kind: Int
) : (Boolean, String) -> Any? {
    override fun invoke(booleanValue: Boolean, s: String): Any? = when (kind) {
        0 -> LivePhotoSaveServiceSaveImageOnly2.recordFlag(flag, booleanValue, s)
        else -> LivePhotoSaveService.recordFlag(flag, booleanValue, s)
    }
}
