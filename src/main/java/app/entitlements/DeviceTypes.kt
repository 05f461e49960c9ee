package app.entitlements

import flow.paywall.model.DeviceType as DeviceFormFactor
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration

internal fun detectDeviceType(context: Context): DeviceFormFactor {
  val packageManager = context.packageManager

  // Order matters because the first match wins. A large-screen automotive device reports TABLET,
  // and a TV always reports TELEVISION.
  return when {
    packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK) ->
      DeviceFormFactor.TELEVISION
    packageManager.hasSystemFeature(PackageManager.FEATURE_PC) -> DeviceFormFactor.DESKTOP
    packageManager.hasSystemFeature(PackageManager.FEATURE_WATCH) -> DeviceFormFactor.WATCH
    (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >=
      Configuration.SCREENLAYOUT_SIZE_LARGE -> DeviceFormFactor.TABLET
    packageManager.hasSystemFeature(PackageManager.FEATURE_AUTOMOTIVE) ->
      DeviceFormFactor.CAR

    else -> DeviceFormFactor.PHONE
  }
}
