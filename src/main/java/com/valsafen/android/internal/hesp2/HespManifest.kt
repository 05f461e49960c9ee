/*
 * Models a decoded manifest, carrying its presentations, the id of the active one and a UTC
 * creation timestamp; ManifestParser fills manifestUrl after decoding.
 */
package com.valsafen.android.internal.hesp2

import android.net.Uri
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

@Serializable
@SerialName("com.valsafen.android.internal.hesp.HespManifest")
internal data class HespManifest(
    val availabilityDuration: ScaledValue,
    val creationDate: String,
    val fallbackPollRate: Int,
    val manifestVersion: String,
    val streamType: String,
    val presentations: List<HespPresentation>,
    val activePresentation: String,
    val contentBaseUrl: String? = null,
    val timeSource: TimeSource,
) {
    /**
     * Excluded from serialization and unset until assigned, so reading it before then throws.
     */
    @Transient
    lateinit var manifestUrl: Uri // derived later, not from server

    fun creationDateAsDate(): Date {
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        // SimpleDateFormat reads the fraction as milliseconds, so keep exactly three digits.
        val millisDate = creationDate.replace(Regex("\\.(\\d+)Z$")) {
            "." + it.groupValues[1].take(3).padEnd(3, '0') + "Z"
        }
        // For example a fraction of .5Z becomes .500Z and .1234567Z becomes .123Z; a string that
        // still does not match the pattern throws.
        val convertedDate: Date = sdf.parse(millisDate)!!
        return convertedDate
    }

    /**
     * Throws when no presentation id matches activePresentation.
     */
    fun fullActivePresentation(): HespPresentation = presentations.find { it.id == activePresentation }!!
}
