package com.mirivan.internal

import com.squareup.moshi.Json

/** The compressed form of the initial config: `{ "initial_config": "<base64 of the gzipped JSON>" }`. */
internal data class InitialConfigCompressed(
    @Json(name = "initial_config") val initialConfig: String
)
