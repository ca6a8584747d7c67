/*
 * Builds the settings screen: a top bar, an inline nickname editor, a scrollable list of settings
 * rows and a logout button pinned below the list. SettingsScreen reads state and one-shot events
 * from SettingsViewModel. It writes straight into the view model's _state and _events and launches
 * its suspend calls in the view model's scope. Nickname editing runs in a loop: tapping edit sets
 * isEditing, an effect seeds the local text field, and each keystroke is capped and mirrored back
 * into state. Confirming then trims and validates the text before saving. Events such as toasts
 * and logout completion are handled once and then cleared to null.
 */
package app.privacyscreen

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.widget.Toast
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import app.components.SettingsRow
import app.feedback.deviceInfo
import com.soltarex.somo.basework.common.ui.BlurDialog
import com.soltarex.somo.basework.common.ui.SomoGlassButton
import com.soltarex.somo.basework.common.ui.toast.LocalSomoToast
import com.soltarex.somo.basework.common.ui.toast.showCenterToast
import com.soltarex.somo.basework.common.utils.AppMarketManager
import com.soltarex.somo.feature.settings.R
import com.soltarex.somo.feature.settings.viewmodel.SettingsEvent
import com.soltarex.somo.feature.settings.viewmodel.SettingsViewModel
import kotlinx.coroutines.launch
import com.soltarex.somo.basework.common.R as CommonR

/**
 * 设置页面：支持昵称编辑、通用设置等常见操作。
 */
