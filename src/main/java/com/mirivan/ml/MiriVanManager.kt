/*
 * Static entry points for apps to report core content and core actions. Each call first checks
 * that the SDK is initialized and that the app config has the ML capability. For content calls it
 * also rejects an empty label list, then forwards the event, with the current activity's screen
 * name where needed, to the engine in Nami.refs. A failed check logs a message and returns without
 * throwing.
 */
package com.mirivan.ml

import android.util.Log
import androidx.annotation.Keep
import com.mirivan.Nami
import com.mirivan.internal.NamiLogger
import flow.paywall.model.Capability
import app.entitlements.hasCapability
import analytics2.FontCache
import util.screenNameOf

@Keep
object MiriVanManager {
    /**
     * Shared prefix for the empty-list errors, with a suffix naming enter or exit.
     */
    private val ERROR_EMPTY_LABEL_LIST = "list of labels cannot be empty"

    /**
     * Wraps one label into a one-element list, so even an empty string passes the empty-list
     * check.
     */
    @JvmStatic
    fun enterCoreContent(
        label: String,
    ) {
        // call our primary enterCoreContent function with a single label
        return enterCoreContent(listOf(label))
    }

    @JvmStatic
    fun exitCoreContent(
        label: String,
    ) {
        // call our primary exitCoreContent function with a single label
        return exitCoreContent(listOf(label))
    }

    @JvmStatic
    fun enterCoreContent(
        labels: List<String>
    ) {
        // Checked first because Nami.refs is read later in this method.
        if (!Nami.isInitialized()) {
            Log.e(
                "NAMI",
                
                "SDK has not been initialized. Make sure to call Nami#Configure() first!"
            )
            return
        }

        if (notSupportMLCapability()) return
        if (labels.isEmpty()) {
            Log.e(
                "NAMI",
                "$ERROR_EMPTY_LABEL_LIST when entering coreContent"
            )
            return
        }
        val refs = Nami.refs
        // If the activity reference is null or has been cleared, screenNameOf receives null.
        val screenName = screenNameOf(refs.currentActivity?.get())
        refs.mlEngine.handleCoreContent(CoreContentEvent.Start(screenName, labels))
    }

    @JvmStatic
    fun exitCoreContent(
        labels: List<String>
    ) {
        if (!Nami.isInitialized()) {
            Log.e(
                "NAMI",
                "SDK has not been initialized. Make sure to call Nami#Configure() first!"
            )
            return
        }

        if (notSupportMLCapability()) return
        if (labels.isEmpty()) {
            Log.e(
                "NAMI",
                "$ERROR_EMPTY_LABEL_LIST when exiting coreContent"
            )
            return
        }
        Nami.refs.mlEngine.handleCoreContent(CoreContentEvent.End(labels))
    }

    /**
     * Has no empty-label check, because the single label always yields a one-element list.
     */
    @JvmStatic
    fun coreAction(
        label: String
    ) {
        if (!Nami.isInitialized()) {
            Log.e("NAMI", "SDK has not been initialized. Make sure to call Nami#Configure() first!")
            return
        }
        if (notSupportMLCapability()) return
        val refs = Nami.refs
        val screenName = screenNameOf(refs.currentActivity?.get())
        refs.mlEngine.trackUserAction(screenName, listOf(label))
    }

    /**
     * Returns true when the capability is missing, logging a debug message on every such call, so
     * callers simply return.
     */
    private fun notSupportMLCapability(): Boolean {
        val hasMLCapability = FontCache.appConfig.hasCapability(Capability.ML)
        if (!hasMLCapability) {
            // Log a message to inform developer that they need ML capability to track Core
            // Content
            NamiLogger.logDebug(
                "ML is not included in this account\'s plan. Unable to track " +
                    "Core Content. Contact support@vendor.example to learn more."
            )
        }

        return !hasMLCapability
    }
}
