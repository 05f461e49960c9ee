/*
 * Gets Moshi's adapter for a parameterized type with no qualifier annotations, passing fieldName
 * along.
 */
package app.entitlements

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.lang.reflect.ParameterizedType

@Suppress("UNUSED_PARAMETER")
internal fun Moshi.createAdapter(
  type: ParameterizedType,
  fieldName: String,
  expression: String,
): JsonAdapter<Any> {
  return adapter(type, emptySet(), fieldName)
}
