/*
 * Suspend wrapper that passes all four arguments unchanged to the controller's requestStream.
 */
package com.valsafen.android.internal.ads.theoads.ima

suspend fun DaiStreamController.submitStreamCoroutine(
        streamId: String, contentSourceId: String, parameters: Map<String, String>, backToken: String
) {
    requestStream(streamId, contentSourceId, parameters, backToken)
}
