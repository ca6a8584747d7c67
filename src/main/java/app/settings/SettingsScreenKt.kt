/*
 * Renders the settings page: a fixed top bar, a scrolling middle with the nickname block and seven
 * list entries, and a logout button pinned at the bottom. SettingsScreen collects uiState and
 * event from SettingsViewModel with lifecycle awareness, turns each new event into a toast or into
 * the onLogoutSuccess callback, and forwards every user action back to the view model or to a
 * navigation lambda. Nickname editing uses three pieces of state together: the view model's
 * isEditingNickname flag, a local TextFieldValue, and a local flag that is set once the input
 * field is positioned. Focus is requested only when editing is on and that flag is set, and only
 * after one frame has passed. Logout is a two-step action: the button opens a confirmation dialog,
 * the dialog calls model.logout, and navigation happens only when the NavigateToLogin event
 * arrives.
 */
package app.settings

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.settings.state.SettingsEffect
import app.ui.component.CommonSettingItem
import com.soltarex.somo.basework.common.R
import com.soltarex.somo.basework.common.track.uba.TrackUbaPage
import com.soltarex.somo.basework.common.ui.SomoGlassButton
import com.soltarex.somo.basework.common.ui.BlurDialog
import com.soltarex.somo.basework.common.ui.toast.LocalSomoToast
import com.soltarex.somo.feature.settings.R.drawable
import com.soltarex.somo.feature.settings.viewmodel.SettingsViewModel

/**
 * 设置页：昵称编辑、功能列表与底部退出登录按钮。
 */
