/*
 * Feeds HLS playlists, wrapped in Media3 timeline windows, to a DateRangeTrackHandler and checks
 * the cues on its date-range track; it also converts Media3 ID3 frames with toTheo. After the
 * first extract the handler's TextTrackList holds one track, and the handler keeps that track
 * across calls. A later extract can therefore close or update cues made earlier, and reset removes
 * the track from the list.
 */
package com.valsafen

import androidx.media3.common.MediaItem
import androidx.media3.common.Timeline
import androidx.media3.exoplayer.hls.HlsManifest
import androidx.media3.exoplayer.hls.HlsMediaPlaylist
import androidx.media3.extractor.metadata.id3.ChapterFrame
import androidx.media3.extractor.metadata.id3.TextInformationFrame
import com.valsafen.android.api.player.track.texttrack.id3.ID3Frame
import com.valsafen.android.internal.contentplayer.DefaultContentPlayer
import com.valsafen.android.internal.cue2.TextTrackCueUpdater
import com.valsafen.android.internal.cue3.DateRangeCueImpl
import com.valsafen.android.internal.daterange.DateRangeTrackHandler
import com.valsafen.android.internal.id3.toTheo
import com.valsafen.android.internal.texttrack3.TextTrackList
import com.google.common.collect.ImmutableList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The metadata rules: an HLS window's `#EXT-X-DATERANGE` tags become cues of a date-range text track (times
 * from START-DATE, END-DATE or DURATION; END-ON-NEXT closed by the next cue of its class; a tag without START-DATE
 * skipped; a tag seen again updates its cue), and ID3 frames map to the player's ID3 frames.
 */
@RunWith(RobolectricTestRunner::class)
class DateRangeCuesTest {
    /**
     * A live, seekable window whose manifest is a playlist built from the given tags, with a
     * window start time of 1 000 000 ms.
     */
    private fun window(vararg tags: String) = Timeline.Window().set(Any(), MediaItem.EMPTY,
        HlsManifest(HlsMediaPlaylist(tags.toList())), 0, 1_000_000L, 0, true, true, null, 0, 0, 0, 0, 0)

    @Test
    fun dateRangeTagsBecomeCuesWithTheirEnds() {
        val list = TextTrackList()
        val handler = DateRangeTrackHandler(list, TextTrackCueUpdater(DefaultContentPlayer()))
        handler.extract(window(
            "#EXTINF:4.0,",
            "#EXT-X-DATERANGE:ID=\"ad1\",CLASS=\"ad\",START-DATE=\"1970-01-01T00:16:50.000Z\",DURATION=5.5,X-COM-NAME=\"spot\"",
            "#EXT-X-DATERANGE:ID=\"c1\",CLASS=\"chapter\",START-DATE=\"1970-01-01T00:16:45.000Z\",END-ON-NEXT=YES",
            "#EXT-X-DATERANGE:ID=\"broken\",DURATION=3"), 2_000_000L)
        // The !! fails if extract created no track.
        val track = handler.track!!
        assertEquals(1, list.length())
        var cues = track.cues.asList().map { it as DateRangeCueImpl }
        // Cues come out ordered by start time: c1 at 2005 s before ad1 at 2010 s, though ad1 is
        // listed first; the tag without START-DATE is dropped.
        assertEquals(listOf("c1", "ad1"), cues.map { it.id })
        // ad1's START-DATE is 1010 s after the epoch, 10 s past the 1000 s window start; adding
        // the 2 000 000 passed to extract, counted as milliseconds, gives 2010 s, and DURATION 5.5
        // puts the end at 2015.5.
        assertEquals(2010.0 to 2015.5, cues[1].startTime to cues[1].endTime)
        assertEquals("spot", cues[1].customAttributes.getString("X-COM-NAME"))
        // An END-ON-NEXT cue stays open, with an infinite end, until a later cue of its class
        // arrives.
        assertEquals(Double.POSITIVE_INFINITY, cues[0].endTime, 0.0)
        // the next chapter closes the first; the ad seen again with an END-DATE keeps the end it had
        handler.extract(window(
            "#EXT-X-DATERANGE:ID=\"c2\",CLASS=\"chapter\",START-DATE=\"1970-01-01T00:17:00.000Z\",END-ON-NEXT=YES",
            "#EXT-X-DATERANGE:ID=\"ad1\",CLASS=\"ad\",START-DATE=\"1970-01-01T00:16:50.000Z\",END-DATE=\"1970-01-01T00:17:30.000Z\""), 2_000_000L)
        cues = track.cues.asList().map { it as DateRangeCueImpl }
        // c2 starts at 2020 s and closes c1 there; ad1's new END-DATE would give 2050 s, but its
        // existing end of 2015.5 stands.
        assertEquals(2020.0, cues.first { it.id == "c1" }.endTime, 0.0)
        assertEquals(2015.5, cues.first { it.id == "ad1" }.endTime, 0.0)
        // Reset takes the track back out of the list it was added to.
        handler.reset()
        assertEquals(0, list.length())
    }

    @Test
    fun twoEndOnNextCuesOfOneClassAndStartBothBecomeCues() {
        val handler = DateRangeTrackHandler(TextTrackList(), TextTrackCueUpdater(DefaultContentPlayer()))
        handler.extract(window(
            "#EXT-X-DATERANGE:ID=\"c1\",CLASS=\"chapter\",START-DATE=\"1970-01-01T00:16:45.000Z\",END-ON-NEXT=YES",
            "#EXT-X-DATERANGE:ID=\"c2\",CLASS=\"chapter\",START-DATE=\"1970-01-01T00:16:45.000Z\",END-ON-NEXT=YES"), 2_000_000L)
        // With equal class and start time, the second END-ON-NEXT tag still becomes its own cue
        // instead of replacing the first.
        assertEquals(listOf("c1", "c2"), handler.track!!.cues.asList().map { it.id })
    }

    @Test
    fun id3FramesMapToThePlayersFrames() {
        // A text frame holding several values maps to a text frame carrying the first one.
        val text = TextInformationFrame("TIT2", null, ImmutableList.of("Title", "Other")).toTheo() as ID3Frame.Text
        assertEquals("Title", text.text)
        val chapter = ChapterFrame("ch1", 0, 5000, -1, -1, arrayOf(TextInformationFrame("TIT2", null, ImmutableList.of("One")))).toTheo() as ID3Frame.Chapter
        assertEquals(listOf(0, 5000), listOf(chapter.startTimeMs, chapter.endTimeMs))
        // The chapter's -1 offsets come out as a null start offset, and its nested TIT2 frame
        // survives as exactly one sub-frame.
        assertNull(chapter.startOffset)
        assertEquals(1, chapter.subFrames.size)
    }
}