@Composable
fun SettingsScreen(
    onBack: () -> Unit,
    onGeneralSettings: () -> Unit,
    onAccountSecurity: () -> Unit,
    onLoggedOut: () -> Unit,
    viewModel: SettingsViewModel = hiltViewModel()
) {
    // state carries the nickname, the editing flags (isEditing, isSaving, isNicknameValid,
    // isNicknameLocked) and isLoggingOut, and drives every section below.
    val state by viewModel.state.collectAsStateWithLifecycle()
    // events holds at most one pending event. It is set to null after handling, so the same event
    // is not replayed on recomposition, and the next non-null value re-keys the effect below.
    val events by viewModel.events.collectAsStateWithLifecycle()
    val context = LocalContext.current
    val toastState = LocalSomoToast.current
    val focusManager = LocalFocusManager.current
    // Shared with NicknameSection's text field so that this screen can move keyboard focus into
    // the field once it has been placed.
    val editingFocusRequester = remember { FocusRequester() }
    val showLogoutConfirm = remember { mutableStateOf(false) }
    // Local copy of the text field's value, including cursor and selection. The view model only
    // stores the plain string in editingNickname, so the cursor position lives here.
    val editingText = remember { mutableStateOf(TextFieldValue("")) }
    // Becomes true only after the edit field reports its layout through onPlaced. Focus is
    // requested only after that point, when the requester is attached.
    val shouldAutoFocusEdit = remember { mutableStateOf(false) }

    // 处理 ViewModel 事件
    LaunchedEffect(events) {
        // Each handled branch resets _events to null. For LoggedOut this happens before
        // onLoggedOut, so navigating away leaves no stale event behind.
        when (val event = events) {
            is SettingsEvent.ShowToast -> {
                toastState.show(event.message)
                viewModel._events.value = null
            }
            is SettingsEvent.LoggedOut -> {
                viewModel._events.value = null
                onLoggedOut()
            }
            is SettingsEvent.Done -> {
                viewModel._events.value = null
            }
            else -> {
                // ignore
            }
        }
    }

    // 进入编辑态后，填入正在编辑的昵称，光标置于末尾
    LaunchedEffect(state.isEditing) {
        // Keyed only on isEditing, so the field is seeded once per edit session and not on every
        // keystroke. For example, entering edit mode with nickname "Alice" gives text "Alice" with
        // the cursor at offset 5.
        if (state.isEditing) {
            val nickname = state.editingNickname
            editingText.value = TextFieldValue(
                text = nickname,
                selection = TextRange(nickname.length)
            )
        } else {
            editingText.value = TextFieldValue("")
            // Resetting this on exit makes the next edit session wait again for the field's
            // placement before requesting focus.
            shouldAutoFocusEdit.value = false
        }
    }

    LaunchedEffect(shouldAutoFocusEdit.value, state.isEditing) {
        // Both keys are needed. Focus is requested only when the field has been placed and the
        // screen is still in edit mode.
        if (shouldAutoFocusEdit.value && state.isEditing) {
            try {
                // requestFocus can throw if the requester is not yet attached to a focusable node,
                // and a failed request is ignored here.
                editingFocusRequester.requestFocus()
            } catch (_: Throwable) {
            }
        }
    }

    // 确认退出登录对话框
    if (showLogoutConfirm.value) {
        // On confirm, isLoggingOut is set before performLogout is launched. Further confirm taps
        // therefore see the flag and do nothing, and LogoutButton shows a spinner and disables
        // itself. Completion arrives later as a LoggedOut event.
        BlurDialog(
            title = "退出登录",
            message = "确定要退出登录吗？",
            onConfirm = {
                if (!viewModel._state.value.isLoggingOut) {
                    viewModel._state.value = viewModel._state.value.copy(isLoggingOut = true)
                    viewModel.viewModelScope.launch {
                        viewModel.performLogout()
                    }
                }
            },
            onDismiss = { showLogoutConfirm.value = false },
            height = 156.dp
        )
    }

    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        // 背景图：占满全屏
        Image(
            painter = painterResource(id = CommonR.drawable.chat_new_bg),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )

        // 页面内容（铺满剩余空间）
        Column(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .padding(top = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The top bar sits outside the scrolling column, so it stays fixed while the list
            // scrolls.
            SettingsTopBar(onBack = onBack)

            // 可滚动的设置列表
            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                Spacer(modifier = Modifier.height(35.dp))

                // onEditClick reads the current nickname from userRepository, not from
                // state.nickname. It also computes validity up front, so the confirm icon shows
                // the right image as soon as editing starts.
                NicknameSection(
                    nickname = state.nickname,
                    isEditing = state.isEditing,
                    value = editingText.value,
                    isValid = state.isNicknameValid,
                    isSaving = state.isSaving,
                    focusRequester = editingFocusRequester,
                    onEditClick = {
                        val nickname = viewModel.userRepository.nickname
                        viewModel._state.value = viewModel._state.value.copy(
                            isEditing = true,
                            editingNickname = nickname,
                            isNicknameValid = SettingsViewModel.isValidNickname(nickname)
                        )
                    },
                    onValueChange = { newValue: TextFieldValue ->
                        val newNickname = newValue.text
                        val cappedValue = if (newNickname.length > 12) {
                            // Input is capped at 12 characters, counted as UTF-16 chars by
                            // String.length and take. For example, pasting a 15-character string
                            // leaves its first 12.
                            newNickname.take(12)
                        } else {
                            newNickname
                        }

                        editingText.value = if (cappedValue.length < newNickname.length) {
                            // When text was cut, the cursor is moved to the end of the capped
                            // text. The incoming selection could point past offset 12 and would no
                            // longer match the shortened string.
                            TextFieldValue(
                                text = cappedValue,
                                selection = TextRange(cappedValue.length)
                            )
                        } else {
                            // Input that was not cut keeps the original TextFieldValue, so the
                            // cursor position and any IME composition survive.
                            newValue
                        }

                        viewModel._state.value = viewModel._state.value.copy(
                            editingNickname = cappedValue,
                            isNicknameValid = SettingsViewModel.isValidNickname(cappedValue)
                        )
                    },
                    onDone = {
                        focusManager.clearFocus()

                        val st = viewModel._state.value
                        val newNickname = st.editingNickname.trim()

                        if (!SettingsViewModel.isValidNickname(newNickname)) {
                            // Validity is checked again on the trimmed text, because
                            // isNicknameValid was computed on the untrimmed string. For example, "
                            // Bo  " becomes "Bo" before the check. The toast goes through _events
                            // and is shown by the event effect above.
                            viewModel._events.value = SettingsEvent.ShowToast("昵称格式不正确")
                            return@NicknameSection
                        }
                        if (newNickname == viewModel.userRepository.nickname) {
                            // A nickname equal to the stored one leaves edit mode without calling
                            // the view model, so no save request is made.
                            viewModel._state.value = viewModel._state.value.copy(
                                isEditing = false,
                                editingNickname = "",
                                isSaving = false
                            )
                            return@NicknameSection
                        }

                        if (!st.isSaving) {
                            // isSaving is set before the launch so that a second Done or confirm
                            // tap during the save does nothing. It also swaps the confirm icon for
                            // a spinner.
                            viewModel._state.value = st.copy(isSaving = true)
                            viewModel.viewModelScope.launch {
                                viewModel.confirmNickname(newNickname)
                            }
                        }
                    },
                    showEditIcon = !state.isNicknameLocked,
                    onPlaced = {
                        if (!shouldAutoFocusEdit.value) {
                            // onGloballyPositioned fires on every layout pass. The guard writes
                            // the flag only once, which avoids extra state writes and effect
                            // restarts.
                            shouldAutoFocusEdit.value = true
                        }
                    }
                )

                Spacer(modifier = Modifier.height(0.dp))

                // 设置列表
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Each row hands navigation or an action to the callback passed into
                    // SettingsScreen.
                    SettingsRow(
                        title = "通用设置",
                        iconRes = R.drawable.set_general_settings,
                        onClick = onGeneralSettings
                    )

                    SettingsRow(
                        title = "账号与协议",
                        iconRes = R.drawable.set_account_security,
                        onClick = onAccountSecurity
                    )

                    SettingsRow(
                        title = "和开发者聊聊",
                        iconRes = R.drawable.set_chat_developer,
                        onClick = {
                            try {
                                // ACTION_SENDTO with a bare mailto: URI limits the chooser to apps
                                // that handle email. Recipient, subject and a body with device
                                // info come as extras.
                                val intent = Intent(Intent.ACTION_SENDTO).apply {
                                    data = Uri.parse("mailto:")
                                    putExtra(Intent.EXTRA_EMAIL, arrayOf("feedback@mail.example"))
                                    putExtra(Intent.EXTRA_SUBJECT, "Somo App 反馈")

                                    val deviceInfo = deviceInfo(context)
                                    putExtra(
                                        Intent.EXTRA_TEXT,
                                        "请在这里写下您的使用建议或遇到的问题\n\n$deviceInfo\n".trim()
                                    )
                                }
                                // startActivity throws when no app can handle the intent. The
                                // catch below then copies the feedback address to the clipboard.
                                context.startActivity(intent)
                            } catch (e: Exception) {
                                Log.e("SystemSettingsHelper", "无法打开邮件客户端，降级复制邮箱地址", e)
                                try {
                                    // Copying runs in its own try block, so a clipboard failure is
                                    // only logged and the toast still appears.
                                    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                                    val clip = ClipData.newPlainText("email", "feedback@mail.example")
                                    clipboard.setPrimaryClip(clip)
                                } catch (copyError: Exception) {
                                    Log.e("SystemSettingsHelper", "复制邮箱地址失败", copyError)
                                }
                                (context as? Activity)?.showCenterToast("邮箱已复制：feedback@mail.example")
                                    ?: Toast.makeText(context, "邮箱已复制：feedback@mail.example", Toast.LENGTH_SHORT).show()
                            }
                        }
                    )

                    // Rating and update checking both call the same openAppMarket on the shared
                    // AppMarketManager instance.
                    SettingsRow(
                        title = "应用评分",
                        iconRes = R.drawable.set_app_rating,
                        onClick = { AppMarketManager.getInstance().openAppMarket(context) }
                    )

                    // showDivider is false here, so this last row draws no separator below it.
                    SettingsRow(
                        title = "检查更新",
                        iconRes = R.drawable.set_check_update,
                        showDivider = false,
                        onClick = { AppMarketManager.getInstance().openAppMarket(context) }
                    )
                }

                // Leaves empty space after the last row, inside the scroll area.
                Spacer(modifier = Modifier.height(140.dp))
            }

            // Placed after the weighted scroll column, so it stays fixed at the bottom of the
            // screen and does not scroll.
            LogoutButton(
                isLoading = state.isLoggingOut,
                onClick = { showLogoutConfirm.value = true }
            )
        }
    }
}

