package flowengine

import com.squareup.moshi.Json

/** The kind of a flow step (NamiFlowStep.type): where a flow enters and leaves, a branch, or a screen. */
enum class FlowStepType {
    @Json(name = "entry") ENTRY,
    @Json(name = "exit") EXIT,
    @Json(name = "branch") BRANCH,
    @Json(name = "screen") SCREEN,
}
