package com.valsafen.android.api.source.ssai

/** The server-side ad settings of a source. */
abstract class SsaiDescription(val integration: SsaiIntegration)
