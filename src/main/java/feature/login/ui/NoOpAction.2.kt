package feature.login.ui

/** Default callback that does nothing. */
object NoOpAction : () -> Unit {
    /**
     * One shared instance serves every default, and calling it does nothing.
     */
    override fun invoke() {}
}
