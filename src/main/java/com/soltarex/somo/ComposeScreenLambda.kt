/*
 * Renders one of three Compose screens from a single AnimatedContentRenderer, chosen by the branch
 * fixed at construction. Branches 0 and 1 treat arg2 as a navigation back-stack entry, read and
 * URL-decode its string arguments, and show either the save screen for a set of media or a web
 * view. The else branch treats arg2 as a Boolean and switches between the mindfulness widget
 * how-to screen and the widget setup screen. In every branch arg3 is the Composer. Each callback
 * handed to a screen is cached with rememberedValue/updateRememberedValue inside its own replace
 * group, so the start/end group calls must stay balanced and in the same order on each
 * recomposition.
 */
package com.soltarex.somo

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.soltarex.somo.feature.history.mindfulness.ui.widgetsetup.MindfulnessWidgetSetupActivity
import detail.pureSaveScreen
import app.dispatch2.UiActionThunk
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import app.screens.WebViewScreen
import ui.AnimatedContentRenderer
import app.mindfulness.widgetsetup.MindfulnessWidgetHowToAddScreen
import widgetsetup.mindfulnessWidgetSetupScreen

/**
 * capturedB and capturedC have no fixed type; the casts inside invoke give them one. Branches 0
 * and 1 use them as a back callback and a NavHostController, and the else branch uses them as the
 * setup activity and a MutableState<Boolean>.
 */
