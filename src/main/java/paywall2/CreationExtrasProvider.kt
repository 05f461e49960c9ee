/*
 * Supplies ViewModel creation extras on demand, preferring the optional provider's result over the
 * activity's default extras.
 */
package paywall2

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(
    private val provider: (() -> CreationExtras?)?,
    private val activity: ComponentActivity,
) : Function0<androidx.lifecycle.viewmodel.CreationExtras> {
    /**
     * Falls back to the defaults when the provider is absent or itself returns null.
     */
    override fun invoke(): androidx.lifecycle.viewmodel.CreationExtras =
        provider?.invoke() ?: activity.defaultViewModelCreationExtras
}
