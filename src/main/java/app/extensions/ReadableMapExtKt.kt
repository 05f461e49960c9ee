/*
 * Converts a React Native readable map into an Android Bundle through Arguments.
 */
package app.extensions

import android.os.Bundle
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReadableMap

fun ReadableMap.toBundle(): Bundle? = Arguments.toBundle(this)
