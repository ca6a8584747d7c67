package app.component

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.xiaomi.push.e6_2
import dorlera.ui.DorleRaScreen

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
        // Without arguments the screen renders nothing.
        if (args != null) {
            val cardId = args.getLong("cardId")
            val eventId = args.getLong("eventId")
            // 首次组合时取出并清空待预览的图片/视频列表
            val (imageUrls, videoUrls) = remember {
                synchronized(e6_2.j) {
                    val pendingImages = e6_2.k
                    val pendingVideos = e6_2.l
                    e6_2.k = null
                    e6_2.l = null
                    Pair(pendingImages, pendingVideos)
                }
            }
            // Back pops here and falls back to onBack only when nothing could be popped.
            DorleRaScreen(
                cardId = cardId,
                eventId = eventId,
                previewImageUrls = imageUrls,
                previewVideoUrls = videoUrls,
                onBack = PopBackOrCallbackAlt(
                    navController = navController,
                    onPopFailed = onBack,
                ),
                onPureSaveFromPreview = WatermarkRouteBuilder(navController),
            )
        }
    }
}
