package com.valsafen.android.api.contentprotection

/** Hands on a licence request as it is to be sent, or a licence got otherwise, or an error. */
interface LicenseRequestCallback {
    fun request(request: Request)
    fun respond(license: ByteArray)
    fun error(exception: Throwable)
}

/** Hands on the licence taken from a server's answer, or an error. */
interface LicenseResponseCallback {
    fun respond(license: ByteArray)
    fun error(exception: Throwable)
}

/** Hands on a certificate request as it is to be sent, or a certificate got otherwise, or an error. */
interface CertificateRequestCallback {
    fun request(request: Request)
    fun respond(certificate: ByteArray)
    fun error(exception: Throwable)
}

/** Hands on the certificate taken from a server's answer, or an error. */
interface CertificateResponseCallback {
    fun respond(certificate: ByteArray)
    fun error(exception: Throwable)
}
