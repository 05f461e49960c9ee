/*
 * The debug check always returns the constant false.
 */
package com.evrazo.media.shared

class BuildUtils {
    companion object {
        fun isDebug(): Boolean {
            return false
        }
    }
}
