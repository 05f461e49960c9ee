/*
 * Data holder of an optional id and name, marked @Keep.
 */
package com.mirivan.paywall.model

import androidx.annotation.Keep

@Keep
data class NamiPaywallComponentChange(val id: String?, val name: String?)
