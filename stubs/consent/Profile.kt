// Stand-in for the consent SDK's profile helper (outside code the tree lacks): the file key of a profile id.
package com.lansano.otpublishers.headless.Internal.profile

import android.content.Context

class ProfileHelper(context: Context) {
    fun getProfileKey(profileId: String?): String = (profileId ?: "").replace(Regex("[^A-Za-z0-9_-]"), "_")
}
