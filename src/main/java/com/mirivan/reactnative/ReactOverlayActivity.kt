package com.mirivan.reactnative

import android.os.Bundle

import com.facebook.react.ReactActivity

/**
 * Hosts the "NamiOverlayHost" React component without enter/exit animations and registers
 * itself with [NamiOverlayControlBridgeModule] for as long as it is alive.
 */
class ReactOverlayActivity : ReactActivity() {

  /**
   * This name must match the component registered on the JavaScript side, or the activity starts
   * with no content.
   */
  override fun getMainComponentName(): String = "NamiOverlayHost"

  override fun onBackPressed() {
    finish()
    // Runs after finish() so the close has no animation, matching the open in onCreate.
    @Suppress("DEPRECATION")
    overridePendingTransition(0, 0)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    @Suppress("DEPRECATION")
    overridePendingTransition(0, 0)
    // onDestroy clears this registration only while current() still returns this activity, so a
    // newer overlay registered in the meantime stays registered.
    NamiOverlayControlBridgeModule.register(this)
  }

  override fun onDestroy() {
    super.onDestroy()
    // Only clear the registration if it still points at this instance.
    if (NamiOverlayControlBridgeModule.current() == this) {
      NamiOverlayControlBridgeModule.register(null)
    }
  }
}
