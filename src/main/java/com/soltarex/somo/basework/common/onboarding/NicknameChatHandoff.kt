/*
 * Captured bubbles, logo and background passed between screens through NicknameChatHandoffStore,
 * tagged with the account they belong to.
 */
package com.soltarex.somo.basework.common.onboarding

internal data class NicknameChatHandoff(
    val bubbles: List<NicknameVisualElement>,
    val logo: NicknameVisualElement,
    val backgroundResource: Int,
    val viewportWidth: Int,
    val accountId: String = ""
)
