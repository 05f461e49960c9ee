package com.valsafen.android.api.network.http

/**
 * The type into which the returned data is parsed.
 */
enum class ResponseType {
  /**
   * The response type is unknown.
   */
  UNKNOWN,
  /**
   * The respond to the request needs to use an ArrayBuffer.
   */
  ARRAY_BUFFER,

  /**
   * The respond to the request needs to use JSON.
   */
  JSON,

  /**
   * The respond to the request needs to be a stream.
   */
  STREAM,

  /**
   * The respond to the request needs to be parsed as text.
   */
  TEXT
}
