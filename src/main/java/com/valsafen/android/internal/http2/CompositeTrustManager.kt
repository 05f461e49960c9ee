/*
 * X509 trust manager that checks a chain against the platform default trust store first. It
 * consults a manager built from the given KeyStore only when the default rejects the chain. Both
 * managers come from createTrustManager, and the accepted issuers combine them.
 */
package com.valsafen.android.internal.http2

import android.annotation.SuppressLint
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

@SuppressLint("CustomX509TrustManager")
internal class CompositeTrustManager @Throws(NoSuchAlgorithmException::class, KeyStoreException::class) constructor(
    store: KeyStore? = null
) : X509TrustManager {
    companion object {
        @Throws(NoSuchAlgorithmException::class, KeyStoreException::class)
        fun createTrustManager(store: KeyStore?): X509TrustManager {
            // Initializing the factory with a null store loads the system default trust store.
            val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            trustManagerFactory.init(store)
            // Picks the first X509TrustManager the factory returns and throws KeyStoreException if
            // it returns none.
            return trustManagerFactory.trustManagers.filterIsInstance(X509TrustManager::class.java).firstOrNull()
                ?: throw KeyStoreException("Unable to create trustmanager")
        }
    }

    /**
     * Built in the constructor, so factory errors surface from the constructor.
     */
    private val defaultTrustManager: X509TrustManager = createTrustManager(null)
    /**
     * Null when no store is given, and the class then acts like the default manager alone.
     */
    private val customTrustManager: X509TrustManager? = store?.let { createTrustManager(it) }

    /**
     * If the default rejects the chain and a custom manager exists, that manager's result or
     * exception is final. Otherwise the default's exception is rethrown.
     */
    @Throws(CertificateException::class)
    override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {
        try {
            defaultTrustManager.checkClientTrusted(chain, authType)
        } catch (e: CertificateException) {
            if (customTrustManager != null) {
                customTrustManager.checkClientTrusted(chain, authType)
            } else {
                throw e
            }
        }
    }

    /**
     * Same order for servers: a certificate issued by a CA found only in the supplied store fails
     * the default check, then passes the second one.
     */
    @Throws(CertificateException::class)
    override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {
        try {
            defaultTrustManager.checkServerTrusted(chain, authType)
        } catch (e: CertificateException) {
            if (customTrustManager != null) {
                customTrustManager.checkServerTrusted(chain, authType)
            } else {
                throw e
            }
        }
    }

    /**
     * Default issuers come first, followed by the custom store's, and duplicates are kept.
     */
    override fun getAcceptedIssuers(): Array<X509Certificate> {
        return if (customTrustManager != null) {
            defaultTrustManager.acceptedIssuers +
                customTrustManager.acceptedIssuers
        } else {
            defaultTrustManager.acceptedIssuers
        }
    }
}
