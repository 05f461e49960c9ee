/*
 * Holds the plugin options and builds them from a React Native map, giving each key a default when
 * it is absent.
 */
package com.lorvirel

import com.facebook.react.bridge.ReadableMap
import jalvilix.CueEditor
import jalvilix.CueEditorParser

class JalvilixOptions(
  val debug: Boolean,
  val cueEditor: CueEditor?,
  val targetDuration: Double?,
  val fixDASHEventDuration: Boolean
) {
  companion object {
    /**
     * When a key is missing, debug becomes false, fixDASHEventDuration becomes true, and cueEditor
     * and targetDuration stay null.
     */
    fun parse(options: ReadableMap): JalvilixOptions {
      return JalvilixOptions(
        debug = if (options.hasKey("debug")) options.getBoolean("debug") else false,
        cueEditor = if (options.hasKey("cueEditor")) CueEditorParser.parse(options.getMap("cueEditor")) else null,
        targetDuration = if (options.hasKey("targetDuration")) options.getDouble("targetDuration") else null,
        fixDASHEventDuration = if (options.hasKey("fixDASHEventDuration")) options.getBoolean("fixDASHEventDuration") else true
      )
    }
  }
}
