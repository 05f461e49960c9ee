/*
 * True in every lifecycle state except RESUMED, including STARTED and DESTROYED.
 */
package app.extensions

import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle

internal fun ComponentActivity.isNotResumed(): Boolean = lifecycle.currentState != Lifecycle.State.RESUMED
