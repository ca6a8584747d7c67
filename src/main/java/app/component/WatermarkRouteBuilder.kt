package app.component

import androidx.navigation.NavHostController
import com.soltarex.somo.basework.common.ui.safeNavigate
import com.xiaomi.push.p0_2

internal class WatermarkRouteBuilder(
    private val navController: NavHostController,
) : (List<String>, List<String>, List<Boolean>, Int) -> Unit {

    override fun invoke(
        imageUrls: List<String>,
        videoUrls: List<String>,
        addWatermarkList: List<Boolean>,
        initialPage: Int,
    ) {
        // Arguments are reordered: the route builder takes initialPage first, then the three
        // lists.
        navController.safeNavigate(
            p0_2.y(
                initialPage,
                imageUrls,
                videoUrls,
                addWatermarkList,
            )
        )
    }
}
