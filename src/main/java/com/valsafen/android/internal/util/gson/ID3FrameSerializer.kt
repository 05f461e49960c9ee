/*
 * Reads an ID3 frame by looking at its id string and delegating to the context with the matching
 * ID3Frame subclass. Exact ids are checked first, then the T and W prefixes, then the Yospace id
 * check, and anything left becomes ID3Frame.Unknown.
 */
package com.valsafen.android.internal.util.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.valsafen.android.api.player.track.texttrack.id3.ID3Frame
import com.valsafen.android.internal.yospace.YospaceId3Ids

import java.lang.reflect.Type

/*
 * Deserialize ID3Frame subclasses.
 */
internal class ID3FrameSerializer : JsonDeserializer<ID3Frame> {

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): ID3Frame {
        // The object must carry an id field; its value alone decides the subclass.
        val id = json.asJsonObject.get("id").asString
        when (id) {
            "COM", "COMM" -> return context.deserialize(json, ID3Frame.Comments::class.java)
            "CTOC" -> return context.deserialize(json, ID3Frame.ChapterToc::class.java)
            "CHAP" -> return context.deserialize(json, ID3Frame.Chapter::class.java)
            "APIC", "PIC" -> return context.deserialize(json, ID3Frame.AttachedPicture::class.java)
            "GEOB", "GEO" -> return context.deserialize(json, ID3Frame.GeneralEncapsulatedObject::class.java)
            "PRIV" -> return context.deserialize(json, ID3Frame.Private::class.java)
        }
        // Text and URL frames are recognised by the first letter of their id
        return when {
            id.startsWith("T") -> context.deserialize(json, ID3Frame.Text::class.java)
            id.startsWith("W") -> context.deserialize(json, ID3Frame.Url::class.java)
            // Reached only when the id starts with neither T nor W, so a Yospace id with one of
            // those first letters is read as Text or Url instead.
            YospaceId3Ids.isYospaceId3Id(id) -> context.deserialize(json, ID3Frame.Yospace::class.java)
            else -> context.deserialize(json, ID3Frame.Unknown::class.java)
        }
    }
}
