package com.valsafen.android.internal.cmcd

// Written from CmcdProvider and CmcdSessionTracker, their callers: the CMCD (CTA-5004) keys, headers and
// token values they send. Keys of the part's own start with "theo-", as CMCDState's do.

/** The player state (`sta`) of a CMCD state entry. */
enum class CmcdStateType(val value: String) {
    STARTING("s"), PLAYING("p"), SEEKING("k"), REBUFFERING("r"), PAUSED("a"), ENDED("e"), QUIT("q")
}

/** The object type (`ot`) of a request. */
enum class ObjectType(val value: String) { MANIFEST("m"), AUDIO_ONLY("a"), VIDEO_ONLY("v"), OTHER("o") }

/** The streaming format (`sf`); HESP has no CMCD token of its own, so it is "other". */
enum class StreamingFormat(val value: String) { HESP("o") }

/** The stream type (`st`). */
enum class StreamType(val value: String) { LIVE("l") }

/** The request headers the keys are sent in; STATES carries the Base64 JSON of the closed states. */
enum class CmcdHeader(val key: String) {
    REQUEST("CMCD-Request"), OBJECT("CMCD-Object"), STATUS("CMCD-Status"), SESSION("CMCD-Session"), STATES("CMCD-States")
}

enum class CmcdKey(val key: String) {
    BUFFER_LENGTH("bl"), TARGET_BUFFER_LENGTH("tbl"), LATENCY("ltc"), MEASURED_THROUGHPUT("mtp"), STATE_TYPE("sta"),
    STARTUP("su"), ENCODED_BITRATE("br"), OBJECT_TYPE("ot"), TOP_BITRATE("tb"), LOWEST_BITRATE("lb"),
    STREAMING_FORMAT("sf"), SESSION_ID("sid"), STREAM_TYPE("st"), VERSION("v"),
    THEO_SEQUENCE_NUMBER("theo-sn"), THEO_EXTERNAL_ID("theo-eid"), THEO_CHANNEL_NAME("theo-cn"), THEO_VERSION("theo-v"),
    THEO_PLATFORM("theo-p"), THEO_USER_ID("theo-uid"), THEO_CLIENT_WIDTH("theo-cw"), THEO_CLIENT_HEIGHT("theo-ch")
}
