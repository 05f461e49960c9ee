package com.valsafen.android.internal.customization

/** The mode a live channel's publication is in; a locked one is not played. */
internal enum class ChannelMode { LOCKED }

/** The live service answered a publication request with an error, or could not be reached. */
internal class HttpErrorException : Exception("The live channel could not be loaded")

/** The publication asked for has been deleted. */
internal class PublicationDeletedException : Exception("The live channel was deleted")

/** The publication asked for is locked. */
internal class PublicationLockedException : Exception("The live channel is locked")
