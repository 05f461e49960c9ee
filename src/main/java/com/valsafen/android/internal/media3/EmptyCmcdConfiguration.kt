package com.valsafen.android.internal.media3

import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.upstream.CmcdConfiguration

/**
 * A [CmcdConfiguration.RequestConfig] that keeps all of the interface's default behaviour.
 */
@OptIn(UnstableApi::class)
class EmptyCmcdConfiguration: CmcdConfiguration.RequestConfig
