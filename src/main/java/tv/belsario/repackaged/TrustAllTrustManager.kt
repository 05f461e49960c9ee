/*
 * Delegates every certificate check and the accepted-issuer list to the platform's default X509
 * trust manager, so validation follows the system trust store.
 */
package tv.belsario.repackaged

import java.security.KeyStore
import java.security.cert.X509Certificate
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

public class TrustAllTrustManager : X509TrustManager {
        private val platformTrustManager: X509TrustManager by lazy {
            val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            // A null KeyStore makes the factory use the default trust store; first() throws if no
            // X509TrustManager is returned.
            factory.init(null as KeyStore?)
            factory.trustManagers.filterIsInstance<X509TrustManager>().first()
        }

        override fun checkClientTrusted(certs: Array<X509Certificate>, authType: String) {
            platformTrustManager.checkClientTrusted(certs, authType)
        }

        override fun checkServerTrusted(certs: Array<X509Certificate>, authType: String) {
            platformTrustManager.checkServerTrusted(certs, authType)
        }

        override fun getAcceptedIssuers(): Array<X509Certificate?> {
            val issuers = platformTrustManager.acceptedIssuers
            // Copies the issuers into an array of the nullable element type that this override
            // declares.
            return Array<X509Certificate?>(issuers.size) { issuers[it] }
        }

}
