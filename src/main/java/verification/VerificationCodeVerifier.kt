package verification

import auth.AuthDataSource

/**
 * The SMS code step of the login: holds the auth API the SMS login view model sends and checks
 * codes through. flags is the option mask the DI graph passes.
 */
class VerificationCodeVerifier(val api: AuthDataSource, val flags: Int = 0)
