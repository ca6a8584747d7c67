package login

import app.auth.AuthRepository
import auth.AuthDataSource
import com.soltarex.somo.App
import com.soltarex.somo.basework.common.Result

/**
 * The nickname step's access to the account: [source] is the app's AuthDataSource, whose
 * NicknameOnboardingManager submits the nickname with its retry record.
 */
class NicknameRepository(val source: AuthDataSource) {

    /**
     * Submits the nickname through the onboarding manager (2 to 12 characters checked by the
     * screen, pending record kept for retry); the result carries the nickname the server saved.
     */
    suspend fun updateNickname(nickname: String): Result<String> =
        (source as AuthRepository).localCache.setNickname(nickname)
            // A record left for retry (a failed submit, history still pending) is retried by itself.
            .also { (source.context.applicationContext as App).restorePendingNickname() }
}
