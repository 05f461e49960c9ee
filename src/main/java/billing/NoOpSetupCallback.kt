/*
 * A setup callback that ignores all three arguments. retryConnect passes it.
 */
package billing

object NoOpSetupCallback : (Boolean, Int, Int) -> Unit {
    override operator fun invoke(unused: Boolean, unused2: Int, unused3: Int) {}
}
