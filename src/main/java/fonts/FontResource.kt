package fonts

/** A paywall the SDK has resolved for display (legacy or component); what FontCache holds as the open one. */
interface FontResource {
    val id: String
    val name: String?
}

/** The resolved form of a paywall of no known kind. */
class EmptyFontResource(override val id: String = "", override val name: String? = null) : FontResource
