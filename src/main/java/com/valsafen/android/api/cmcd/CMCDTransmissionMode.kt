package com.valsafen.android.api.cmcd

/** How CMCD data goes with each request, if at all. */
enum class CMCDTransmissionMode { DISABLED, HTTP_HEADER, QUERY_ARGUMENT }
