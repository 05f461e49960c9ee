package com.valsafen.android.internal.http

import java.io.FilterInputStream
import java.io.InputStream

/** A response body's stream, read for the request that it belongs to. */
internal class StreamReader(stream: InputStream, val request: HTTPRequestImpl) : FilterInputStream(stream)
