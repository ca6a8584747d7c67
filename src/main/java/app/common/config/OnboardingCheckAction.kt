/*
 * Packs one of three deferred calls into a no-argument function object. Each public constructor
 * fixes a variant code and stores its arguments in untyped fields. invoke switches on that code
 * and casts the fields back, so each field must hold the type its variant expects.
 */
package app.common.config

import app.whitenoise3.OnboardingStartTask
import app.whitenoise3.WhiteNoiseOnboardingPlayer

class OnboardingCheckAction private constructor(
    private val variant: Int,
    private val repository: Any?,
    private val accountName: String,
    private val payload: Any?,
) : () -> Any? {

    /**
     * Constructors 0 and 1 take the same types and differ only in whether accountName or
     * repository comes first.
     */
    constructor(
        accountName: String,
        repository: MindfulnessRepository,
        payload: String,
    ) : this(
        variant = 0,
        repository = repository,
        accountName = accountName,
        payload = payload,
    )

    constructor(
        repository: MindfulnessRepository,
        accountName: String,
        payload: String,
    ) : this(
        variant = 1,
        repository = repository,
        accountName = accountName,
        payload = payload,
    )

    constructor(
        accountName: String,
        payload: WhiteNoiseOnboardingPlayer,
        repository: () -> Any?,
    ) : this(
        variant = 2,
        repository = repository,
        accountName = accountName,
        payload = payload,
    )

    override fun invoke(): Any? = when (variant) {
        0 -> {
            MindfulnessRepository.checkComponentAccount(repository as MindfulnessRepository, accountName, payload as String)
            // Variant 0 discards the check's result and yields Unit, while variant 1 returns
            // whatever checkAccount returns.
            Unit
        }

        1 -> MindfulnessRepository.checkAccount(repository as MindfulnessRepository, accountName, payload as String)
        else -> OnboardingStartTask.current(
            accountName,
            payload as WhiteNoiseOnboardingPlayer,
            repository as () -> Any?,
        )
    }
}
