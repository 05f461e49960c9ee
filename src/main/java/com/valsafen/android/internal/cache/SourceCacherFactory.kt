/*
 * Contract for making source cachers. An implementation decides whether a source with given
 * caching parameters can be cached, builds a SourceCacher from a context and intercepting network,
 * and names its content player type.
 */
package com.valsafen.android.internal.cache

import android.content.Context
import com.valsafen.android.api.cache.CachingParameters
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.core.cache.SourceCacher
import com.valsafen.android.internal.contentplayer.ContentPlayerType
import com.valsafen.android.internal.network.InterceptingNetwork

interface SourceCacherFactory {
  fun canCacheSource(source: SourceDescription, parameters: CachingParameters): Boolean

  fun createSourceCacher(context: Context, network: InterceptingNetwork): SourceCacher

  val contentPlayerType: ContentPlayerType
}
