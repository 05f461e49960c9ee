package com.callerix.dm.rn.android.modules.common.util

import android.os.Bundle
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReadableMap

/** The map as a Bundle (React's conversion). */
fun ReadableMap.toBundle(): Bundle? = Arguments.toBundle(this)
