package display

/** The video the host supplies for the paywall's video components (NamiPaywallManager.setAppSuppliedVideoDetails). */
data class AppSuppliedVideoDetails(val url: String, val name: String?)
