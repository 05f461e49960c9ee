package tv.belsario.repackaged

import tv.belsario.metrics.MetricsEvent
import tv.belsario.metrics.MetricsProperties

/**
 * Registers itself with the wrapped device client when it is a [ChildAwareController]
 * and reports failures as [MetricsEvent.GENERIC_FAILURE] metrics events.
 */
class MetricsDeviceClient(deviceClientExtension: ScreenDevice, val deviceClient: ScreenDevice) : DeviceExtension(deviceClientExtension), AppState {

    init {
        // Registration happens during construction, and only when the wrapped client is a
        // ChildAwareController.
        if (deviceClient is ChildAwareController) {
            deviceClient.setChild(this)
        }
    }

    override fun reportFailure(properties: MetricsProperties) {
        // The failure is attributed to the wrapped client's device.
        MetricsReporter.report(MetricsEvent.GENERIC_FAILURE, properties, deviceClient.device)
    }
}
