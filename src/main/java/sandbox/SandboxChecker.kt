package sandbox

import android.content.Context
import playstore.PlayStoreChecker

/** Whether the app was installed by the Amazon Appstore, the SDK's other store. */
internal object SandboxChecker {
    fun isSandboxInstall(context: Context): Boolean =
        PlayStoreChecker.installerOf(context) == "com.amazon.venezia"
}
