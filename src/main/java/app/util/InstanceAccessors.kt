/*
 * Gives `ErrorCode` an `instance` property that returns `ErrorReporter.getInstance()`.
 */
package app.util

val ErrorCode.instance: ErrorReporter
  get() = ErrorReporter.getInstance()
