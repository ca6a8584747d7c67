/*
 * Composes the card-event screen from the Long route arguments cardId and eventId plus two pending
 * lists handed over through AppStateHolder. Back pops the nav stack and falls back to onBack when
 * nothing pops. The pure-save callback navigates to a pure_save route through
 * WatermarkRouteBuilder.
 */
package app.component

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.review.AppStateHolder
import app.emotion.detail.TimelineCallbacks
import app.emotion.detail.dorleRaScreen
import com.soltarex.somo.feature.history.data.model.EmotionCardDetail

internal class CardEventContent(
    private val navController: NavHostController,
    private val onBack: () -> Unit,
) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        val args = backStackEntry.arguments
        // Without an arguments bundle nothing is composed.
        if (args != null) {
            // getLong yields 0 for a missing key.
            val cardId = args.getLong("cardId")
            val eventId = args.getLong("eventId")
            // 首次组合时取出并清空待预览的图片/视频列表
            val (imageUrls, videoUrls) = remember {
                // Reading then nulling under the lock on AppStateHolder.INSTANCE hands the lists
                // over once. remember keeps that pair across recompositions, because a second read
                // would find null.
                synchronized(AppStateHolder.INSTANCE) {
                    val pendingImages = AppStateHolder.cardDetail
                    val pendingVideos = AppStateHolder.chatHistory
                    AppStateHolder.cardDetail = null
                    AppStateHolder.chatHistory = null
                    Pair(pendingImages, pendingVideos)
                }
            }
            dorleRaScreen(
                cardId,
                eventId,
                imageUrls as List<EmotionCardDetail>?,
                videoUrls as List<EmotionCardDetail>?,
                onBack = PopBackOrCallbackAlt(
                    navController = navController,
                    onPopFailed = onBack,
                ),
                timelineCallbacks = TimelineCallbacks(onPureSave = WatermarkRouteBuilder(navController)),
            )
        }
    }
}
