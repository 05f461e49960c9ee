/*
 * Registers this monitor with ProcessLifecycleOwner on the main thread and hooks activity
 * lifecycle callbacks for the application.
 */
package tv.belsario.utils.appstatemonitor.impls

import android.app.Application
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.ProcessLifecycleOwner

class TestAppStateMonitorWithLifeCycleObserver : AppStateMonitorWithLifeCycleObserver() {
    override fun init(application: Application?) {
        // Off the main thread the observer is only posted, so the activity callbacks below are
        // registered before the observer is added.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        } else {
            // Add the observer on the main thread
            Handler(Looper.getMainLooper()).post {
                ProcessLifecycleOwner.get().lifecycle.addObserver(this)
            }
        }
        activityLifeCycleObserver.registerLifeCycleCallbacks(application)
    }

}