/**
 * Shows a back button at the start and a title centered across the full width. The title is
 * aligned to the Box, not placed after the button, so the button's width does not shift it.
 */
@Composable
fun SettingsTopBar(onBack: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(44.dp)
    ) {
        SomoGlassButton(
            painter = painterResource(id = CommonR.drawable.bar_back),
            contentDescription = "返回",
            onClick = onBack,
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = 16.dp),
            iconSize = 24.dp
        )

        Text(
            text = "设置",
            modifier = Modifier.align(Alignment.Center),
            fontSize = 17.sp,
            fontWeight = FontWeight.SemiBold,
            color = MaterialTheme.colorScheme.onSurface
        )
    }
}

/**
 * Stacks a read-only nickname row and an edit field in one fixed-height box. AnimatedVisibility
 * crossfades between them based on isEditing, and the fixed height keeps the list below from
 * jumping on the switch. All decisions are made by the caller through the callbacks: the Done key
 * and the confirm icon both call onDone only while isValid is true.
 */
@Composable
fun NicknameSection(
    nickname: String,
    isEditing: Boolean,
    value: TextFieldValue,
    isValid: Boolean,
    isSaving: Boolean,
    focusRequester: FocusRequester,
    onEditClick: () -> Unit,
    onValueChange: (TextFieldValue) -> Unit,
    onDone: () -> Unit,
    showEditIcon: Boolean = true,
    onPlaced: () -> Unit = {}
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(95.dp),
        contentAlignment = Alignment.TopCenter
    ) {
        // 昵称显示
        AnimatedVisibility(
            visible = !isEditing,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            Row(
                modifier = Modifier.padding(top = 0.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Text(
                    text = nickname,
                    fontSize = 23.sp,
                    fontWeight = FontWeight.Medium,
                    color = MaterialTheme.colorScheme.onSurface,
                    textAlign = TextAlign.Center
                )

                // When showEditIcon is false, as for a locked nickname, nothing calls onEditClick,
                // so editing cannot start from this row.
                if (showEditIcon) {
                    Spacer(modifier = Modifier.width(7.dp))

                    Image(
                        painter = painterResource(id = R.drawable.set_edit_nickname),
                        contentDescription = "编辑昵称",
                        modifier = Modifier
                            .size(18.dp)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onClick = onEditClick
                            )
                    )
                }
            }
        }

        // 昵称编辑框（输入昵称）
        AnimatedVisibility(
            visible = isEditing,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            Row(
                modifier = Modifier
                    .width(223.dp)
                    .height(41.dp)
                    .clip(RoundedCornerShape(20.5.dp))
                    .background(Color(0xFFF5F5F5)),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // The IME Done action uses the same isValid gate as the confirm icon, so invalid
                // text cannot be submitted from the keyboard.
                val keyboardActions = KeyboardActions(onDone = { if (isValid) onDone() })

                // singleLine together with ImeAction.Done makes the keyboard show a Done key
                // instead of inserting newlines.
                BasicTextField(
                    value = value,
                    onValueChange = onValueChange,
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 20.dp, end = 15.dp)
                        .focusRequester(focusRequester)
                        .onGloballyPositioned { onPlaced() },
                    textStyle = TextStyle(
                        color = Color.Black,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium
                    ),
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                    keyboardActions = keyboardActions,
                    singleLine = true,
                    cursorBrush = SolidColor(MaterialTheme.colorScheme.primary)
                )

                // While saving, the spinner replaces the confirm icon. The icon's click handler is
                // gone during that time, so no second submit can start from it.
                if (isSaving) {
                    CircularProgressIndicator(
                        modifier = Modifier
                            .padding(end = 11.dp)
                            .size(18.dp),
                        strokeWidth = 2.dp
                    )
                } else {
                    // The icon image shows whether the current text is valid, and its click is
                    // ignored while the text is invalid.
                    Image(
                        painter = painterResource(
                            id = if (isValid) R.drawable.set_nick_complete else R.drawable.set_nick_edit
                        ),
                        contentDescription = "确认",
                        modifier = Modifier
                            .padding(end = 11.dp)
                            .size(18.dp)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onClick = { if (isValid) onDone() }
                            )
                    )
                }
            }
        }
    }
}

