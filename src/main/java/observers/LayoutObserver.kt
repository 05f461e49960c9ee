package observers

import androidx.activity.ComponentActivity
import android.app.Activity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Opens the given subscriptions while the activity lives (from its creation) and disposes of them
 * when it is destroyed.
 */
class LayoutObserver(activity: Activity, private val subscriptions: List<() -> Disposable>) : DefaultLifecycleObserver {
    private val disposables = CompositeDisposable()

    init {
        (activity as? ComponentActivity)?.lifecycle?.addObserver(this)
    }

    override fun onCreate(owner: LifecycleOwner) {
        subscriptions.forEach { disposables.add(it()) }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        disposables.clear()
        owner.lifecycle.removeObserver(this)
    }
}
