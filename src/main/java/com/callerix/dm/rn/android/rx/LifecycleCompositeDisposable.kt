package com.callerix.dm.rn.android.rx

import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.valsafen.android.internal.za0.b
import com.valsafen.android.internal.za0.c

/**
 * Scopes disposables to an activity lifecycle: they are created and added on [Lifecycle.Event.ON_START]
 * and cleared on [Lifecycle.Event.ON_STOP].
 */
class LifecycleCompositeDisposable(
    activity: ComponentActivity,
    private val disposables: List<() -> c>
) : LifecycleEventObserver {

    private val compositeDisposable = b()

    init {
        // Registering during construction means an activity that is already started still gets
        // ON_START replayed to this observer.
        activity.lifecycle.addObserver(this)
    }

    private fun addDisposables() {
        // Factories run again on every ON_START, so each start after an ON_STOP gets new
        // instances.
        disposables.forEach {
            compositeDisposable.b(it.invoke())
        }
    }

    private fun clearDisposables() {
        compositeDisposable.e()
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> addDisposables()
            Lifecycle.Event.ON_STOP -> clearDisposables()
            else -> {
            }
        }
    }
}
