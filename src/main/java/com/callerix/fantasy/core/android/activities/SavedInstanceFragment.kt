/*
 * Holds a Bundle in a fragment that is found or added under a fixed tag, so state can be merged in
 * and later taken back out exactly once.
 */
package com.callerix.fantasy.core.android.activities

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Retained fragment that keeps the activity's instance state outside the saved Bundle.
 */
class SavedInstanceFragment : Fragment() {
    private var savedState: Bundle? = null

    /**
     * Retaining the instance lets savedState survive the activity being recreated.
     */
    init {
        retainInstance = true
    }

    fun mergeSavedState(state: Bundle?): SavedInstanceFragment {
        // The first non-null bundle becomes the stored one; later bundles are copied into it, and
        // their values override duplicate keys.
        savedState = (savedState ?: state)?.also { it.putAll(state) }
        return this
    }

    /**
     * The second call returns null, because the first clears the field.
     */
    fun consumeSavedState(): Bundle? = savedState.also { savedState = null }

    companion object {
        fun getOrAddFragment(fragmentManager: FragmentManager): SavedInstanceFragment? {
            // When K0() is true, null is returned and no fragment is added.
            if (fragmentManager.K0()) return null
            return try {
                (fragmentManager.l0("SavedInstanceFragment") as SavedInstanceFragment?)?.let { return it }
                SavedInstanceFragment().also {
                    fragmentManager.p().e(it, "SavedInstanceFragment").i()
                }
            } catch (e: Exception) {
                // Any failure is recorded to Crashlytics and returns null, so the callers' safe
                // calls are skipped.
                FirebaseCrashlytics.getInstance().recordException(e)
                null
            }
        }
    }
}
