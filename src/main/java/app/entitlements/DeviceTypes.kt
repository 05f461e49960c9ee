/*
 * Classifies the device from system features and screen size; the checks run in order and the
 * first match wins.
 */
package app.entitlements

import flow.paywall.model.DeviceType
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration

internal fun detectDeviceType(context: Context): DeviceType {
  val packageManager = context.packageManager

  return when {
    // Leanback comes first, so a device that also reports FEATURE_PC or FEATURE_WATCH is
    // TELEVISION.
    packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK) ->
      DeviceType.TELEVISION
    packageManager.hasSystemFeature(PackageManager.FEATURE_PC) -> DeviceType.DESKTOP
    packageManager.hasSystemFeature(PackageManager.FEATURE_WATCH) -> DeviceType.WATCH
    (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >=
      Configuration.SCREENLAYOUT_SIZE_LARGE -> DeviceType.TABLET
    // Reached only when the masked screen size is below LARGE, such as small or normal.
    packageManager.hasSystemFeature(PackageManager.FEATURE_AUTOMOTIVE) ->
      DeviceType.CAR

    else -> DeviceType.PHONE
  }
}
