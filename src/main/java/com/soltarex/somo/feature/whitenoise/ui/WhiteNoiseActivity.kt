package com.soltarex.somo.feature.whitenoise.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import com.soltarex.somo.basework.common.font.wrapFontScaleLocked
import com.soltarex.somo.feature.chat.ui.selection.SelectionComposeContent
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * The white-noise catalog: scenes by mode, preview and unlock. Its content is
 * [SelectionComposeContent] case 1, which provides the toast state to [WhiteNoiseScreen].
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
        setContent(content = SelectionComposeContent(this, 1))
        // Unlock toasts and scene openings are collected while the catalog is resumed.
        lifecycleScope.launch { LifecycleResumeCollector(this@WhiteNoiseActivity).collect() }
    }

    /** The collector of the open-player events; the unlock events run beside it. */
    fun whiteNoiseFlowCollectingLambda(): suspend () -> Unit = {
        lifecycleScope.launch { WhiteNoiseFlowCollectingLambda(this@WhiteNoiseActivity, 0).invoke(this) }
        lifecycleScope.launch { WhiteNoiseFlowCollectingLambda(this@WhiteNoiseActivity, 1).invoke(this) }
    }

    companion object {
        const val EXTRA_ENTRY_SOURCE = "white_noise_entry_source"
        const val EXTRA_EXTERNAL_REQUEST_TOKEN = "white_noise_external_request_token"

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
