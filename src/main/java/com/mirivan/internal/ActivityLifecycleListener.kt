/*
 * Combines the activity lifecycle callbacks, the lifecycle observer and the component (memory and
 * configuration) callbacks into one listener type. Gives every activity callback an empty body, so
 * a class can register as one listener and override only the events it uses.
 */
package com.mirivan.internal

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks2
import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver

/**
 * Each activity callback below returns Unit and does nothing until an implementer overrides it.
 */
interface ActivityLifecycleListener : Application.ActivityLifecycleCallbacks,
  DefaultLifecycleObserver, ComponentCallbacks2 {
  override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit

  override fun onActivityStarted(activity: Activity) = Unit

  override fun onActivityResumed(activity: Activity) = Unit

  override fun onActivityPaused(activity: Activity) = Unit

  override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

  override fun onActivityStopped(activity: Activity) = Unit

  override fun onActivityDestroyed(activity: Activity) = Unit
}
