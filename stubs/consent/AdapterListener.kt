// Stand-in for the consent SDK's consent-update callback (outside code the tree lacks): told when stored consent
// changed elsewhere, so a screen re-reads its switches.
package com.lansano.otpublishers.headless.UI.adapter

interface OnConsentUpdateListener {
    fun onConsentUpdated()
}
