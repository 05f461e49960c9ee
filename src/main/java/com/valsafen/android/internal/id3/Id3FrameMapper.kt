package com.valsafen.android.internal.id3

import androidx.media3.extractor.metadata.id3.ApicFrame as AttachedPictureFrame
import androidx.media3.extractor.metadata.id3.ChapterFrame
import androidx.media3.extractor.metadata.id3.ChapterTocFrame
import androidx.media3.extractor.metadata.id3.CommentFrame
import androidx.media3.extractor.metadata.id3.GeobFrame as GeneralObjectFrame
import androidx.media3.extractor.metadata.id3.Id3Frame as Id3Metadata
import androidx.media3.extractor.metadata.id3.InternalFrame as IgnoredFrame
import androidx.media3.extractor.metadata.id3.PrivFrame as PrivateFrame
import androidx.media3.extractor.metadata.id3.TextInformationFrame as TextFrame
import androidx.media3.extractor.metadata.id3.BinaryFrame as UnknownFrame
import androidx.media3.extractor.metadata.id3.MlltFrame as UnsupportedFrame
import androidx.media3.extractor.metadata.id3.UrlLinkFrame as UrlFrame

import com.valsafen.android.api.player.track.texttrack.id3.ID3Frame
import com.valsafen.android.internal.yospace.YospaceId3Ids

/**
 * Frame types with no player-side equivalent map to null, so callers must be ready to drop them.
 */
internal fun Id3Metadata.toTheo(): ID3Frame? = when (this) {
    is AttachedPictureFrame -> this.toTheo()
    is UnknownFrame -> if(YospaceId3Ids.isYospaceId3Id(id)){
        this.toYospaceTheo()
    }else{
        this.toTheo()
    }
    is ChapterFrame -> this.toTheo()
    is ChapterTocFrame -> this.toTheo()
    is CommentFrame -> this.toTheo()
    is GeneralObjectFrame -> this.toTheo()
    is UnsupportedFrame -> null
    is IgnoredFrame -> null
    is PrivateFrame -> this.toTheo()
    is TextFrame -> this.toTheo()
    is UrlFrame -> this.toTheo()
    else -> null
}

/**
 * A missing description becomes an empty string.
 */
private fun AttachedPictureFrame.toTheo() = ID3Frame.AttachedPicture(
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
        // Sub-frames are mapped recursively and unmappable ones are skipped, so the list can be
        // shorter than subFrameCount().
        for (i in 0 until subFrameCount) {
            getSubFrame(i).toTheo()?.let { add(it) }
        }
    }
)

private fun ChapterTocFrame.toTheo() = ID3Frame.ChapterToc(
    elementId,
    isRoot,
    isOrdered,
    children.toList(),
    ArrayList<ID3Frame>().apply {
        for (i in 0 until subFrameCount) {
            getSubFrame(i).toTheo()?.let { add(it) }
        }
    }
)

private fun UnknownFrame.toTheo() = ID3Frame.Unknown(
    id,
    data
)

private fun CommentFrame.toTheo() = ID3Frame.Comments(
    id,
    language,
    description,
    text,
)

private fun GeneralObjectFrame.toTheo() = ID3Frame.GeneralEncapsulatedObject(
    id,
    mimeType,
    filename,
    description,
    data
)

private fun PrivateFrame.toTheo() = ID3Frame.Private(
    owner,
    privateData
)

/**
 * Only the first value of a multi-value text frame is kept.
 */
private fun TextFrame.toTheo() = ID3Frame.Text(
    id,
    description,
    values[0]
)

private fun UrlFrame.toTheo() = ID3Frame.Url(
    id,
    description,
    url,
)


/**
 * The bytes are decoded as UTF-8.
 */
private fun UnknownFrame.toYospaceTheo() = ID3Frame.Yospace(
        id,
        data.decodeToString()
)