class ComposeScreenLambda(
    val branch: Int,
    val capturedC: Any?,
    val capturedB: Any?,
) : AnimatedContentRenderer {

    /**
     * Builds the web-view renderer (branch 1). Its parameter order differs from the primary
     * constructor, so the NavHostController lands in capturedC and the callback in capturedB.
     */
    constructor(capturedB: () -> Unit, capturedC: NavHostController) : this(1, capturedC, capturedB)

    // Callbacks are kept in the composition and only rebuilt when the captured values change.
    override fun invoke(arg1: Any?, arg2: Any?, arg3: Any?, revision: Any?): Any? {
        when (branch) {
            0 -> {
                (arg2 as NavBackStackEntry)
                val composer = arg3 as Composer
                (capturedB as () -> Unit)
                (capturedC as NavHostController)
                val args = arg2.arguments
                // Missing arguments become empty strings. The isNotEmpty checks below turn those
                // into empty lists, because "".split(",") would give [""], a one-element list.
                val encoded = args?.getString("images") ?: ""
                val encodedVideos = args?.getString("videos") ?: ""
                val encodedWatermarks = args?.getString("watermarks") ?: ""
                val encodedSourceImages = args?.getString("sourceImages") ?: ""
                // Bundle.getInt returns 0 for an absent key, so a null bundle and a missing page
                // both yield page 0.
                val pageIndex = args?.getInt("page") ?: 0
                // The Charset is passed to URLDecoder.decode by its name, hence toString().
                val charset = StandardCharsets.UTF_8.toString()
                val decodedImages = URLDecoder.decode(encoded, charset)
                val decodedVideos = URLDecoder.decode(encodedVideos, charset)
                val decodedWatermarks = URLDecoder.decode(encodedWatermarks, charset)
                val decodedSourceImages = URLDecoder.decode(encodedSourceImages, charset)
                val imageList = if (decodedImages.isNotEmpty()) decodedImages.split(",") else emptyList()
                val videoList = if (decodedVideos.isNotEmpty()) decodedVideos.split(",") else emptyList()
                val watermarkList = if (decodedWatermarks.isNotEmpty()) {
                    // A flag becomes true only when it is exactly "1". For example "1,0,1" gives
                    // [true, false, true], and values such as "true" or " 1" count as false.
                    decodedWatermarks.split(",").map { it == "1" }
                } else {
                    emptyList()
                }
                // Source images are split on newlines rather than commas, so an entry may itself
                // contain commas; "a,b\nc" gives ["a,b", "c"].
                val sourceImageList = if (decodedSourceImages.isNotEmpty()) decodedSourceImages.split("\n") else emptyList()
                composer.startReplaceGroup(-1633490746)
                // Uses `or` instead of `||` so both change checks run on every composition and the
                // slots they read stay in step, rather than skipping the second check when the
                // first is true.
                val invalid = composer.changedInstance(capturedC) or composer.changed(capturedB)
                var popAction = composer.rememberedValue()
                if (invalid || popAction === Composer.Empty) {
                    // Rebuilt when either the controller instance or the back callback changes,
                    // since the pop action captures both.
                    popAction = BackStackPopAction(capturedC, capturedB, 2)
                    composer.updateRememberedValue(popAction)
                }
                composer.endReplaceGroup()
                pureSaveScreen(imageList, videoList, watermarkList, sourceImageList, pageIndex, "postcard_detail_page", popAction as () -> Unit, composer, 196608, 0)
                return Unit
            }
            1 -> {
                (arg2 as NavBackStackEntry)
                val composer = arg3 as Composer
                (capturedC as NavHostController)
                val encodedUrl = arg2.arguments?.getString("url")
                // With no url argument nothing is composed for this destination, and invoke still
                // returns Unit.
                if (encodedUrl != null) {
                    val url = URLDecoder.decode(encodedUrl, StandardCharsets.UTF_8.toString())
                    val onBack = capturedB as () -> Unit
                    composer.startReplaceGroup(5004770)
                    // Only the controller is checked because NavActions captures only capturedC;
                    // onBack is passed straight to the screen without being remembered.
                    val invalid = composer.changedInstance(capturedC)
                    var navActions = composer.rememberedValue()
                    if (invalid || navActions === Composer.Empty) {
                        navActions = NavActions(capturedC, 1)
                        composer.updateRememberedValue(navActions)
                    }
                    composer.endReplaceGroup()
                    WebViewScreen(url, onBack, navActions as () -> Unit, composer, 0, 2)
                }
                return Unit
            }
            else -> {
                (arg2 as Boolean)
                val composer = arg3 as Composer
                val activity = capturedB as MindfulnessWidgetSetupActivity
                val state = capturedC as MutableState<Boolean>
                // Each side of the if opens its own outer replace group with a different key.
                // Flipping the Boolean therefore discards the other side's remembered callbacks
                // instead of reusing its slots.
                if (arg2) {
                    composer.startReplaceGroup(-1507114042)
                    composer.startReplaceGroup(5004770)
                    val backInvalid = composer.changed(state)
                    var onBack = composer.rememberedValue()
                    if (backInvalid || onBack === Composer.Empty) {
                        // The back handler and the close callback get separate StateUpdateAction
                        // instances in separate slots. Each is rebuilt only when the MutableState
                        // object itself changes, not when its value flips.
                        onBack = StateUpdateAction(state, 14)
                        composer.updateRememberedValue(onBack)
                    }
                    composer.endReplaceGroup()
                    BackHandler(false, onBack as () -> Unit, composer, 0, 1)
                    composer.startReplaceGroup(5004770)
                    val closeInvalid = composer.changed(state)
                    var onClose = composer.rememberedValue()
                    if (closeInvalid || onClose === Composer.Empty) {
                        onClose = StateUpdateAction(state, 15)
                        composer.updateRememberedValue(onClose)
                    }
                    composer.endReplaceGroup()
                    MindfulnessWidgetHowToAddScreen.screen(onClose as () -> Unit, composer, 0)
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(-1506950176)
                    composer.startReplaceGroup(5004770)
                    // changedInstance compares the activity by identity, so a recreated activity
                    // gets a new UiActionThunk.
                    val actionInvalid = composer.changedInstance(activity)
                    var activityAction = composer.rememberedValue()
                    if (actionInvalid || activityAction === Composer.Empty) {
                        activityAction = UiActionThunk(activity, 22)
                        composer.updateRememberedValue(activityAction)
                    }
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(5004770)
                    // Checked and remembered separately from the activity action, so a change to
                    // one does not rebuild the other.
                    val stateInvalid = composer.changed(state)
                    var stateAction = composer.rememberedValue()
                    if (stateInvalid || stateAction === Composer.Empty) {
                        stateAction = StateUpdateAction(state, 16)
                        composer.updateRememberedValue(stateAction)
                    }
                    composer.endReplaceGroup()
                    mindfulnessWidgetSetupScreen(activityAction as () -> Unit, stateAction as () -> Unit, composer, 0)
                    composer.endReplaceGroup()
                }
                return Unit
            }
        }
    }
}
