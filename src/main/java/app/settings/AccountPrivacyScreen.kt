/*
 * Renders the account and agreements settings page: a cropped background image sits under a column
 * holding a back bar, a scrollable list of agreement entries, and a bottom area with a
 * delete-account button and a registration line. Tapping an agreement entry or the registration
 * line passes a title and URL to onOpenLink, so the caller decides how links are opened. Deleting
 * takes two steps: the button sets a local flag that shows a confirmation dialog, and confirming
 * calls model.destroy(). The model's Deleted event is then handled in a LaunchedEffect, which
 * shows a toast, calls onDeleted on success and clears the event, while the model's isLoading
 * state locks the button and shows a spinner.
 */
package app.settings

import androidx.compose.foundation.Image
import com.soltarex.somo.basework.common.ui.commonSettingItemNoIcon
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.soltarex.somo.basework.common.R
import com.soltarex.somo.basework.common.font.SomoFont
import com.soltarex.somo.basework.common.font.getFont
import com.soltarex.somo.basework.common.ui.BlurDialog
import com.soltarex.somo.basework.common.ui.SomoGlassButton
import com.soltarex.somo.basework.common.ui.toast.LocalSomoToast
import com.soltarex.somo.feature.settings.viewmodel.AccountPrivacyViewModel

/**
 * The model defaults to a Hilt-provided instance, so callers and tests can pass their own
 * AccountPrivacyViewModel instead.
 */
