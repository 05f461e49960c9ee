/*
 * Wraps android.util.Log behind one on/off switch and supplies the tag strings that callers pass
 * in. Each log method checks IS_LOGGING_ENABLED before writing, and the lambda overloads also put
 * off building the message until that check passes. printDeviceSpecification does not use the
 * switch: it writes device build details at info level under its own tag.
 */
package com.valsafen.android.internal.common

import android.os.Build
import android.util.Log
import kotlin.jvm.JvmStatic

/**
 * Log wrapper for THEO tags; output is written only when logging is enabled.
 */
internal object TheoLogger {

  /**
   * Fixed at false here, so every logDebug, logError, logInfo, logVerbose and logWarning call
   * writes nothing.
   */
  val IS_LOGGING_ENABLED = false

  // main app components
  const val ContentPlayer = "THEO_ContentPlayer"
  const val Fullscreen = "THEO_Fullscreen"
  const val PictureInPicture = "THEO_PictureInPicture"
  const val Cache = "THEO_Cache"
  const val License = "THEO_License"
  const val Chromecast = "THEO_Chromecast"

  // advertisements
  const val THEOAds = "THEO_THEOAds"
  const val GoogleIMA = "THEO_GoogleIMA"
  const val GoogleDAI = "THEO_GoogleDAI"
  const val MediaTailor = "THEO_MediaTailor"

  // streaming protocols
  const val Media3 = "THEO_Media3"
  const val CMCD = "THEO_CMCD"
  const val HTTP = "THEO_HTTP"

  // special streaming protocols
  const val TheoLive ="THEO_Live"
  const val Millicast ="THEO_Millicast"

  /**
   * The caller builds the message string before this check runs, even when logging is off, so the
   * lambda overloads suit costly messages better.
   */
  @JvmStatic
  fun logDebug(tag: String, msg: String) {
    if (IS_LOGGING_ENABLED) Log.d(tag, msg)
  }

  @JvmStatic
  fun logError(tag: String, msg: String) {
    if (IS_LOGGING_ENABLED) Log.e(tag, msg)
  }

  @JvmStatic
  fun logInfo(tag: String, msg: String) {
    if (IS_LOGGING_ENABLED) Log.i(tag, msg)
  }

  @JvmStatic
  fun logVerbose(tag: String, msg: String) {
    if (IS_LOGGING_ENABLED) Log.v(tag, msg)
  }

  @JvmStatic
  fun logWarning(tag: String, msg: String) {
    if (IS_LOGGING_ENABLED) Log.w(tag, msg)
  }

  /**
   * Because this is inline and takes a lambda, msg is invoked only when logging is enabled, so no
   * string is built otherwise; tr is passed on to Log so its stack trace is included.
   */
  inline fun logDebug(tag: String, tr: Throwable, msg: () -> String) {
    if (IS_LOGGING_ENABLED) Log.d(tag, msg(), tr)
  }

  inline fun logError(tag: String, tr: Throwable, msg: () -> String) {
    if (IS_LOGGING_ENABLED) Log.e(tag, msg(), tr)
  }

  inline fun logInfo(tag: String, tr: Throwable, msg: () -> String) {
    if (IS_LOGGING_ENABLED) Log.i(tag, msg(), tr)
  }

  inline fun logVerbose(tag: String, tr: Throwable, msg: () -> String) {
    if (IS_LOGGING_ENABLED) Log.v(tag, msg(), tr)
  }

  inline fun logWarning(tag: String, tr: Throwable, msg: () -> String) {
    if (IS_LOGGING_ENABLED) Log.w(tag, msg(), tr)
  }

  /**
   * The message is deferred in the same way as in the Throwable overloads, but no stack trace is
   * written.
   */
  inline fun logDebug(tag: String, msg: () -> String) {
    if (IS_LOGGING_ENABLED) Log.d(tag, msg())
  }

  inline fun logError(tag: String, msg: () -> String) {
    if (IS_LOGGING_ENABLED) Log.e(tag, msg())
  }

  inline fun logInfo(tag: String, msg: () -> String) {
    if (IS_LOGGING_ENABLED) Log.i(tag, msg())
  }

  inline fun logVerbose(tag: String, msg: () -> String) {
    if (IS_LOGGING_ENABLED) Log.v(tag, msg())
  }

  inline fun logWarning(tag: String, msg: () -> String) {
    if (IS_LOGGING_ENABLED) Log.w(tag, msg())
  }

  /**
   * Ignores IS_LOGGING_ENABLED and always tries to log, as one multi-line info entry under
   * THEO_DeviceInfo.
   */
  @JvmStatic
  fun printDeviceSpecification() {
    try {
      val sb = StringBuilder()
      sb.append("Device Information").append('\n')
      sb.append("os.version: ").append(System.getProperty("os.version")).append('\n')
      sb.append("VERSION.SDK_INT (API level): ").append(Build.VERSION.SDK_INT).append('\n')
      sb.append("DEVICE: ").append(Build.DEVICE).append('\n')
      sb.append("MODEL: ").append(Build.MODEL).append('\n')
      sb.append("PRODUCT: ").append(Build.PRODUCT).append('\n')
      sb.append("VERSION.RELEASE: ").append(Build.VERSION.RELEASE).append('\n')
      sb.append("VERSION.INCREMENTAL: ").append(Build.VERSION.INCREMENTAL).append('\n')
      sb.append("BOARD: ").append(Build.BOARD).append('\n')
      sb.append("BOOTLOADER: ").append(Build.BOOTLOADER).append('\n')
      sb.append("BRAND: ").append(Build.BRAND).append('\n')
      // joinToString uses its default ", " separator, e.g. "arm64-v8a, armeabi-v7a".
      sb.append("SUPPORTED_ABIS: ").append(Build.SUPPORTED_ABIS.joinToString()).append('\n')
      sb.append("DISPLAY: ").append(Build.DISPLAY).append('\n')
      sb.append("FINGERPRINT: ").append(Build.FINGERPRINT).append('\n')
      sb.append("HARDWARE: ").append(Build.HARDWARE).append('\n')
      sb.append("HOST: ").append(Build.HOST).append('\n')
      sb.append("ID: ").append(Build.ID).append('\n')
      sb.append("MANUFACTURER: ").append(Build.MANUFACTURER).append('\n')
      sb.append("TAGS: ").append(Build.TAGS).append('\n')
      // Build.TIME is the build time in milliseconds since the epoch, printed as a raw number.
      sb.append("TIME: ").append(Build.TIME).append('\n')
      sb.append("TYPE: ").append(Build.TYPE).append('\n')
      sb.append("USER: ").append(Build.USER).append('\n')
      Log.i("THEO_DeviceInfo", sb.toString())
    } catch (e: Exception) {
      // Any failure while gathering properties is printed to standard error instead of being
      // thrown to the caller.
      e.printStackTrace()
    }
  }

}
