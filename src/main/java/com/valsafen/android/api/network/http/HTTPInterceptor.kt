package com.valsafen.android.api.network.http

/**
 * Interceptor for HTTP requests and responses.
 */
interface HTTPInterceptor {

  /**
   * Interceptor that is called right before an HTTP request is made.
   * Use this method to modify HTTP requests.
   *
   * @param request An HTTP request that can be modified
   */
  suspend fun onRequest(request: InterceptableHTTPRequest) {
    // no-op
  }

  /**
   * Interceptor that is called right after an HTTP response has completed.
   * Use this method to read the response of the HTTP requests
   *
   * @param response The result of an HTTP request that can be observed.
   */
  suspend fun onResponse(response: InterceptableHTTPResponse) {
    // no-op
  }

}
