package com.valsafen.android.api.contentprotection

/** The HTTP method of a DRM request. */
enum class RequestMethod { GET, POST, PUT, DELETE, HEAD, OPTIONS, PATCH }
