// Stand-in for the consent SDK's public configuration models (OTConfiguration, OTCustomConfigurator, OTProxyType),
// outside code the tree lacks: only the members the consent screens call.
package com.lansano.otpublishers.headless.Public.DataModel

import android.graphics.Typeface
import android.graphics.drawable.Drawable
import java.net.URL

/** What the app configures: an offline logo for the preference center and fonts by name. */
class OTConfiguration {
    var pcLogo: Drawable? = null
    val typefaces = HashMap<String, Typeface>()

    fun getOtTypeFaceMap(name: String?): Typeface? = typefaces[name]
}

sealed class OTProxyType(val url: URL) {
    class PCLogo(url: URL) : OTProxyType(url)
}

class OTCustomConfigurator {
    companion object {
        /** A proxy domain the app set (system property "consent.proxyDomain"): the address moved onto it, else null. */
        fun getProxyDomainURLString(type: OTProxyType): String? {
            val domain = System.getProperty("consent.proxyDomain") ?: return null
            return domain.trimEnd('/') + type.url.path
        }
    }
}
