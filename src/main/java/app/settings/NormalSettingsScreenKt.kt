/*
 * Draws a settings screen: a full-screen cropped background image, a 44dp top bar with a back
 * button that calls onBack and a centered title, then a scrollable list of four setting rows. Each
 * row gets an ActionDispatcher built from the screen's context and its own integer, remembered per
 * context so recompositions reuse it. The screen keeps no state of its own beyond the scroll
 * position.
 */
package app.settings

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.soltarex.somo.ActionDispatcher
import com.soltarex.somo.basework.common.R
import com.soltarex.somo.basework.common.ui.SomoGlassButton
import com.soltarex.somo.basework.common.ui.commonSettingItemNoIcon

/** 通用设置页，背景 chat_new_bg */
@Composable
fun NormalSettingsScreen(onBack: () -> Unit) {
    // context is read once here and serves as both the constructor argument and the remember key
    // for every row's ActionDispatcher.
    val context   = LocalContext.current

    // Box stacks its children in order, so the image drawn first sits behind the Column.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // Crop fills the whole screen while keeping the image's aspect ratio, cutting off any
        // overflow instead of stretching.
        Image(
            painter = painterResource(R.drawable.chat_new_bg),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        // statusBarsPadding keeps the top bar below the system status bar, and the extra 16dp is
        // added after that inset.
        Column(
            modifier = Modifier.fillMaxSize().statusBarsPadding().padding(top = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The back button and the title are both aligned inside this fixed-height box, so the
            // title stays centered on the full width whatever the button's size.
            Box(modifier = Modifier.fillMaxWidth().height(44.dp), contentAlignment = Alignment.TopStart) {
                SomoGlassButton(
                    painter = painterResource(R.drawable.bar_back),
                    contentDescription = "返回",
                    onClick = onBack,
                    modifier = Modifier.align(Alignment.CenterStart).padding(start = 16.dp),
                    iconSize = 24.dp
                )
                Text(
                    "通用设置",
                    modifier = Modifier.align(Alignment.Center),
                    fontSize = 17.sp,
                    fontWeight = FontWeight.SemiBold,
                    color = MaterialTheme.colorScheme.onSurface
                )
            }
            // Only this inner Column scrolls, so the top bar above it stays fixed.
            Column(
                modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(Modifier.height(39.dp))
                Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    // remember keyed on context keeps each dispatcher across recompositions and
                    // builds a new one only when context changes; each row passes a distinct
                    // integer, 11 to 14.
                    commonSettingItemNoIcon("通知设置",   false, remember(context) { ActionDispatcher(context, 11) })
                    commonSettingItemNoIcon("位置授权",   false, remember(context) { ActionDispatcher(context, 12) })
                    commonSettingItemNoIcon("麦克风权限", false, remember(context) { ActionDispatcher(context, 13) })
                    commonSettingItemNoIcon("相册权限",   false, remember(context) { ActionDispatcher(context, 14) })
                }
                Spacer(Modifier.height(24.dp))
                // An empty Spacer with navigationBarsPadding takes the height of the navigation
                // bar inset, so the last row can scroll clear of it.
                Spacer(Modifier.navigationBarsPadding())
            }
        }
    }
}
