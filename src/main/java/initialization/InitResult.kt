package initialization

import androidx.annotation.Keep

/** How a `Nami.configure` call ended: first configuration, a changed one, or the same one again. */
@Keep
enum class InitResult {
    INITIAL_SUCCESS,
    RECONFIG_SUCCESS,
    ALREADY_CONFIGURED,
}
