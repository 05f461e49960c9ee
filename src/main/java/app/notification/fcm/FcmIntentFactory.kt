/*
 * Turns an FCM payload into an FcmIntentResult, with FcmPayloadParser supplying the URI and
 * open-app flag.
 */
package app.notification.fcm

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.onesignal.common.AndroidUtils

import org.json.JSONException
import org.json.JSONObject

internal object FcmIntentFactory {

    /**
     * A null URI yields a null browser intent, so the result can carry none.
     */
    private fun openBrowserIntent(uri: Uri?): Intent? {
        if (uri == null) {
            return null
        }

        return AndroidUtils.openURLInBrowserIntent(uri)
    }

    /**
     * JSONException is declared for callers; the result bundles the context, the optional browser
     * intent and the open-app flag.
     */
    @Throws(JSONException::class)
    fun create(context: Context, fcmPayload: JSONObject): FcmIntentResult {
        val parser = FcmPayloadParser(context, fcmPayload)
        return FcmIntentResult(
            context = context,
            browserIntent = openBrowserIntent(parser.uri),
            isOpenActivity = parser.shouldOpenApp
        )
    }
}
