// Stand-in for the Gigya SDK's com.gigya.android.sdk.session.SessionInfo: a session, valid until it
// expires (expirationTime in seconds since the epoch; 0 never expires).
package com.gigya.android.sdk.session

class SessionInfo(val sessionToken: String, val sessionSecret: String, val expirationTime: Long) {
    val isValid: Boolean get() = expirationTime == 0L || expirationTime * 1000 > System.currentTimeMillis()
}
