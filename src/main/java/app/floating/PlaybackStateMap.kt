/*
 * Copies the six boolean flags of a PlayerState into a new React Native WritableNativeMap, each
 * under a key that matches its property name.
 */
package app.floating

import com.facebook.react.bridge.WritableNativeMap

fun PlayerState.toWritableMap(): WritableNativeMap {
  val map = WritableNativeMap()
  map.putBoolean("adShowing", adShowing)
  map.putBoolean("adSkipped", adSkipped)
  map.putBoolean("adTapped", adTapped)
  map.putBoolean("ended", ended)
  map.putBoolean("paused", paused)
  map.putBoolean("wasPlayingAd", wasPlayingAd)
  return map
}
