package com.soltarex.somo.basework.common.h5

import com.soltarex.somo.feature.chat.ui.ConversationActivity
import app.postcard.LoadRequest

// Kind 17 of CaseLambda: no file in the tree constructs it (see CaseLambda.kt). Its body stands here verbatim,
// out of the build (uncalled).
private object CaseLambdaKind17 {
    fun invoke(caseIndex: Int, primary: Any?, secondary: Any?, o: Any?): Any? { when (caseIndex) {
            17 -> {
                val activity = primary as ConversationActivity
                val request = secondary as LoadRequest
                o as kotlin.Result<*>
                val isFromDeepLink = ConversationActivity.sFromDeepLink
                // The result may arrive off the main thread, so the UI work is posted through
                // runOnUiThread.
                activity.runOnUiThread(androidx.media3.exoplayer.video.PostedAction(activity, request, o, 16))
                return Unit
            }
            else -> Unit
    }; return Unit }
}