/**
 * Shows a full-width outlined logout button that turns into a spinner while logout is in progress.
 * The caller decides what a tap does; here it only opens the confirm dialog.
 */
@Composable
fun LogoutButton(
    isLoading: Boolean,
    onClick: () -> Unit
) {
    // navigationBarsPadding keeps the button above the system navigation bar, and the extra
    // padding sets its gap from the list and from the bottom edge.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .navigationBarsPadding()
            .padding(top = 34.dp, bottom = 42.dp),
        contentAlignment = Alignment.Center
    ) {
        // clickable is disabled while isLoading is true, so taps during logout neither open the
        // dialog again nor show a ripple, since indication is null.
        Box(
            modifier = Modifier
                .width(335.dp)
                .height(52.dp)
                .border(1.dp, Color(0xFF9C9C9C), RoundedCornerShape(26.dp))
                .clip(RoundedCornerShape(26.dp))
                .clickable(
                    enabled = !isLoading,
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onClick
                ),
            contentAlignment = Alignment.Center
        ) {
            // The spinner uses the border's grey and replaces the label for as long as isLoading
            // is true.
            if (isLoading) {
                CircularProgressIndicator(
                    modifier = Modifier.size(24.dp),
                    color = Color(0xFF9C9C9C),
                    strokeWidth = 2.dp
                )
            } else {
                Text(
                    text = "退出登录",
                    color = Color(0xFF9C9C9C),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium
                )
            }
        }
    }
}
