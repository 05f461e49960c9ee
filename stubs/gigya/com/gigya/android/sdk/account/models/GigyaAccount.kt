// Stand-in for the Gigya SDK's account model (com.gigya.android.sdk.account.models.GigyaAccount). Its
// profile is a map: Moshi writes an app's account subclass reflectively, and it writes no Kotlin classes so.
package com.gigya.android.sdk.account.models

open class GigyaAccount {
    var UID: String? = null
    var created: Long = 0
    var isRegistered: Boolean = false
    var loginProvider: String? = null
    var profile: Map<String, Any?>? = null
}
