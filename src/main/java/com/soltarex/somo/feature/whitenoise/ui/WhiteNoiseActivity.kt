package com.soltarex.somo.feature.whitenoise.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import com.soltarex.somo.basework.common.font.wrapFontScaleLocked
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import com.soltarex.somo.basework.common.ui.toast.LocalSomoToast
import com.soltarex.somo.basework.common.ui.toast.SomoToastHost
import com.soltarex.somo.basework.common.ui.toast.SomoToastState
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * The white-noise catalog: scenes by mode, preview and unlock. Its content provides the toast
 * state to [WhiteNoiseScreen] (what SelectionComposeContent case 1 and ComposeContentLambda case 1
 * do in the Java glue).
 */
@AndroidEntryPoint
class WhiteNoiseActivity : Hilt_WhiteNoiseActivity() {

    val viewModel: WhiteNoiseViewModel by ViewModelLazy(
        WhiteNoiseViewModel::class,
        { viewModelStore },
        ActivityViewModelFactoryProvider(this),
        { defaultViewModelCreationExtras },
    )

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base.wrapFontScaleLocked())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            val toastState = remember { SomoToastState() }
            CompositionLocalProvider(LocalSomoToast provides toastState) {
                val onBack = remember(onBackPressedDispatcher) { onBackPressedDispatcher::onBackPressed }
                WhiteNoiseScreen(onBack, intent.getStringExtra(EXTRA_PREVIEW_STATE), viewModel) { entrySource() }
                SomoToastHost(toastState)
            }
        }
        // Unlock toasts and scene openings are collected while the catalog is resumed.
        lifecycleScope.launch { LifecycleResumeCollector(this@WhiteNoiseActivity).collect() }
    }

    /** Where the catalog was opened from, for the page tracking: a push, or "natural". */
    private fun entrySource(): String =
        intent.getStringExtra(EXTRA_ENTRY_SOURCE).takeIf { it == "push_white_noise" } ?: "natural"

    /** The collector of the open-player events; the unlock events run beside it. */
    fun whiteNoiseFlowCollectingLambda(): suspend () -> Unit = {
        lifecycleScope.launch { WhiteNoiseFlowCollectingLambda(this@WhiteNoiseActivity, 0).invoke(this) }
        lifecycleScope.launch { WhiteNoiseFlowCollectingLambda(this@WhiteNoiseActivity, 1).invoke(this) }
    }

    companion object {
        const val EXTRA_ENTRY_SOURCE = "white_noise_entry_source"
        const val EXTRA_EXTERNAL_REQUEST_TOKEN = "white_noise_external_request_token"
        const val EXTRA_PREVIEW_STATE = "white_noise_preview_state"

        @JvmStatic
        fun createIntent(context: Context, entrySource: String?, requestToken: String?): Intent =
            Intent(context, WhiteNoiseActivity::class.java)
                .putExtra(EXTRA_ENTRY_SOURCE, entrySource)
                .putExtra(EXTRA_EXTERNAL_REQUEST_TOKEN, requestToken)

        /** Started from outside an activity (alarm, push), so it opens a task of its own. */
        @JvmStatic
        fun createAlarmIntent(context: Context, entrySource: String?, requestToken: String?): Intent =
            createIntent(context, entrySource, requestToken).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
}
