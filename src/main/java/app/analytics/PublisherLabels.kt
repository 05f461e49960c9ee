/*
 * Writes persistent labels into the comScore configuration of one publisher, either a single label
 * or a whole map at a time.
 */
package app.analytics

import com.comscore.Analytics

internal object PublisherLabels {
    internal fun setPublisherLabel(publisherId: String, label: String, value: String) {
        Analytics.getConfiguration()
            .getPublisherConfiguration(publisherId)
            .setPersistentLabel(label, value)
    }

    internal fun setPublisherLabels(publisherId: String, labels: Map<*, *>) {
        val publisherConfiguration =
            Analytics.getConfiguration().getPublisherConfiguration(publisherId)

        // Each key and value is cast to String; a non-String entry throws ClassCastException after
        // the earlier entries are already set.
        for (entry in labels) {
            publisherConfiguration.setPersistentLabel(entry.key as String, entry.value as String)
        }
    }
}
