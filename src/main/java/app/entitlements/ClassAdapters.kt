/*
 * Gets Moshi's adapter for a raw class with no qualifier annotations, passing fieldName along.
 */
package app.entitlements

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

@Suppress("UNUSED_PARAMETER")
internal fun Moshi.adapterForClass(
  clazz: Class<*>,
  fieldName: String,
  expression: String,
): JsonAdapter<Any> {
  return adapter(clazz, emptySet(), fieldName)
}
