package com.valsafen.android.internal.contentplayer

/** What a content player does with calls that a layer above it must handle. */
internal object ContentPlayerStubs {
    fun throwShouldBeHandledAboveContentPlayer(): Nothing =
        throw UnsupportedOperationException("Should be handled above the content player")
}

internal fun throwShouldBeHandledAboveContentPlayer(): Nothing = ContentPlayerStubs.throwShouldBeHandledAboveContentPlayer()

internal fun throwIntegrationsShouldBeHandledAboveBasePlayer(): Nothing =
    throw UnsupportedOperationException("Integrations should be handled above the base player")
