/*
 * Turns the pure-save callback's four arguments into a pure_save route and navigates there through
 * safeNavigate. Argument order differs between the two: the callback takes the lists first and the
 * page last, while pureSaveRoute takes the page first.
 */
package app.component

import androidx.navigation.NavHostController
import com.soltarex.somo.basework.common.ui.safeNavigate

internal class WatermarkRouteBuilder(
    private val navController: NavHostController,
) : (List<String>, List<String>, List<Boolean>, Int) -> Unit {

    override fun invoke(
        imageUrls: List<String>,
        videoUrls: List<String>,
        addWatermarkList: List<Boolean>,
        initialPage: Int,
    ) {
        navController.safeNavigate(pureSaveRoute(initialPage, imageUrls, videoUrls, addWatermarkList))
    }
}

/**
 * The "pure_save" route NavGraphSetup parses: each list joined with "," and URL-encoded, the
 * watermark flags as "1"/"0".
 */
internal fun pureSaveRoute(initialPage: Int, imageUrls: List<String>, videoUrls: List<String>, addWatermarkList: List<Boolean>): String {
    // Each joined list is encoded as a whole, and URLEncoder turns spaces into "+". For example,
    // images ["a b", "c"] join to "a b,c" and encode to "a+b%2Cc", and watermarks [true, false]
    // become "1,0", then "1%2C0".
    fun enc(v: String) = java.net.URLEncoder.encode(v, java.nio.charset.StandardCharsets.UTF_8.toString())
    return "pure_save?images=" + enc(imageUrls.joinToString(",")) + "&videos=" + enc(videoUrls.joinToString(",")) +
        "&page=" + initialPage + "&watermarks=" + enc(addWatermarkList.joinToString(",") { if (it) "1" else "0" })
}
