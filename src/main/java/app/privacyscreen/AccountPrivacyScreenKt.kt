/*
 * Builds the account-and-agreements settings screen: a header with a back button, a scrolling list
 * of agreement links, and a bottom area with a delete-account button and a registration notice.
 * State and one-shot events come from AccountPrivacyViewModel as lifecycle-aware state, and a
 * local flag controls the confirmation dialog. Confirming the dialog sets the view model's
 * isDeletingAccount flag and then launches deleteAccount in the view model's scope. The button and
 * its spinner follow that flag. Toast and back-navigation events are handled once and then cleared
 * back to null in the view model.
 */
package app.privacyscreen

import androidx.compose.foundation.Image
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
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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
import androidx.lifecycle.viewModelScope
import components.SettingsRow
import privacy.AccountPrivacyEvent
import privacy.deleteAccount
import com.soltarex.somo.basework.common.R
import com.soltarex.somo.basework.common.font.SomoFont
import com.soltarex.somo.basework.common.font.getFont
import com.soltarex.somo.basework.common.ui.BlurDialog
import com.soltarex.somo.basework.common.ui.SomoGlassButton
import com.soltarex.somo.basework.common.ui.toast.LocalSomoToast
import com.soltarex.somo.feature.settings.viewmodel.AccountPrivacyViewModel
import kotlinx.coroutines.launch

/**
 * Navigation stays with the caller: onBack for the header button, onOpenLink(url, title) for every
 * link, and onAccountDeleted once the view model emits NavigateBack.
 */
