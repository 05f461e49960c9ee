/*
 * Ties RxJava subscriptions to the time an activity is started: the constructor registers the
 * object as a lifecycle observer, each ON_START calls every factory and adds the results to one
 * shared CompositeDisposable, and each ON_STOP empties it. Since the factories run again on each
 * start, subscriptions are rebuilt after every stop.
 */
package com.callerix.dm.rn.android.rx

import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Scopes disposables to an activity lifecycle: they are created and added on [Lifecycle.Event.ON_START]
 * and cleared on [Lifecycle.Event.ON_STOP].
 */
class LifecycleCompositeDisposable(
    activity: ComponentActivity,
    private val disposables: List<() -> Disposable>
) : LifecycleEventObserver {

    /**
     * Only clear() is ever called on this container, so it stays usable across repeated start and
     * stop cycles.
     */
    private val compositeDisposable = CompositeDisposable()

    init {
        // The AndroidX lifecycle replays past events to a new observer, so if the activity has
        // already started, ON_START still arrives.
        activity.lifecycle.addObserver(this)
    }

    private fun addDisposables() {
        disposables.forEach {
            compositeDisposable.add(it.invoke())
        }
    }

    private fun clearDisposables() {
        compositeDisposable.clear()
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
