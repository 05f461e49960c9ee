package backend

import androidx.media3.datasource.TransferListener
import androidx.media3.exoplayer.upstream.BandwidthMeter
import com.valsafen.android.internal.upstream.BytesReceivedListener

/** A bandwidth estimator the player's bandwidth meter hands its transfers to: Media3's default, or the HESP one. */
internal interface BandwidthBackend : BandwidthMeter, TransferListener, BytesReceivedListener
