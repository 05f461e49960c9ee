/*
 * Wraps an activity as a function that returns its ViewModel store on each call.
 */
package com.mirivan.paywall.component

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreGetter(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
