// Stand-in for Expo's expo.modules.kotlin.types.AnyType: the Kotlin type of a function's argument.
package expo.modules.kotlin.types

import kotlin.reflect.KType

class AnyType(val kType: KType)
