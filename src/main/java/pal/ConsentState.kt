package pal

/**
 * The consent a PAL nonce loader was made for; equal snapshots share the loader.
 */
internal data class ConsentState(
    val allowStorage: Boolean,
    val directedForChildOrUnknownAge: Boolean
)
