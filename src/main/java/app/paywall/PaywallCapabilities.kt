package app.paywall

import app.entitlements.hasCapability
import analytics2.FontCache
import com.mirivan.api.model.paywall.InitialState
import com.mirivan.paywall.model.NamiComponentPaywall
import flow.paywall.model.Capability

// The state holds no capabilities of its own: they, and displaySingleGroup, are the template's of the paywall shown
// (FontCache.fontResource, which the paywall activity and NamiPaywallManager set).
private val shownTemplate get() = (FontCache.fontResource as? NamiComponentPaywall)?.template

/**
 * Returns whether the current paywall state explicitly reports support for one capability.
 */
fun InitialState.supportsCapability(capability: Capability): Boolean =
    shownTemplate?.hasCapability(capability) == true

/** Whether the paywall shown with this state displays a single product group at a time. */
val InitialState.displaySingleGroup: Boolean? get() = shownTemplate?.displaySingleGroup
