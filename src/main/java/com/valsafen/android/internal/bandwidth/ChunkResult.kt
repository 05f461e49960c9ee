/*
 * Reports whether a processed chunk contained the start of an mdat box.
 */
package com.valsafen.android.internal.bandwidth

data class ChunkResult(val didStartNewMdat: Boolean)
