/*
 * Describes one flow step read from JSON, with a default for every field. Its actions map is
 * decoded lazily from rawActions into NamiFlowOn lists using the shared Moshi instance. The
 * paywall property resolves the step's screen key through NamiPaywallManager and keeps the first
 * non-null result.
 */
package com.mirivan.api.model.flow

import com.mirivan.Nami
import com.mirivan.paywall.NamiPaywall
import com.mirivan.paywall.NamiPaywallManager
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import flowengine.FlowStepType as StepType

@JsonClass(generateAdapter = true)
internal data class NamiFlowStep(
    val id: String = "",
    val name: String? = null,
    val screen: String? = null,
    val type: StepType = StepType.SCREEN,
    @Json(name = "actions")
    val rawActions: Map<String, Any>? = null,
    @Json(name = "branch_tags")
    val branchTags: List<String>? = null,
    @Json(name = "allow_back_to")
    var allowBackTo: Boolean = true,
    val analytics: NamiFlowAnalytics? = null,
) {
    /**
     * Marked transient so the memoised paywall stays out of serialization and lives only in
     * memory.
     */
    @Transient
    private var cachedPaywall: NamiPaywall? = null

    // Raw action values are either a single object or a list of objects
    val actions: Map<String, List<NamiFlowOn>> by lazy {
        rawActions?.mapValues { entry ->
            when (entry.value) {
                is Map<*, *> -> {
                    val adapter =
                        Nami.refs.moshi.value
                            .adapter(NamiFlowOn::class.java)
                            .nullSafe()
                            .lenient()
                    // The value is a Map here, so the null-safe adapter returns an object; in the
                    // list branch, a null element would make the !! throw.
                    val on = adapter.fromJsonValue(entry.value)!!
                    listOf<NamiFlowOn>(on)
                }

                is List<*> -> {
                    (entry.value as List<*>).map {
                        val adapter =
                            Nami.refs.moshi.value
                                .adapter(NamiFlowOn::class.java)
                                .nullSafe()
                                .lenient()
                        adapter.fromJsonValue(it)!!
                    }
                }

                else -> emptyList()
            }
        } ?: emptyMap()
    }

    val paywall: NamiPaywall?
        get() {
            // Steps without a screen key skip the lookup; a failed lookup is not cached, so it is
            // retried on each access.
            val key = this.screen ?: return null

            val existing = cachedPaywall
            if (existing != null) return existing

            val paywall = NamiPaywallManager.getPaywall(key) ?: return null
            cachedPaywall = paywall
            return paywall
        }
}
