/*
 * Sealed, closeable base exposing cache metadata and a source.
 */
package app.image

import java.io.Closeable

sealed class Cache2 : Closeable {

    abstract val metadata: Metadata

    abstract val source: pi.h_2

    abstract class Metadata
}
