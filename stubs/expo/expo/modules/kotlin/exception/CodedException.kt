// Stand-in for Expo's expo.modules.kotlin.exception: CodedException (an error with a code JavaScript reads)
// and the common Exceptions.
package expo.modules.kotlin.exception

open class CodedException(message: String?, cause: Throwable? = null) : Exception(message, cause) {
    constructor(code: String, message: String?, cause: Throwable?) : this(message, cause) { providedCode = code }

    private var providedCode: String? = null

    /** The code JavaScript gets: the given one, else ERR_ and the class name in upper snake case. */
    open val code: String
        get() = providedCode ?: "ERR_" + javaClass.simpleName.removeSuffix("Exception")
            .replace(Regex("([a-z0-9])([A-Z])"), "$1_$2").uppercase()
}

class Exceptions {
    class ReactContextLost : CodedException("The react context has been lost")

    class MissingActivity : CodedException("The current activity is no longer available")

    class IncompatibleArgType(given: String?, expected: String) :
        CodedException("Argument of type $given is not compatible with $expected")

    class InvalidArgsNumber(received: Int, expected: Int) :
        CodedException("Received $received arguments, but $expected was expected")
}

class FunctionCallException(name: String, module: String, cause: Throwable) :
    CodedException("Call to function '$module.$name' has been rejected.\n→ Caused by: ${cause.message}", cause)