@Composable
fun AccountPrivacyScreen(
    onBack: () -> Unit,
    onOpenLink: (String, String) -> Unit,
    onAccountDeleted: () -> Unit,
    model: AccountPrivacyViewModel = hiltViewModel(),
) {
    val uiState by model.state.collectAsStateWithLifecycle()
    // Events arrive as nullable state rather than a stream, so each one stays current until it is
    // set back to null.
    val eventState by model.events.collectAsStateWithLifecycle()
    val context = LocalContext.current
    val toast = LocalSomoToast.current
    val showDeleteDialog = remember { mutableStateOf(false) }
    // Remembered without keys, the link list keeps its order across recompositions, which the
    // per-row remember calls below rely on.
    val linkItems = remember {
        listOf(
            Pair("用户协议", "https://docs.example/user-policy.html"),
            Pair("隐私政策", "https://docs.example/privacy-policy.html"),
            Pair("儿童/青少年信息保护规则", "https://docs.example/child-policy.html"),
            Pair("个人信息清单", "https://docs.example/collection.html"),
            Pair("第三方信息共享清单", "https://docs.example/threepart.html"),
        )
    }

    // Keyed on the event value, so the effect restarts whenever a new event arrives. Resetting the
    // value to null restarts it once more, and that run matches neither branch and does nothing.
    LaunchedEffect(key1 = eventState) {
        val event = eventState
        if (event is AccountPrivacyEvent.ShowToast) {
            toast.show(event.message)
            // Without clearing, the same toast would show again the next time the effect restarts
            // with this value.
            model.mutableEvents.value = null
        } else if (event is AccountPrivacyEvent.NavigateBack) {
            // The event is cleared before the callback, so it is no longer pending when navigation
            // takes this screen away.
            model.mutableEvents.value = null
            onAccountDeleted()
        }
    }

    // Reading the MutableState here subscribes this composition to it, so toggling the flag adds
    // or removes the dialog.
    if (readFlag(showDeleteDialog)) {
        // The font is resolved once per Context instead of on every recomposition while the dialog
        // is shown.
        val dialogFontFamily = remember(context) {
            FontFamily(getFont(context, SomoFont.PING_FANG_SC_REGULAR))
        }
        BlurDialog(
            title = "注销账号",
            content = "注销后将无法恢复，确定要注销账号吗？",
            onConfirmBtnClick = {
                // Start deletion only once; the flag also disables the delete button.
                val uiStateFlow = model.mutableState
                if (!uiStateFlow.value.isDeletingAccount) {
                    // The flag is set before the coroutine starts, so a second confirm tap sees
                    // true and skips the launch.
                    uiStateFlow.value = uiStateFlow.value.copy(isDeletingAccount = true)
                    // viewModelScope is tied to the view model's lifetime, not this composable's,
                    // so the deletion keeps running if the screen leaves composition.
                    model.viewModelScope.launch {
                        deleteAccount(model)
                    }
                }
            },
            onDismiss = remember(showDeleteDialog) {
                {
                    // Dismissing only hides the dialog; it does not touch the deletion flag.
                    showDeleteDialog.value = false
                }
            },
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = dialogFontFamily
        )
    }
    // The Box stacks the cropped full-screen background under the content column.
    Box(modifier = Modifier.fillMaxSize()) {
        Image(
            painter = painterResource(id = R.drawable.chat_new_bg),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )
        // Content starts below the status bar plus 16dp, then splits into the header, the
        // scrolling list and the bottom section.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .padding(top = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The 44dp header centres the title over the whole width, independent of the back
            // button on the left edge.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(44.dp),
            ) {
                SomoGlassButton(
                    icon = painterResource(id = R.drawable.bar_back),
                    contentDescription = "返回",
                    onClick = onBack,
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .padding(start = 16.dp),
                    iconSize = 24.dp,
                    tint = null,
                )
                Text(
                    text = "账号与协议",
                    modifier = Modifier.align(Alignment.Center),
                    color = MaterialTheme.colorScheme.onSurface,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.SemiBold,
                )
            }
            // weight(1f) gives the list all the height left between the header and the bottom
            // section, and only this part scrolls.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Spacer(modifier = Modifier.height(39.dp))
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Each row's click lambda is remembered by its position in the loop, keyed on
                    // callback, url and title, so rows keep the same lambda across recompositions.
                    for ((title, url) in linkItems) {
                        SettingsRow(
                            title = title,
                            showDivider = false,
                            onClick = remember(onOpenLink, url, title) {
                                {
                                    onOpenLink(url, title)
                                }
                            },
                        )
                    }
                }
                // Adds 140dp (100 + 40) of empty scrollable space after the last link row.
                Spacer(modifier = Modifier.height(100.dp + 40.dp))
            }
            // This section is outside the scroll area, so it stays fixed at the bottom above the
            // navigation bar, with 42dp extra below it.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .navigationBarsPadding()
                    .padding(bottom = 42.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                val deleteInteractionSource = remember { MutableInteractionSource() }
                // The 26dp corner radius is half of the 52dp height, which gives the 335dp button
                // fully rounded ends. Clicks are disabled while isDeletingAccount is true, and
                // indication = null removes the ripple.
                Box(
                    modifier = Modifier
                        .padding(top = 34.dp)
                        .width(335.dp)
                        .height(52.dp)
                        .border(1.dp, Color(0xFF9C9C9C), RoundedCornerShape(26.dp))
                        .clip(RoundedCornerShape(26.dp))
                        .clickable(
                            interactionSource = deleteInteractionSource,
                            indication = null,
                            enabled = !uiState.isDeletingAccount,
                            onClick = remember(showDeleteDialog) {
                                {
                                    showDeleteDialog.value = true
                                }
                            },
                        ),
                    contentAlignment = Alignment.Center,
                ) {
                    // The same flag that disables the button replaces its label with a 24dp
                    // spinner until the view model state changes.
                    if (uiState.isDeletingAccount) {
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
                val icpInteractionSource = remember { MutableInteractionSource() }
                // This notice is clickable without a ripple and opens the public registration
                // lookup through onOpenLink, the same as the list rows.
                Text(
                    text = "ICP 备案：沪ICP备2025136576号-14A",
                    modifier = Modifier.clickable(
                        interactionSource = icpInteractionSource,
                        indication = null,
                        onClick = remember(onOpenLink) {
                            {
                                onOpenLink("https://beian.miit.gov.cn/#/Integrated/index", "ICP 备案")
                            }
                        },
                    ),
                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.45f),
                    fontSize = 10.sp,
                )
            }
        }
    }
}

/**
 * Returns the current value; called during composition, the read subscribes the caller to changes
 * of the state.
 */
fun readFlag(state: MutableState<Boolean>): Boolean = state.value
