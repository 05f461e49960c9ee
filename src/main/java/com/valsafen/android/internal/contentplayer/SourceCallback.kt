/*
 * Adapts a core Callback<String> to a ResultCallback, sending null on both success and error, so
 * the caller learns only that the request finished.
 */
package com.valsafen.android.internal.contentplayer

import com.valsafen.android.api.error.ErrorCode
import com.valsafen.android.core.player.Callback
import com.valsafen.android.internal.util.ResultCallback

internal class SourceCallback(
  private val callback: ResultCallback<Void?>?,
) : Callback<String> {
  override fun onSuccess(result: String?) {
    if (callback != null) {
      callback.onResult(null)
    }
  }

  override fun onError(errorCode: ErrorCode, message: String?) {
    if (callback != null) {
      callback.onResult(null)
    }
  }
}
