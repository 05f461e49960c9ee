package tv.belsario.homeos.flows

/** Where a flow starts. */
enum class HomeFlowState { START, SELECT_DEVICE }
