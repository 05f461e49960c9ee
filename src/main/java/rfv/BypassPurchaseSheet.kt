package rfv

/**
 * The SDK's own engagement metrics beside the host's core content and actions ("CoreContent",
 * "CoreUserAction"): the app session and paywall views, each with its metric name and labels.
 */
internal enum class BypassPurchaseSheet(val metricName: String, val developerLabels: List<String>) {
    SESSION("Session", emptyList()),
    PAYWALL("Paywall", emptyList()),
}
