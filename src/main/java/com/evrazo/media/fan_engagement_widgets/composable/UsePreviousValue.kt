package com.evrazo.media.fan_engagement_widgets.composable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.node.Ref

@Suppress("UNCHECKED_CAST")
@Composable
fun <T> usePreviousValue(value: T): T {
    // On the first composition there is no earlier value yet, so the current value is returned
    // unchanged.
    val ref = remember { Ref<T>().also { it.value = value } }
    // Stored only after composition, so the value read below is the one from the previous composition
    // (a plain holder, not state, so storing it starts no further composition)
    SideEffect { ref.value = value }
    return ref.value as T
}
