/*
 * Expo modules record filled from a JavaScript object's matching keys; every text style option is
 * nullable and stays null when absent.
 */
package expo.modules.measuretext

import expo.modules.kotlin.records.Field
import expo.modules.kotlin.records.Record

class StyleOptions : Record {
    @Field
    val fontFamily: String? = null

    @Field
    val fontSize: Int? = null

    @Field
    val fontWeight: String? = null

    @Field
    val allowFontScaling: Boolean? = null

    @Field
    val letterSpacing: Float? = null
}
