package tv.belsario.homeos.flows

/**
 * Starts the SDK's UI flows.
 */
abstract class HomeFlows {
    abstract fun startFlow(type: HomeFlowType, state: HomeFlowState, options: HomeFlowOptions)
}
