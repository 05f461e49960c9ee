package paywall2

/**
 * A shared no-argument callback that does nothing when invoked.
 */
internal object NoOpAction : Function0<Unit> {
    override fun invoke() {
        // do nothing
    }
}
