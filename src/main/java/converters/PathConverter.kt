/*
 * Turns a string from the React Native bridge into a java.nio.file.Path through Paths.get, taking
 * either a plain value or a Dynamic.
 */
package converters

import com.facebook.react.bridge.Dynamic
import expo.modules.kotlin.jni.ExpectedType
import java.nio.file.Path
import java.nio.file.Paths
import ye.BaseConverter
import ie.ConversionContext
import re.FieldType

class PathConverter(nullable: Boolean): BaseConverter(nullable) {
    override fun nullable(): Boolean = false

    override fun expectedType(): ExpectedType = ExpectedType(FieldType.STRING)

    /**
     * Paths.get throws InvalidPathException when the string is not a valid path for the default
     * file system.
     */
    override fun convert(value: Any, context: ConversionContext?): Path =
        Paths.get(value as String)

    override fun convertDynamic(value: Dynamic, context: ConversionContext?): Path =
        Paths.get(value.asString())

}
