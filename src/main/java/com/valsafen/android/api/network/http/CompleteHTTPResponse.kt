package com.valsafen.android.api.network.http

import java.net.URL

/**
 * A [HTTPResponse] that is complete, containing the full set of properties.
 */
class CompleteHTTPResponse constructor(

  /**
   * The [HTTPRequest] that was issued when triggering this response.
   */
  override val request: HTTPRequest,

  /**
   * The URL of the resource being fetched.
   */
  override val url: URL,

  /**
   * The HTTP headers of the response.
   */
  override val headers: Map<String, String>,

  /**
   * The HTTP status code of the response, e.g. 200 if the response was successful.
   */
  override val status: Int,

  /**
   * The HTTP status text of the response.
   */
  override val statusText: String?,

  /**
   * The body of the response.
   */
  val body: ByteArray
) : HTTPResponse
