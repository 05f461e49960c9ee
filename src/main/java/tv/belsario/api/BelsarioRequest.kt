/*
 * Holds one video request: the app's video object with its GUID and start position, or metadata
 * with a start position, plus a callback attached later through setCallback.
 */
package tv.belsario.api

/**
 * Wraps an app video with its GUID, start position, optional metadata and a request callback.
 */
class BelsarioRequest {

    /**
     * Only the public constructor sets this, so reading it on an instance built by the private
     * constructor throws.
     */
    lateinit var appVideo: Any
        private set
    private var metadata: VideoMetadata? = null
    private var callback: RequestCallback? = null
    private val guid: String
    private val startPosition: Long

    private constructor(metadata: VideoMetadata, startPosition: Long) {
        this.guid = ""
        this.metadata = metadata
        this.startPosition = startPosition
    }

    constructor(appVideo: Any, guid: String, startPosition: Long) {
        this.appVideo = appVideo
        this.guid = guid
        this.startPosition = startPosition
    }

    fun getGuid(): String {
        return guid
    }

    fun getStartPosition(): Long {
        return startPosition
    }

    fun getMetadata(): VideoMetadata? {
        return metadata
    }

    fun getCallback(): RequestCallback? {
        return callback
    }

    /**
     * Until this is called, getCallback returns null.
     */
    fun setCallback(callback: RequestCallback) {
        this.callback = callback
    }

    fun description(): String {
        return "GUID=$guid"
    }
}
