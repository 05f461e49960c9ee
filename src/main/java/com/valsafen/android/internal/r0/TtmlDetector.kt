package com.valsafen.android.internal.r0

import androidx.media3.common.util.ParsableByteArray
import java.io.ByteArrayInputStream
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory

object TtmlDetector {
    // We use a maximum peek length of 16KB so we can find TTML presence in most sane cases
    const val maxPeekLength = 1024 * 16

    /**
     * True once a start tag named tt is seen. With namespace awareness on, the name is the local
     * name, so a prefixed root like ns:tt still matches. A parse or IO error before that returns
     * false.
     */
    fun hasTtRoot(buffer: ParsableByteArray): Boolean {
        // Parse the root tag
        val parser: XmlPullParser
        try {
            // We only enable the namespace awareness in case any custom/custom-like tags are used
            val factory = XmlPullParserFactory.newInstance()
            factory.setNamespaceAware(true)
            parser = factory.newPullParser()
        } catch (e: XmlPullParserException) {
            return false
        }
        try {
            // A null encoding lets the parser determine the input encoding itself.
            parser.setInput(ByteArrayInputStream(buffer.data, buffer.position, buffer.bytesLeft()), null)
            var eventType = parser.eventType
            while (eventType != XmlPullParser.END_DOCUMENT) {
                val name = parser.name
                if (eventType == XmlPullParser.START_TAG && TAG_TT == name) {
                    return true
                }
                parser.next()
                eventType = parser.eventType
            }
        } catch (ignore: XmlPullParserException) {
        } catch (ignore: IOException) {
        }
        return false
    }

    private const val TAG_TT = "tt"

}
