package app.settings

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.input.TextFieldValue

/** The nickname as text with its edit pencil (NicknameLabel), inside NicknameSection's fade. */
@Composable
internal fun AnimatedVisibilityScope.nicknameLabel(
    text: String,
    showEditIcon: Boolean,
    onEditClick: () -> Unit,
) {
    NicknameLabel(text, showEditIcon, onEditClick).invoke(this)
}

/** The nickname input pill with its confirm action (NicknameField). */
@Composable
internal fun AnimatedVisibilityScope.nicknameField(
    isEditing: Boolean,
    onConfirm: () -> Unit,
    focusRequester: FocusRequester,
    onPositioned: () -> Unit,
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    isLoading: Boolean,
) {
    NicknameField(isEditing, onConfirm, focusRequester, onPositioned, value, onValueChange, isLoading).invoke(this)
}
