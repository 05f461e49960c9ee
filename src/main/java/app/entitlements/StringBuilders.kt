/*
 * Builds a string from content in a preallocated buffer; capacity never changes the result.
 */
package app.entitlements

@Suppress("UNUSED_PARAMETER")
internal fun buildCapacityString(
  capacity: Int,
  content: String,
  expression: String,
): String {
  val builder = StringBuilder(capacity)
  builder.append(content)

  return builder.toString()
}
