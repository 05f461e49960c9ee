package com.mirivan.paywall

import android.app.Activity

// The host's paywall hooks that NamiPaywallManager registers (written from the calls that invoke them).

/** Asked to buy this SKU for the open paywall (third-party purchase management). */
typealias NamiBuySkuRequestHandler = (Activity, NamiSKU) -> Unit

/** The restore button was tapped on the open paywall. */
typealias NamiRestoreFailCallbackHandler = (Activity) -> Unit

/** The close button was tapped; the handler replaces the default dismissal. */
typealias NamiCloseHandler = (Activity) -> Unit

/** A deep link of the paywall, handed to the host instead of being opened. */
typealias NamiHandleDeeplink = (Activity, String) -> Unit

/** The sign-in button was tapped on the open paywall. */
typealias NamiSignInHandler = (Activity) -> Unit
