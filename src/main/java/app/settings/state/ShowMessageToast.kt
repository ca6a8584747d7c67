/*
 * Settings effect that carries one message string, with data-class equality.
 */
package app.settings.state

data class ShowMessageToast(val message: String) : SettingsEffect {
    // 文本形式与 ShowToast 一致
    override fun toString(): String = "ShowToast(message=$message)"
}
