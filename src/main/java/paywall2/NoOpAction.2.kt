package paywall2

/**
 * A single shared object that any no-argument callback parameter can take.
 */
private object NoOpAction : () -> Unit {
  /**
   * Calling it has no effect, so it is safe to call repeatedly.
   */
  override fun invoke() {
    /* NO-OP */ }
}
