/*
 * Holds a Bundle in a retained, headless fragment. obtain finds or adds that fragment by tag,
 * putSavedState merges bundles into it, and takeSavedState hands the state back once.
 */
package com.callerix.fantasy.core.android.activities

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.firebase.crashlytics.FirebaseCrashlytics

class SavedStateFragment : Fragment() {
    private var savedState: Bundle? = null

    init {
        retainInstance = true
    }

    /**
     * Clears the state, so a second call returns null until putSavedState runs again.
     */
    fun takeSavedState(): Bundle? {
        val state = savedState
        savedState = null
        return state
    }

    fun putSavedState(instanceState: Bundle): SavedStateFragment {
        val oldState = savedState
        // The first bundle becomes the store, and later ones merge into it, with their keys
        // replacing same-named keys.
        savedState = oldState ?: instanceState
        savedState?.putAll(instanceState)
        return this
    }

    companion object {
        fun obtain(fragmentManager: FragmentManager): SavedStateFragment? {
            if (fragmentManager.K0()) return null
            try {
                // A fragment of another class under this tag throws ClassCastException, which the
                // catch turns into null.
                var fragment =
                    fragmentManager.findFragmentByTag("SavedInstanceFragment") as SavedStateFragment?
                if (fragment == null) {
                    fragment = SavedStateFragment()
                    fragmentManager
                        .beginTransaction()
                        .add(fragment, "SavedInstanceFragment")
                        .i()
                }
                return fragment
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                return null
            }
        }
    }
}
