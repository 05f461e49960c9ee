package com.callerix.fantasy.core.android.activities

import base.BannerBinding

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle

import androidx.core.view.WindowCompat

import org.koin.android.ext.android.inject

import viewmodel.MainViewModel

class MainActivity : BannerBinding() {

    /**
     * Synchronized lazy injection resolves the view model once, on first use, from any thread.
     */
    private val viewModelLazy = inject<MainViewModel>(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    private val viewModel get() = viewModelLazy.value

    /**
     * State is restored from the fragment, not the passed Bundle; when nothing is stored there,
     * super is not called at all.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        SavedInstanceFragment.getOrAddFragment(supportFragmentManager)?.consumeSavedState()?.let {
            super.onRestoreInstanceState(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Passing null makes the activity start fresh even when saved state exists.
        super.onCreate(null)

        intent?.let {
            // A launcher start on top of an existing task only finishes this duplicate instance.
            it.action?.let { action ->
                if (!isTaskRoot && it.hasCategory(Intent.CATEGORY_LAUNCHER) && action == Intent.ACTION_MAIN) {
                    finish()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Let the window content extend behind the system bars
        WindowCompat.setDecorFitsSystemWindows(window, false)
    }

    /**
     * Whatever super writes ends up in the fragment, leaving the Bundle handed back to the system
     * empty.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        // First, call super to let it save its state
        super.onSaveInstanceState(outState)

        var icicle = outState
        // The copy must be taken before clear(), because outState and icicle are the same object.
        val childNodesState = icicle.clone() as Bundle

        // Save the fragment's instance state here
        SavedInstanceFragment.getOrAddFragment(supportFragmentManager)?.mergeSavedState(childNodesState)

        // Only after saving state to fragment, clean up the Bundle
        icicle.clear()

        // Now empty Bundle is returned (is also the same object),
        // and nothing is saved to Bundle bridging the super
    }

    public override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        viewModel.onConfigurationChanged(newConfig)
    }
}
