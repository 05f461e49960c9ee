/*
 * Start and End events share developer labels; only Start also carries a screen name.
 */
package com.mirivan.ml

internal sealed class CoreContentEvent {
    abstract val developerLabels: List<String>

    data class Start(val screenName: String, override val developerLabels: List<String>) : CoreContentEvent()
    data class End(override val developerLabels: List<String>) : CoreContentEvent()
}
