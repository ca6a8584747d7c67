/*
 * Builds history screen content from an integer selector. Layer 0 parses launch intent extras into
 * StartArgs and hands them, with arg0, the activity's mindfulness launcher and a remembered
 * action, to a. Layer 1 provides a remembered toast state through LocalSomoToast and renders
 * BaseStubTypeId. Any other value builds a new layer 1 instance inside AppTheme. The secondary
 * constructor takes the route first and always selects layer 0.
 */
package com.soltarex.somo

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import com.facebook.imagepipeline.nativecode.a
import com.soltarex.somo.basework.common.ui.toast.LocalSomoToast
import com.soltarex.somo.basework.common.ui.toast.SomoToastState
import app.dispatch2.UiActionThunk
import theme.AppTheme

/**
 * Composable content of the history screen; [host] selects which layer is rendered.
 */
public class HistoryComposeLambda(public val arg1: HistoryActivity, public val arg0: String, public val host: Int) {

    constructor(arg0: String, arg1: HistoryActivity) : this(arg1, arg0, 0)

    @Composable
    operator fun invoke() {
        when (this.host) {
            0 -> {
                val activity = this.arg1
                val intent = activity.intent
                // Missing extras become empty strings, so the parsing below produces empty lists
                // instead of failing on null.
                val stringExtra = intent.getStringExtra("extra_image_urls") ?: ""
                val stringExtra2 = intent.getStringExtra("extra_video_urls") ?: ""
                val stringExtra3 = intent.getStringExtra("extra_add_watermark_list") ?: ""
                val stringExtra4 = intent.getStringExtra("extra_source_image_urls") ?: ""
                // Missing ids default to 0L, and a missing initial page defaults to 0.
                val longExtra2 = intent.getLongExtra("extra_card_id", 0L)
                val longExtra = intent.getLongExtra("extra_event_id", 0L)
                // The length guard matters because splitting "" returns a one-element list holding
                // "". For example, "a.jpg,b.jpg" gives two entries.
                val listEmptyList2 =
                    if (stringExtra.length > 0) stringExtra.split(",") else emptyList()
                val listEmptyList3 =
                    if (stringExtra2.length > 0) stringExtra2.split(",") else emptyList()
                val intExtra2 = intent.getIntExtra("extra_initial_page", 0)
                // Watermark flags are stored as a comma separated list where "1" means enabled.
                val listEmptyList5 = if (stringExtra3.length > 0) {
                    stringExtra3.split(",").map { it == "1" }
                } else {
                    emptyList()
                }
                // Source URLs are split on newlines rather than commas, so commas inside a URL
                // stay intact.
                val listEmptyList6 =
                    if (stringExtra4.length > 0) stringExtra4.split("\n") else emptyList()
                // The list lengths are not checked against each other, so image, video, watermark
                // and source lists may differ in size.
                val startArgs = StartArgs(
                    longExtra2,
                    longExtra,
                    listEmptyList2,
                    listEmptyList3,
                    intExtra2,
                    listEmptyList5,
                    listEmptyList6
                )
                val launcher = activity.mindfulnessLauncher
                val uiAction = remember(activity) { UiActionThunk(activity, 1) }
                a(
                    this.arg0,
                    startArgs,
                    launcher,
                    uiAction
                )
            }

            1 -> {
                val toast = remember { SomoToastState() }
                val content = this.arg1
                val route = this.arg0
                CompositionLocalProvider(LocalSomoToast provides toast) {
                    BaseStubTypeId(
                        content,
                        toast,
                        route,
                    )
                }
            }

            else -> {
                val activity = this.arg1
                val route = this.arg0
                // The inner layer 1 instance supplies the toast provider, so BaseStubTypeId and
                // its toasts render inside the theme.
                AppTheme {
                    HistoryComposeLambda(activity, route, 1)()
                }
            }
        }
    }
}
