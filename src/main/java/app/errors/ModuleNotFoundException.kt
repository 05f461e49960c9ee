/*
 * Error raised when a module, given by its Kotlin class, is not found.
 */
package app.errors

import expo.modules.kotlin.exception.CodedException
import kotlin.reflect.KClass

class ModuleNotFoundException(moduleClass: KClass<*>) :
    CodedException("$moduleClass module not found")
