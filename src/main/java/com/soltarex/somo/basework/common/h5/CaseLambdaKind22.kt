package com.soltarex.somo.basework.common.h5

import android.graphics.Bitmap
import chat.imagepreview.ImagePreviewModalView
import chat.imagepreview.TransitionAnimationConfig

// Kind 22 of CaseLambda: no file in the tree constructs it (see CaseLambda.kt). Its body stands here verbatim,
// out of the build (uncalled).
private object CaseLambdaKind22 {
    fun invoke(caseIndex: Int, primary: Any?, secondary: Any?, o: Any?): Any? { when (caseIndex) {
            22 -> {
                ImagePreviewModalView.applyPreviewBitmap(
                    primary as ImagePreviewModalView,
                    secondary as TransitionAnimationConfig,
                    o as Bitmap
                )
                return Unit
            }
            else -> Unit
    }; return Unit }
}
