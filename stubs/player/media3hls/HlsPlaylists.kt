// Stand-in for the playlist types of Media3's HLS module (androidx.media3:media3-exoplayer-hls), refused here:
// only the members the player reads (a window's manifest and its media playlist's tags and duration). No HLS source prepares
// in this build (see HlsMediaSource.kt), so no window carries one.
package androidx.media3.exoplayer.hls

open class HlsPlaylist(@JvmField val tags: List<String>)

class HlsMediaPlaylist(tags: List<String>, @JvmField val durationUs: Long = -9223372036854775807L /* C.TIME_UNSET */) :
    HlsPlaylist(tags)

class HlsManifest(@JvmField val mediaPlaylist: HlsMediaPlaylist)
