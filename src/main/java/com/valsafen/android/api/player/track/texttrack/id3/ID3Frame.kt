package com.valsafen.android.api.player.track.texttrack.id3

import com.valsafen.android.internal.yospace.YospaceId3Ids

import org.jetbrains.annotations.ApiStatus

/**
 * Representation of a single ID3 frame.
 *
 * The frame ids accepted by each subclass:
 *  * [GeneralEncapsulatedObject] with [GeneralEncapsulatedObject.id]
 * `= "GEOB"` or `"GEO"`
 *  * [Text] with [Text.id] `= "T***"`
 *  * [Url] with [Url.id] `= "W***"`
 *  * [Private] with [Private.id] `= "PRIV"`
 *  * [Comments] with [Comments.id] `= "COMM"` or
 * `"COM"`
 *  * [AttachedPicture] with [AttachedPicture.id]
 * `= "APIC"` or `"PIC"`
 *  * [Chapter] with [Chapter.id] `= "CHAP"`
 *  * [ChapterToc] with [ChapterToc.id] `= "CTOC"`
 *  * [Unknown] otherwise
 */
abstract class ID3Frame(
    val id: String,
) {
    /**
     * An APIC or PIC frame.
     */
    class AttachedPicture @ApiStatus.Internal constructor(
        id: String = "APIC",
        val mimeType: String,
        val pictureType: Byte,
        val description: String,
        val data: ByteArray,
    ) : ID3Frame(id) {
        /**
         * Only "APIC" or "PIC" is accepted; any other id makes construction throw
         * IllegalArgumentException. The default is the four-character form.
         */
        init {
            require((id == "APIC") || (id == "PIC"))
        }

        /**
         * The URL (if `mimeType == "-->"`) or `null` otherwise.
         */
        val url: String? get() = if (mimeType == "-->") data.decodeToString() else null
    }

    /**
     * A GEOB or GEO frame.
     */
    class GeneralEncapsulatedObject @ApiStatus.Internal constructor(
        id: String = "GEOB",
        val mimeType: String,
        val fileName: String,
        val description: String,
        val data: ByteArray,
    ) : ID3Frame(id) {
        /**
         * Only "GEOB" or "GEO" is accepted; any other id throws IllegalArgumentException.
         */
        init {
            require((id == "GEOB") || (id == "GEO"))
        }
    }

    /**
     * A T*** frame: one which starts with a T character.
     */
    class Text @ApiStatus.Internal constructor(
        id: String,
        val description: String?,
        val text: String,
    ) : ID3Frame(id) {
        /**
         * Any three- or four-character id starting with 'T' passes, for example "TXXX" or "TXX".
         * "T" alone, a five-character id, or one starting with another letter throws.
         */
        init {
            require(id.length == 3 || id.length == 4)
            require(id.startsWith('T'))
        }
    }

    /**
     * A W*** frame: one which starts with a W character.
     */
    class Url @ApiStatus.Internal constructor(
        id: String,
        val description: String?,
        val url: String,
    ) : ID3Frame(id) {
        /**
         * Same rule as Text but with a leading 'W'. An empty id fails the length check before the
         * prefix check.
         */
        init {
            require(id.length == 3 || id.length == 4)
            require(id.startsWith('W'))
        }
    }

    /**
     * The PRIV frame.
     */
    class Private @ApiStatus.Internal constructor(
        val ownerIdentifier: String,
        val data: ByteArray,
    ) : ID3Frame("PRIV")

    /**
     * The COMM or COM frame.
     */
    class Comments @ApiStatus.Internal constructor(
        id: String = "COMM",
        val language: String,
        val description: String,
        val text: String,
    ) : ID3Frame(id) {
        /**
         * Only "COMM" or "COM" is accepted; other ids throw IllegalArgumentException.
         */
        init {
            require((id == "COMM") || (id == "COM"))
        }
    }

    /**
     * The CHAP frame
     */
    class Chapter @ApiStatus.Internal constructor(
        val elementId: String,
        val startTimeMs: Int,
        val endTimeMs: Int,
        val startOffset: Long?,
        val endOffset: Long?,
        val subFrames: List<ID3Frame>,
    ) : ID3Frame("CHAP")

    /**
     * The CTOC frame
     */
    class ChapterToc @ApiStatus.Internal constructor(
        val elementId: String,
        val isTopLevel: Boolean,
        val isOrdered: Boolean,
        val children: List<String>,
        val subFrames: List<ID3Frame>,
    ) : ID3Frame("CTOC")

    /**
     * A Yospace frame.
     */
    class Yospace @ApiStatus.Internal constructor(
        id: String,
        val text: String,
    ) : ID3Frame(id) {
        /**
         * The id must be one that YospaceId3Ids.isYospaceId3Id accepts, or construction throws
         * IllegalArgumentException.
         */
        init {
            require(YospaceId3Ids.isYospaceId3Id(id))
        }
    }

    /**
     * A frame with any other id, carrying its raw data.
     */
    class Unknown @ApiStatus.Internal constructor(
        id: String,
        val data: ByteArray,
    ) : ID3Frame(id)
}
