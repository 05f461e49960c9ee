/*
 * Supplies the reflected Kotlin type of Boolean, built anew on each call.
 */
package screenui

import kotlin.reflect.KType
import kotlin.reflect.typeOf

internal object BooleanTypeSupplier : Function0<KType> {
    override fun invoke() = typeOf<Boolean>()
}
