/*
 * Writes persistent labels into the global comScore configuration for one publisher, either singly
 * or from a map.
 */
package analytics

import com.comscore.Analytics

object PersistentLabels {

  fun setPersistentLabel(publisherId: String, label: String, value: String) {
    Analytics.getConfiguration()
      .getPublisherConfiguration(publisherId)
      .setPersistentLabel(label, value)
  }

  fun setPersistentLabels(publisherId: String, labels: Map<String, String>) {
    Analytics.getConfiguration()
      .getPublisherConfiguration(publisherId)
      .run {
        // Inside run, this two-argument call resolves to the publisher configuration's method, not
        // this object's own three-argument one.
        labels.forEach { label ->
          setPersistentLabel(label.key, label.value)
        }
      }
  }

}
