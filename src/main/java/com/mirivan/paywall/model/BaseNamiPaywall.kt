/*
 * String constants naming paywall types, each marked @Keep for shrinkers.
 */
package com.mirivan.paywall.model

import androidx.annotation.Keep

@Keep
const val PAYWALL_TYPE_CREATOR = "paywall_creator"

@Keep
const val PAYWALL_TYPE_LINKED = "paywall_linked"

@Keep
const val PAYWALL_TYPE_UNDEFINED = "undefined"

@Keep
const val PAYWALL_TYPE_COMPONENT = "component"
