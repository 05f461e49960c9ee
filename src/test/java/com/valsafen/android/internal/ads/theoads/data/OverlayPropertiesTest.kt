/*
 * Decodes overlay-properties JSON through the serializer the class supplies, then checks the type
 * default when "type" is absent, the position the properties convert to, the parsed resource list,
 * and the field named when "size" is missing.
 */
package com.valsafen.android.internal.ads.theoads.data

import com.valsafen.android.api.ads.theoads.OverlayPosition
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test

/** An overlay's properties through their hand-written serializer: defaults, the position rule, and the required size. */
class OverlayPropertiesTest {
    /**
     * With ignoreUnknownKeys, keys the serializer does not declare are skipped instead of failing
     * the decode.
     */
    private val json = Json { ignoreUnknownKeys = true }

    @Test
    fun absentTypeIsImageAndARightEdgeGivesTheLeft() {
        val properties = json.decodeFromString(OverlayProperties.serializer(),
            """{"position":{"right":5,"top":200},"size":{"horizontal":20,"vertical":10},"resourceURI":[{"type":"png","default":"u","phone":null,"tv":null}]}""")
        assertEquals(OverlayType.IMAGE, properties.type)
        // The expected first value, 75, equals 100 minus the right edge of 5 and the horizontal
        // size of 20 from the JSON above.
        assertEquals(OverlayPosition(75.0, 5.0, 10.0, 80.0), properties.toOverlayPosition())
        assertEquals("u", properties.resourceURIs!!.single().defaultUri)
    }

    @Test
    fun missingSizeIsNamed() {
        // An empty position object must decode without error, because the assertion expects "size"
        // to be the only missing field.
        val error = runCatching { json.decodeFromString(OverlayProperties.serializer(), """{"type":"image","position":{}}""") }.exceptionOrNull()
        assertEquals(listOf("size"), (error as MissingFieldException).missingFields)
    }
}
