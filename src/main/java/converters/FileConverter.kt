/*
 * Turns a string from the React Native bridge into a java.io.File, taking either a plain value or
 * a Dynamic; the path is neither checked nor resolved.
 */
package converters

import com.facebook.react.bridge.Dynamic
import expo.modules.kotlin.jni.ExpectedType
import java.io.File
import ye.BaseConverter
import ie.ConversionContext
import re.FieldType

class FileConverter(nullable: Boolean): BaseConverter(nullable) {
    override fun nullable(): Boolean = false

    override fun expectedType(): ExpectedType = ExpectedType(FieldType.STRING)

    override fun convert(value: Any, context: ConversionContext?): File = File(value as String)

    override fun convertDynamic(value: Dynamic, context: ConversionContext?): File = File(value.asString())
}
