package app.postcard

import android.view.View

/** Live 明信片撰写面板的回调，由 ConversationActivity 注入。 */
interface ComposerDelegate {
    fun onCloseClick()

    fun onAddTemplateClick(anchor: View)
}
