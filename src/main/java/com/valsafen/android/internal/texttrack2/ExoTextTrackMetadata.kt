/*
 * Wraps an optional source Uri as a Media3 metadata entry, so it can travel inside a Format's
 * metadata and through a Parcel.
 */
package com.valsafen.android.internal.texttrack2

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

import androidx.media3.common.Metadata

internal data class ExoTextTrackMetadata(val source: Uri?) : Metadata.Entry, Parcelable {
  override fun describeContents() = 0
  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeParcelable(source, flags)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ExoTextTrackMetadata> = object : Parcelable.Creator<ExoTextTrackMetadata> {
      override fun createFromParcel(parcel: Parcel): ExoTextTrackMetadata {
        // Reads back the single Uri that writeToParcel wrote, so a null source comes back as null.
        return ExoTextTrackMetadata(parcel.readParcelable(ExoTextTrackMetadata::class.java.classLoader))
      }

      override fun newArray(size: Int): Array<ExoTextTrackMetadata?> = arrayOfNulls(size)
    }
  }
}
