package com.valsafen.android.internal.metadata

import android.net.Uri
import androidx.media3.common.Metadata
import kotlinx.parcelize.Parcelize

/** Tags a side-loaded subtitle's format with the URI it is read from (written from MediaSourceFactory, its caller). */
@Parcelize
data class UriMetadataEntry(val uri: Uri) : Metadata.Entry