@Composable
fun SettingsScreen(
    onBack: () -> Unit,
    onWhiteNoise: () -> Unit,
    onWidget: () -> Unit,
    onGeneralSettings: () -> Unit,
    onAccountSecurity: () -> Unit,
    onLogoutSuccess: () -> Unit,
    model: SettingsViewModel = hiltViewModel(),
) {
    // 收集 ViewModel 状态
    val state = model.uiState.collectAsStateWithLifecycle()
    // The event is read as state and used as the key of the effect below, so its handler runs once
    // for each distinct value. A value equal to the current one causes no recomposition and does
    // not restart the effect, so it does not show a second toast.
    val effect = model.event.collectAsStateWithLifecycle()
    val context = LocalContext.current
    val toaster = LocalSomoToast.current
    val uiFocusManager = LocalFocusManager.current
    // Remembered so that the requester attached inside nicknameField and the one focused in the
    // effect below are the same instance across recompositions.
    val nicknameFocusRequester = remember { FocusRequester() }
    // Set to true only by the logout button and set back to false only by the dialog's onDismiss.
    // Confirming calls model.logout without touching this flag.
    val showLogoutDialog = remember { mutableStateOf(false) }
    // Kept locally as a TextFieldValue so that cursor and selection survive recomposition. The
    // view model receives only the plain text through updateNicknameInput.
    val nicknameText = remember { mutableStateOf(TextFieldValue(text = "")) }
    // Becomes true when the edit field reports onPositioned, and is reset when editing ends. It
    // gates the focus request, so focus is never asked for before the field has been laid out.
    val nicknameFieldVisible = remember { mutableStateOf(false) }

    // Registers page view, page end and impression tracking for this screen. The point ids are
    // passed through unchanged.
    TrackUbaPage(
        pageName = "settings_page",
        moduleName = "main_settings_page",
        pageViewPointId = 115543,
        pageEndPointId = 115544,
        impressionPointId = 115567,
    )

    // 监听一次性副作用
    LaunchedEffect(key1 = effect.value) {
        // Unknown or absent events fall into the else branch and do nothing.
        when (val e = effect.value) {
            is SettingsEffect.ShowToast -> {
                toaster.show(message = e.message)
            }

            SettingsEffect.NavigateToLogin -> {
                onLogoutSuccess()
            }

            else -> Unit
        }
    }

    // 编辑状态变化时重置输入内容；退出编辑时重置输入框可见标记。
    LaunchedEffect(key1 = state.value.isEditingNickname) {
        // Runs on entering and on leaving edit mode, and reseeds the field from nicknameInput each
        // time. TextFieldValue's default selection is at offset 0, so an input of "Ann" shows
        // "Ann" with the cursor before the "A".
        nicknameText.value = TextFieldValue(text = state.value.nicknameInput)
        if (!state.value.isEditingNickname) {
            // Clearing the flag means the next edit session waits for a fresh onPositioned before
            // it focuses, instead of reusing the old value.
            nicknameFieldVisible.value = false
        }
    }

    // 当编辑输入框出现时，延一帧再请求焦点，确保键盘弹出。
    LaunchedEffect(key1 = nicknameFieldVisible.value, key2 = state.value.isEditingNickname) {
        // Keyed on both values, so the effect restarts when either one changes. Repeated
        // onPositioned calls write true over true, which changes nothing and does not restart it.
        if (state.value.isEditingNickname && nicknameFieldVisible.value) {
            // Suspends until the next frame, so requestFocus runs after the newly shown field has
            // been composed and attached to its requester.
            withFrameNanos { }
            nicknameFocusRequester.requestFocus()
        }
    }

    // The dialog only starts logout. Leaving this screen depends on the view model later emitting
    // NavigateToLogin, which the effect above turns into onLogoutSuccess.
    if (showLogoutDialog.value) {
        // 玻璃拟态弹窗，提供二次确认
        BlurDialog(
            title = "退出登录",
            message = "确定要退出登录吗？",
            onConfirm = { model.logout() },
            onDismiss = { showLogoutDialog.value = false },
            height = 156.dp,
        )
    }

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        // 全屏背景图
        androidx.compose.foundation.Image(
            painter = painterResource(R.drawable.chat_new_bg),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )

        // Three vertical zones: the top bar keeps its own height, the middle column takes all
        // remaining space through weight 1f and scrolls, and LogoutButton sits below it, so it
        // stays visible however long the list is.
        androidx.compose.foundation.layout.Column(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .padding(top = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // 顶部导航栏
            SettingsTopBar(onBack = onBack)

            // 顶部区域：昵称
            androidx.compose.foundation.layout.Column(
                modifier = Modifier
                    .weight(weight = 1f)
                    .verticalScroll(state = rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Spacer(modifier = Modifier.height(height = 35.dp))

                // Edit mode starts only through the view model, and this screen reacts to the
                // resulting state change. onConfirm clears focus with force = true before saving,
                // so focus is dropped even if the field would keep it. The edit pencil is hidden
                // while isSensitivePeriod is true.
                NicknameSection(
                    nickname = state.value.nickname,
                    isEditing = state.value.isEditingNickname,
                    value = nicknameText.value,
                    isNicknameValid = state.value.isNicknameValid,
                    isUpdatingNickname = state.value.isUpdatingNickname,
                    focusRequester = nicknameFocusRequester,
                    onEditClick = { model.startEditNickname() },
                    onValueChange = { newValue ->
                        nicknameText.value = newValue
                        model.updateNicknameInput(newValue = newValue.text)
                    },
                    onConfirm = {
                        uiFocusManager.clearFocus(force = true)
                        model.saveNickname()
                    },
                    showEditIcon = !state.value.isSensitivePeriod,
                    onPositioned = {
                        nicknameFieldVisible.value = true
                    },
                )
                Spacer(modifier = Modifier.height(height = 0.dp))

                // 列表项：白噪音助眠、小组件、通用设置、账号与协议、和开发者聊聊、应用评分、检查更新
                androidx.compose.foundation.layout.Column(
                    modifier = Modifier
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The first four entries only call navigation lambdas supplied by the caller.
                    // The screen keeps no state for them.
                    CommonSettingItem(
                        title = "白噪音助眠",
                        icon = drawable.set_white_noise,
                        color = null,
                        onClick = { onWhiteNoise() },
                    )

                    CommonSettingItem(
                        title = "小组件",
                        icon = drawable.set_widget,
                        color = null,
                        onClick = { onWidget() },
                    )

                    CommonSettingItem(
                        title = "通用设置",
                        icon = drawable.set_general_settings,
                        color = null,
                        onClick = { onGeneralSettings() },
                    )

                    CommonSettingItem(
                        title = "账号与协议",
                        icon = drawable.set_account_security,
                        color = null,
                        onClick = { onAccountSecurity() },
                    )

                    // This entry and the two after it call helper functions with the LocalContext
                    // captured at the top of SettingsScreen, rather than a navigation callback.
                    CommonSettingItem(
                        title = "和开发者聊聊",
                        icon = drawable.set_chat_developer,
                        color = null,
                        onClick = { chatWithDeveloper(context) },
                    )

                    CommonSettingItem(
                        title = "应用评分",
                        icon = drawable.set_app_rating,
                        color = null,
                        onClick = { rateApp(context) },
                    )

                    CommonSettingItem(
                        title = "检查更新",
                        icon = drawable.set_check_update,
                        color = null,
                        onClick = { robustCheckUpdateFlow(context) },
                    )


                }

                // Adds 140dp of empty scroll room after the last list entry inside the scrolling
                // column. The logout button lies outside this column and is not affected.
                Spacer(modifier = Modifier.height(height = 140.dp))
            }
            // 底部固定退出登录按钮
            LogoutButton(
                isLoading = state.value.isLoggingOut,
                onClick = { showLogoutDialog.value = true },
            )

        }
    }
}

/**
 * 底部固定的退出登录按钮
 *
 * 行为：
 * - 灰色描边胶囊按钮；
 * - 宽度 335dp、高度 52dp，距按钮上边 34dp，距离页面底部 42dp；
 * - 加载中显示进度圈并禁用点击。
 */
@Composable
fun LogoutButton(
    isLoading: Boolean,
    onClick: () -> Unit,
) {
    // navigationBarsPadding comes before padding, so the 42dp bottom gap is measured from the top
    // of the system navigation bar inset, not from the screen edge.
    androidx.compose.foundation.layout.Box(
        modifier = Modifier
            .fillMaxWidth()
            .navigationBarsPadding()  //确保处于系统导航栏之上
            //上下边距
            .padding(top = 34.dp, bottom = 42.dp),
        contentAlignment = Alignment.Center,
    ) {

        // A dedicated interaction source combined with indication = null below means a press shows
        // no ripple or highlight.
        val interaction = remember { androidx.compose.foundation.interaction.MutableInteractionSource() }
        // The corner radius of 26dp is half of the 52dp height, so both ends form full
        // semicircles. The border is drawn before clip, and clickable comes after clip, so the
        // touch area is the same rounded 335 by 52 shape.
        androidx.compose.foundation.layout.Box(
            modifier = Modifier
                .width(335.dp)
                .height(52.dp)
                .border(width = 1.dp, color = Color(4288453788), shape = RoundedCornerShape(26.dp))
                .clip(shape = RoundedCornerShape(26.dp))
                .clickable(
                    interactionSource = interaction,
                    indication = null,
                    enabled = !isLoading,
                    onClick = onClick,
                ),
            contentAlignment = Alignment.Center,
        ) {
            // While logout is running, the label is swapped for a 24dp spinner and clickable is
            // disabled, so the confirmation dialog cannot be reopened during the request.
            if (isLoading) {
                androidx.compose.material3.CircularProgressIndicator(
                    modifier = Modifier.size(24.dp),
                    color = Color(4288453788),
                    strokeWidth = 2.dp,
                )
            } else {
                androidx.compose.material3.Text(
                    text = "退出登录",
                    color = Color(4288453788),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.W500,
                )
            }
        }

    }
}

/**
 * 顶部导航栏：仅左上角返回与居中标题
 */
@Composable
fun SettingsTopBar(onBack: () -> Unit) {
    // The box is fixed at 44dp tall, and both children are aligned inside it: the back button at
    // the start edge, the title at the center.
    androidx.compose.foundation.layout.Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(height = 44.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        // 返回按钮：左侧 16dp 间距
        SomoGlassButton(
            painter = painterResource(R.drawable.bar_back),
            contentDescription = "返回",
            onClick = onBack,
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = 16.dp),
            iconSize = 24.dp,
            iconTint = null,
        )

        // Centered on the full width of the box rather than on the space left by the back button,
        // so the title stays at the screen's horizontal middle.
        androidx.compose.material3.Text(
            text = "设置",
            modifier = Modifier.align(Alignment.Center),
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 17.sp,
            fontWeight = FontWeight.W600,
        )
    }
}

