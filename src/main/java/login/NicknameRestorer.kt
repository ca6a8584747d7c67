package login

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Job

/**
 * The running restore of a pending registration nickname (NicknameOnboardingManager's retry) and
 * the account it runs for; App cancels and clears both on logout.
 */
@Singleton
class NicknameRestorer @Inject constructor() {
    var job: Job? = null
    var pendingUserId: String? = null
}
