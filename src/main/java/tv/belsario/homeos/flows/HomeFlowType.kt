package tv.belsario.homeos.flows

/** Flows the app can start in the SDK's UI. */
enum class HomeFlowType { CAST }
