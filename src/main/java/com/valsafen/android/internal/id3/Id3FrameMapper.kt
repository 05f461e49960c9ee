/*
 * Converts Media3 ID3 frames into the player's own ID3Frame model, with one private converter per
 * frame class picked by the public toTheo dispatcher. Chapter and chapter-table frames send their
 * sub-frames back through the same dispatcher, so nesting is handled by recursion. Binary frames
 * whose id YospaceId3Ids recognises become Yospace frames with their bytes read as text, and other
 * binary frames become Unknown. MLLT frames, internal frames and unmatched frame types yield null,
 * so callers must handle a missing result.
 */
package com.valsafen.android.internal.id3

import androidx.media3.extractor.metadata.id3.ApicFrame
import androidx.media3.extractor.metadata.id3.ChapterFrame
import androidx.media3.extractor.metadata.id3.ChapterTocFrame
import androidx.media3.extractor.metadata.id3.CommentFrame
import androidx.media3.extractor.metadata.id3.GeobFrame
import androidx.media3.extractor.metadata.id3.Id3Frame
import androidx.media3.extractor.metadata.id3.InternalFrame
import androidx.media3.extractor.metadata.id3.PrivFrame
import androidx.media3.extractor.metadata.id3.TextInformationFrame
import androidx.media3.extractor.metadata.id3.BinaryFrame
import androidx.media3.extractor.metadata.id3.MlltFrame
import androidx.media3.extractor.metadata.id3.UrlLinkFrame

import com.valsafen.android.api.player.track.texttrack.id3.ID3Frame
import com.valsafen.android.internal.yospace.YospaceId3Ids

/**
 * Each branch smart-casts the receiver, so the nested toTheo call resolves to the private
 * converter for that class rather than recursing into this function.
 */
internal fun Id3Frame.toTheo(): ID3Frame? = when (this) {
    is ApicFrame -> this.toTheo()
    is BinaryFrame -> if(YospaceId3Ids.isYospaceId3Id(id)){
        // The Yospace check looks only at the frame id, not the payload.
        this.toYospaceTheo()
    }else{
        // A binary frame without a Yospace id keeps its raw bytes under its id as an Unknown
        // frame.
        this.toTheo()
    }
    is ChapterFrame -> this.toTheo()
    is ChapterTocFrame -> this.toTheo()
    is CommentFrame -> this.toTheo()
    is GeobFrame -> this.toTheo()
    is MlltFrame -> null
    is InternalFrame -> null
    is PrivFrame -> this.toTheo()
    is TextInformationFrame -> this.toTheo()
    is UrlLinkFrame -> this.toTheo()
    else -> null
}

/**
 * A null description becomes an empty string, and toByte keeps only the low 8 bits of pictureType.
 */
private fun ApicFrame.toTheo() = ID3Frame.AttachedPicture(
    id,
    mimeType,
    pictureType.toByte(),
    description ?: "",
    pictureData
)

/**
 * An offset of -1 means the offset is absent and maps to null.
 */
private fun ChapterFrame.toTheo() = ID3Frame.Chapter(
    chapterId,
    startTimeMs,
    endTimeMs,
    startOffset.takeIf { it != -1L },
    endOffset.takeIf { it != -1L },
    ArrayList<ID3Frame>().apply {
        // Each sub-frame goes through the top-level dispatcher, and any that map to null are
        // skipped, so the list can be shorter than subFrameCount.
        for (i in 0 until subFrameCount) {
            getSubFrame(i).toTheo()?.let { add(it) }
        }
    }
)

/**
 * The children array is copied into a List.
 */
private fun ChapterTocFrame.toTheo() = ID3Frame.ChapterToc(
    elementId,
    isRoot,
    isOrdered,
    children.toList(),
    ArrayList<ID3Frame>().apply {
        // As with chapters, sub-frames that map to null are dropped.
        for (i in 0 until subFrameCount) {
            getSubFrame(i).toTheo()?.let { add(it) }
        }
    }
)

private fun BinaryFrame.toTheo() = ID3Frame.Unknown(
    id,
    data
)

private fun CommentFrame.toTheo() = ID3Frame.Comments(
    id,
    language,
    description,
    text,
)

private fun GeobFrame.toTheo() = ID3Frame.GeneralEncapsulatedObject(
    id,
    mimeType,
    filename,
    description,
    data
)

private fun PrivFrame.toTheo() = ID3Frame.Private(
    owner,
    privateData
)

/**
 * Only the first entry of values is kept, and any later values are dropped.
 */
private fun TextInformationFrame.toTheo() = ID3Frame.Text(
    id,
    description,
    values[0]
)

private fun UrlLinkFrame.toTheo() = ID3Frame.Url(
    id,
    description,
    url,
)


/**
 * decodeToString reads the bytes as UTF-8.
 */
private fun BinaryFrame.toYospaceTheo() = ID3Frame.Yospace(
        id,
        data.decodeToString()
)
