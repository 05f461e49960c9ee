/*
 * Describes entering (Start, which carries a screen name) or leaving (End) a core-content span
 * identified by its developer labels.
 */
package com.mirivan.ml

sealed class CoreContent {
    abstract val developerLabels: List<String>

    data class End(
        override val developerLabels: List<String>
    ) : CoreContent()
    data class Start(
        val screenName: String,
        override val developerLabels: List<String>
    ) : CoreContent()
}
