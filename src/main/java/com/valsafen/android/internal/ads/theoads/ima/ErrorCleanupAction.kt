/*
 * Runs a stored cleanup function when invoked, ignoring the throwable it receives.
 */
package com.valsafen.android.internal.ads.theoads.ima

import kotlin.jvm.internal.Ref

internal class ErrorCleanupAction(
  private val cleanupRef: Ref.ObjectRef<() -> Unit>,
) : (Throwable?) -> Unit {

  override fun invoke(cause: Throwable?) {
    cleanupRef.element()
  }

}
