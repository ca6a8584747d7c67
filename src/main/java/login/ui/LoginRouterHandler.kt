package login.ui

import com.soltarex.somo.basework.common.SessionManager
import com.soltarex.somo.basework.common.onboarding.NicknameChatHandoff
import com.soltarex.somo.feature.login.viewmodel.LoginRouterViewModel

// Finishes the nickname registration and forwards the handoff tagged with the current user id
fun LoginRouterHandler(
    loginViewModel: LoginRouterViewModel,
    onResult: (handoff: NicknameChatHandoff?) -> Unit
): (NicknameChatHandoff?) -> Unit = { handoff ->
    val sessionManager: SessionManager = loginViewModel.sessionManager
    val userId = sessionManager.userId
    sessionManager.finishRegistrationNickname()
    onResult(handoff?.copy(userId = userId))
}
