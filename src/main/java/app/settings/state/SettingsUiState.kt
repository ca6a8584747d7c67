package app.settings.state

/**
 * 设置页面 UI 状态。
 *
 * @property nickname 当前昵称
 * @property isEditingNickname 是否正在编辑昵称
 * @property nicknameInput 用户正在输入的新昵称
 * @property isNicknameValid 输入的昵称是否有效
 * @property isUpdatingNickname 是否正在更新昵称
 * @property isLoggingOut 是否正在退出登录
 * @property appVersion 应用版本
 * @property isSensitivePeriod 是否处于敏感期
 */
data class SettingsUiState(
    val nickname: String,
    val isEditingNickname: Boolean,
    val nicknameInput: String,
    val isNicknameValid: Boolean,
    val isUpdatingNickname: Boolean,
    val isLoggingOut: Boolean,
    val appVersion: String = "",
    val isSensitivePeriod: Boolean,
)
