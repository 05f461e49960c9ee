package com.mirivan.campaign

import androidx.annotation.Keep
import com.mirivan.NamiError
import com.mirivan.NamiFailureHandler
import com.mirivan.NamiSuccessHandler

/**
 * The result of attempting to launch a campaign
 */
@Keep
sealed class LaunchCampaignResult {

    /**
     * Paywall correctly launched
     */
    @Keep
    object Success : LaunchCampaignResult() {
        /**
         * Exactly one handler runs per result: Success calls only onSuccess, and Failure calls
         * only onError with its error.
         */
        override fun onSuccessOrElse(onSuccess: NamiSuccessHandler, onError: NamiFailureHandler<NamiError>) {
            onSuccess()
        }
    }

    /**
     * Paywall launch failed with a known [error]
     */
    @Keep
    data class Failure(val error: NamiError) : LaunchCampaignResult() {
        /**
         * The error is passed through unchanged, so callers may check which NamiError type it is.
         */
        override fun onSuccessOrElse(onSuccess: NamiSuccessHandler, onError: NamiFailureHandler<NamiError>) {
            onError(error)
        }
    }

    /**
     * Handles the result, dependent on whether or not
     * the campaign launch succeeded or failed (and why)
     *
     * @param [onSuccess] handler to call if the call is successful
     * @param [onError] handler to call if the call fails, providing the [NamiError] [Failure.error]
     */
    abstract fun onSuccessOrElse(onSuccess: NamiSuccessHandler, onError: NamiFailureHandler<NamiError>)
}
