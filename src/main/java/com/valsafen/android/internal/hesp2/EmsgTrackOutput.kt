/*
 * Decodes event-message samples and acts on two message values of one HESP scheme URI. JSON init
 * data is stored in emsgInitData. Binary timestamp records are passed to the TimestampsHandler.
 * When a timestamp record carries a trailing timecode, the timecode is re-encoded and written to
 * the given SampleQueue as one key-frame sample, timed at the wall-clock time. Only the
 * ParsableByteArray overload of sampleData does any work; format, sampleMetadata and the
 * DataReader overload (which returns 0) ignore their input.
 */
package com.valsafen.android.internal.hesp2

import androidx.media3.common.util.ParsableByteArray
import androidx.media3.common.DataReader
import androidx.media3.common.Format
import com.valsafen.android.internal.cue.TimeCode
import com.valsafen.android.internal.hesp.TimestampsHandler
import androidx.media3.exoplayer.source.SampleQueue
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.serialization.json.Json
import androidx.media3.extractor.TrackOutput
import androidx.media3.extractor.metadata.emsg.EventMessageDecoder

internal class EmsgTrackOutput(
    private val timestampsHandler: TimestampsHandler,
    private val sampleQueue: SampleQueue,
) : TrackOutput {

    /**
     * Null until an initdata message is decoded, then replaced by each later one; only this class
     * can set it.
     */
    var emsgInitData: HespEmgsInitData? = null
        private set

    private val eventMessageDecoder = EventMessageDecoder()

    override fun format(format: Format) {
        // Do nothing.
    }

    override fun sampleData(input: DataReader, length: Int, allowEndOfInput: Boolean, sampleDataPart: Int): Int {
        return 0
    }

    /**
     * The whole message is decoded from data, and length and sampleDataPart are unused. Other
     * schemes or values match no branch and are ignored. Any exception, including a failed require
     * or bad JSON, is caught and the message is dropped.
     */
    override fun sampleData(data: ParsableByteArray, length: Int, sampleDataPart: Int) {
        try {
            val eventMessage = eventMessageDecoder.decode(data)
            when {
                eventMessage.schemeIdUri == "urn:theo:hesp:2020" && eventMessage.value == "initdata" -> {
                    emsgInitData = Json.decodeFromString(
                        HespEmgsInitData.serializer(),
                        String(eventMessage.messageData, Charsets.UTF_8)
                    )
                }
                eventMessage.schemeIdUri == "urn:theo:hesp:2020" && eventMessage.value == "timestamps:v2" -> {
                    val eventBuffer = ByteBuffer.wrap(eventMessage.messageData)
                    eventBuffer.order(ByteOrder.BIG_ENDIAN)
                    // The record starts with two 8-byte longs and one 4-byte int, 20 bytes in all,
                    // read big-endian.
                    require(eventBuffer.remaining() >= 20)
                    val wallClockTime = eventBuffer.long.toDuration(DurationUnit.MILLISECONDS)
                    val presentationTime = eventBuffer.long.toDuration(DurationUnit.MILLISECONDS)
                    val timescale = eventBuffer.int.toDuration(DurationUnit.MILLISECONDS)
                    // A tail of at least 8 bytes after those 20 is read as a timecode; a shorter
                    // tail is skipped.
                    if (eventBuffer.remaining() >= 8) {
                        val timecodeValue = TimeCode.decodeEmsg(eventBuffer)
                        // Add the timecode value to the sample queue.
                        val buffer = ParsableByteArray(timecodeValue.encode())
                        val bufferSize = buffer.bytesLeft()
                        buffer.setPosition(0)
                        // The bytes must be appended before sampleMetadata commits them, because
                        // its size of bufferSize at offset 0 describes exactly these bytes.
                        sampleQueue.sampleData(buffer, bufferSize)
                        // Flags 1 marks the sample as a key frame.
                        sampleQueue.sampleMetadata(
                            wallClockTime.toLong(DurationUnit.MICROSECONDS),
                            1,
                            bufferSize,
                            0,
                            null,
                        )
                    }
                    // This runs for every timestamps record, whether or not it had a timecode.
                    timestampsHandler.handleTimestamps(
                        wallClockTime,
                        presentationTime,
                        timescale
                    )
                }
            }
        } catch (ignored: Exception) {
        }
    }

    override fun sampleMetadata(
        timeUs: Long,
        flags: Int,
        size: Int,
        offset: Int,
        cryptoData: TrackOutput.CryptoData?
    ) {
    }
}
