/*
 * Adds a view helper that puts the view's scale and rotation pivot back to its default.
 */
package com.valsafen.android.internal.ads.theoads.layoutstate

import android.view.View

internal fun View.restoreDefaultPivot() {
  resetPivot()
}
