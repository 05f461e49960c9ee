package tv.belsario.metrics

import tv.belsario.api.BelsarioContext
import tv.belsario.metrics.internal.SenderMetricsImpl

/**
 * The sender's metrics, made on first use with the SDK's context.
 */
object BelsarioMetricsProvider {
    val belsarioMetrics: IMetrics by lazy { SenderMetricsImpl(BelsarioContext.getInstance().context) }
}