@Composable
fun AccountPrivacyScreen(
    onBack: () -> Unit,
    onOpenLink: (title: String, url: String) -> Unit,
    onDeleted: () -> Unit,
    model: AccountPrivacyViewModel = hiltViewModel(),
) {
    // Collection is lifecycle-aware, so the screen stops receiving state updates while its
    // lifecycle is below STARTED.
    val uiState by model.uiState.collectAsStateWithLifecycle()
    // The event is held as state, not consumed once, so it keeps its value until clearEvent()
    // replaces it.
    val event by model.event.collectAsStateWithLifecycle()
    val context = LocalContext.current
    val toast = LocalSomoToast.current
    // Because this is remember rather than rememberSaveable, the open dialog is lost when the
    // activity is recreated.
    var showDeleteConfirm by remember { mutableStateOf(false) }

    // title, url, (item id, item key)
    val links = remember { listOf(
        Triple("用户协议", "https://legal.example/user-policy.html", 115551 to "main_view_user_agreement"),
        Triple("隐私政策", "https://legal.example/privacy-policy.html", 115552 to "main_view_privacy_policy"),
        Triple("儿童/青少年信息保护规则", "https://legal.example/child-policy.html", 115553 to "main_view_child_protection"),
        Triple("个人信息清单", "https://legal.example/collection.html", 115554 to "main_view_personal_info_list"),
        Triple("第三方信息共享清单", "https://legal.example/threepart.html", 115555 to "main_view_third_party_sharing"),
    ) }

    // Keyed on event, so the block restarts each time the event value changes, including the
    // change made by clearEvent(), which finds no Deleted event and does nothing.
    LaunchedEffect(event) {
        // Copied into a local val because a delegated property cannot be smart-cast to Deleted.
        val ev = event
        if (ev is AccountPrivacyViewModel.Event.Deleted) {
            // A non-null error means deletion failed: its text is shown and the user stays on this
            // screen; only a null error counts as success and triggers onDeleted.
            if (ev.error != null) toast.show(ev.error)
            else { toast.show("账号已注销"); onDeleted() }
            // Without this reset, the Deleted event would stay in the model and be handled again,
            // with another toast and another onDeleted call, whenever this screen is composed
            // anew.
            model.clearEvent()
        }
    }

    if (showDeleteConfirm) {
        // The font is built from the context once and rebuilt only if the context changes, rather
        // than on every recomposition while the dialog is open.
        val fontFamily = remember(context) { FontFamily(context.getFont(SomoFont.PING_FANG_SC_REGULAR)) }
        BlurDialog(
            title = "注销账号",
            message = "注销后将无法恢复，确定要注销账号吗？",
            onConfirm = { model.destroy() },
            onDismiss = { showDeleteConfirm = false },
            titleFontSize = 16.sp,
            titleFontWeight = FontWeight.Normal,
            titleFontFamily = fontFamily,
        )
    }

    // Children of a Box are layered in order, so the full-screen image is drawn first and the
    // content column on top of it.
    Box(modifier = Modifier.fillMaxSize()) {
        Image(
            painter = painterResource(R.drawable.chat_new_bg),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )
        Column(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .padding(top = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The back button and the title are aligned separately inside a fixed 44dp box, so the
            // title stays centred across the full width whatever the button's size.
            Box(modifier = Modifier.fillMaxWidth().height(44.dp)) {
                SomoGlassButton(
                    painter = painterResource(R.drawable.bar_back),
                    contentDescription = "返回",
                    onClick = onBack,
                    modifier = Modifier.align(Alignment.CenterStart).padding(start = 16.dp),
                    iconSize = 24.dp,
                )
                Text(
                    text = "账号与协议",
                    modifier = Modifier.align(Alignment.Center),
                    color = MaterialTheme.colorScheme.onSurface,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.SemiBold,
                )
            }
            // weight(1f) gives the list only the height left after the bar and the bottom area,
            // which keeps the delete button pinned near the bottom while the list scrolls.
            Column(
                modifier = Modifier.weight(1f).verticalScroll(rememberScrollState()),
            ) {
                Spacer(modifier = Modifier.height(39.dp))
                Column(modifier = Modifier.fillMaxWidth()) {
                    // Only the title and the URL are read from each entry; the third component is
                    // ignored here.
                    links.forEach { (title, url, _) ->
                        commonSettingItemNoIcon(
                            title,
                            false,
                            onClick = { onOpenLink(title, url) }
                        )
                    }
                }
                Spacer(modifier = Modifier.height(140.dp))
            }
            // Bottom：注销账号 + 备案号
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .navigationBarsPadding()
                    .padding(bottom = 42.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The 26dp corner radius is half the 52dp height, giving a pill shape. The click
                // has no ripple, and it is disabled while isLoading so a second delete cannot be
                // started during a running one.
                Box(
                    modifier = Modifier
                        .padding(top = 34.dp)
                        .width(335.dp)
                        .height(52.dp)
                        .border(1.dp, Color(0xFF9C9C9C), RoundedCornerShape(26.dp))
                        .clip(RoundedCornerShape(26.dp))
                        .clickable(
                            indication = null,
                            interactionSource = remember { MutableInteractionSource() },
                            onClick = { showDeleteConfirm = true },
                            enabled = !uiState.isLoading,
                        ),
                    contentAlignment = Alignment.Center,
                ) {
                    // While loading, the label is replaced by a 24dp spinner inside the same 52dp
                    // box, so the layout does not shift.
                    if (uiState.isLoading) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(24.dp),
                            color = Color(0xFF9C9C9C),
                            strokeWidth = 2.dp,
                        )
                    } else {
                        Text(
                            text = "注销账号",
                            color = Color(0xFF9C9C9C),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Medium,
                        )
                    }
                }
                Spacer(modifier = Modifier.height(14.dp))
                // The registration line is also tappable without a ripple and opens its page
                // through the same onOpenLink callback as the agreement entries.
                Text(
                    text = "ICP 备案：沪ICP备2025136576号-14A",
                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.45f),
                    fontSize = 10.sp,
                    modifier = Modifier.clickable(
                        indication = null,
                        interactionSource = remember { MutableInteractionSource() },
                        onClick = { onOpenLink("ICP备案", "https://beian.miit.gov.cn/") },
                    ),
                )
            }
        }
    }
}
