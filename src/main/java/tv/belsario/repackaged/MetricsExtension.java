package tv.belsario.repackaged;

import tv.belsario.metrics.MetricsEvent;
import tv.belsario.metrics.MetricsProperties;

/** The outermost layer: sends the controller's failures as metrics events. */
public class MetricsExtension extends DeviceExtension {
    public MetricsExtension(ScreenDevice inner) {
        super(inner);
    }

    @Override
    public void reportFailure(MetricsProperties properties) {
        MetricsReporter.report(MetricsEvent.GENERIC_FAILURE, properties, device);
    }
}
