/*
 * Exposes campaign queries and campaign launching to JavaScript as RNNamiCampaignManager. The
 * private toMap flattens each campaign into a plain map, and lists of these maps are what
 * allCampaigns, refresh and the AvailableCampaignsChanged event deliver. Queries resolve their
 * promise at once, while refresh and launch resolve it from the SDK's callback. Changes reach
 * JavaScript only after registerAvailableCampaignsHandler has been called.
 */
package com.mirivan.reactnative

import android.net.Uri
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.mirivan.campaign.LaunchCampaignResult
import com.mirivan.campaign.NamiCampaign
import com.mirivan.campaign.NamiCampaignManager

/** "RNNamiCampaignManager": campaign availability, the campaign list, refresh and launch. */
class NamiCampaignManagerBridgeModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    override fun getName(): String = "RNNamiCampaignManager"

    /**
     * type is sent as its enum name string. The other fields pass as they are, with
     * external_segment keeping its snake-case key.
     */
    private fun NamiCampaign.toMap() = namiMap(
        "paywall" to paywall, "id" to id, "segment" to segment, "type" to type.name, "value" to value,
        "name" to name, "external_segment" to external_segment,
    )

    @ReactMethod
    fun allCampaigns(promise: Promise) {
        promise.resolve(namiArray(NamiCampaignManager.allCampaigns().map { it.toMap() }))
    }

    /** By label when one is given, else by URL when one is given, else whether any campaign is available. */
    @ReactMethod
    fun isCampaignAvailable(label: String?, url: String?, promise: Promise) {
        promise.resolve(
            when {
                // A label wins even when a url is also given. An empty label string is still
                // non-null, so it is checked as a label.
                label != null -> NamiCampaignManager.isCampaignAvailable(label)
                url != null -> NamiCampaignManager.isCampaignAvailable(Uri.parse(url))
                else -> NamiCampaignManager.isCampaignAvailable()
            }
        )
    }

    @ReactMethod
    fun refresh(promise: Promise) {
        // The promise is settled only when the SDK calls back with the refreshed list.
        NamiCampaignManager.refresh { campaigns -> promise.resolve(namiArray(campaigns.map { it.toMap() })) }
    }

    @ReactMethod
    fun registerAvailableCampaignsHandler() {
        // The handler outlives this call: every later list the SDK reports is converted and
        // emitted as AvailableCampaignsChanged.
        NamiCampaignManager.registerAvailableCampaignsHandler { campaigns ->
            reactApplicationContext.emitNamiEvent("AvailableCampaignsChanged", namiArray(campaigns.map { it.toMap() }))
        }
    }

    /** Launches the campaign of this label (or URL); paywall events go to JavaScript as "ResultCampaign". */
    @ReactMethod
    fun launch(label: String?, url: String?, promise: Promise) {
        // Without an activity from React the paywall has nothing to start from, so the promise is
        // rejected and the SDK is never called.
        val activity = currentActivity
        if (activity == null) {
            promise.reject("LAUNCH", "No activity to launch the paywall from")
            return
        }
        // A null label is passed as an empty string, so a launch by URL only sends label ""
        // together with the parsed uri. Both launch outcomes resolve the promise: a failure
        // becomes {success: false, error: <error's toString>} rather than a rejection.
        NamiCampaignManager.launch(
            activity,
            label = label ?: "",
            paywallEventHandler = { event ->
                reactApplicationContext.emitNamiEvent(
                    "ResultCampaign",
                    namiMap(
                        "action" to event.action.name, "campaignId" to event.campaignId, "campaignLabel" to event.campaignLabel,
                        "paywallId" to event.paywallId, "segmentId" to event.segmentId, "deeplinkUrl" to event.deeplinkUrl,
                    )
                )
            },
            uri = url?.let { Uri.parse(it) },
            callback = { result ->
                when (result) {
                    is LaunchCampaignResult.Success -> promise.resolve(namiMap("success" to true))
                    is LaunchCampaignResult.Failure -> promise.resolve(namiMap("success" to false, "error" to result.error.toString()))
                }
            },
        )
    }
}
