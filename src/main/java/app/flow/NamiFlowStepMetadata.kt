/*
 * Holds an optional screen id and step name, both null by default.
 */
package app.flow

data class NamiFlowStepMetadata(
    val screenId: String? = null,
    val stepName: String? = null
)
