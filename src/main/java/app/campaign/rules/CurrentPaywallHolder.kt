/*
 * Keeps the id of the paywall currently in use in process-wide memory, replaced or cleared
 * internally.
 */
package app.campaign.rules

object CurrentPaywallHolder {

    private var currentPaywallId: String? = null

    val currentId: String?
        get() = currentPaywallId

    internal fun clear() {
        currentPaywallId = null
    }

    internal fun setCurrentId(id: String) {
        currentPaywallId = id
    }
}