/**
 * 昵称区域：
 * - 未编辑：显示昵称文本（可能带编辑笔按钮）；
 * - 编辑中：显示昵称输入框。
 */
@Composable
fun NicknameSection(
    nickname: String,
    isEditing: Boolean,
    value: androidx.compose.ui.text.input.TextFieldValue,
    isNicknameValid: Boolean,
    isUpdatingNickname: Boolean,
    focusRequester: androidx.compose.ui.focus.FocusRequester,
    onEditClick: () -> Unit,
    onValueChange: (androidx.compose.ui.text.input.TextFieldValue) -> Unit,
    onConfirm: () -> Unit,
    showEditIcon: Boolean,
    onPositioned: () -> Unit,
) {
    // Fixed at 95dp, so swapping the label for the field does not move the list below. Both
    // AnimatedVisibility blocks share this box and overlap while one fades out and the other fades
    // in.
    androidx.compose.foundation.layout.Box(
        modifier = Modifier
            .fillMaxWidth()
            // 固定昵称区高度
            .height(height = 95.dp),
        contentAlignment = Alignment.TopCenter,
    ) {
        // 昵称文本（支持右侧编辑笔）
        androidx.compose.animation.AnimatedVisibility(
            visible = !isEditing,
            enter = androidx.compose.animation.fadeIn(),
            exit = androidx.compose.animation.fadeOut(),
        ) {
            // Shown only while not editing. The edit pencil's visibility and tap are passed
            // straight through from SettingsScreen.
            nicknameLabel(
                text = nickname,
                showEditIcon = showEditIcon,
                onEditClick = onEditClick,
            )
        }

        // 编辑态输入框
        androidx.compose.animation.AnimatedVisibility(
            visible = isEditing,
            enter = androidx.compose.animation.fadeIn(),
            exit = androidx.compose.animation.fadeOut(),
        ) {
            // Shown only while editing. onPositioned is what sets nicknameFieldVisible in
            // SettingsScreen, and the focus effect waits for it. isLoading is taken from
            // isUpdatingNickname.
            nicknameField(
                isEditing = isNicknameValid,
                onConfirm = onConfirm,
                focusRequester = focusRequester,
                onPositioned = onPositioned,
                value = value,
                onValueChange = onValueChange,
                isLoading = isUpdatingNickname,
            )
        }
    }
}
