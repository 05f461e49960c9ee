/*
 * Sends one metrics event as an HTTP GET: the event name and its properties are wrapped in a JSON
 * object, serialized, Base64-encoded and added to the endpoint as the data query parameter.
 * encodeAndTransmitData is the only public entry point; it builds the URL with encodeData and
 * passes it to transmit, which reports the outcome through the optional callback when the request
 * completes.
 */
package tv.belsario.metrics.internal

import android.util.Base64
import org.json.JSONException
import org.json.JSONObject
import tv.belsario.utils.Async.AsyncHttp
import tv.belsario.utils.Async.AsyncHttpResponseHandler
import tv.belsario.utils.Async.Header
import tv.belsario.utils.ICommandCallback
import tv.belsario.utils.Logger
import tv.belsario.utils.BelsarioError

class MetricsTransport {
    companion object {
        private const val LOG_TAG = "MetricsTransport"
    }

    /**
     * Returns null when the JSON wrapper cannot be built. For url U the result is U?data=B, where
     * B is the Base64 of the UTF-8 bytes of {"event":...,"properties":...}; NO_WRAP keeps B free
     * of line breaks so the URL stays on one line.
     */
    private fun encodeData(event: String, properties: JSONObject, url: String): String? {
        Logger.v(LOG_TAG, String.format("Encoding event = %s and properties = %s", event, properties))
        val jsonData = JSONObject()
        try {
            jsonData.put("event", event)
            jsonData.put("properties", properties)
        } catch (e: JSONException) {
            Logger.e(LOG_TAG, "Error creating metrics json data", e)
            return null
        }

        val toSendString = jsonData.toString()
        Logger.d(LOG_TAG, "Before encoding = $toSendString,\t Sending to the url: = $url")
        val encodedString =
            Base64.encodeToString(toSendString.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
        val encodedURL = String.format("%s?data=%s", url, encodedString)
        Logger.d(LOG_TAG, "EncodedURL = $encodedURL")
        return encodedURL
    }

    private fun transmit(encodedUrl: String, callback: ICommandCallback<Boolean>?) {

        // Transmit
        Logger.d(LOG_TAG, "HTTP GET $encodedUrl")
        // Any response the handler treats as success yields true, and every failure becomes the
        // same generic error, so the status code and cause are not passed to the callback.
        AsyncHttp.getInstance().get(encodedUrl, object : AsyncHttpResponseHandler() {
            override fun onSuccess(statusCode: Int, headers: Array<Header>?, response: ByteArray?) {

                callback?.onSuccess(true)

            }

            override fun onFailure(
                statusCode: Int,
                headers: Array<Header>?,
                errorResponse: ByteArray?,
                e: Throwable?
            ) {
                callback?.onFailure(BelsarioError.newError("Error transmitting metrics event"))
            }
        })

    }


    fun encodeAndTransmitData(
        event: String, properties: JSONObject, url: String,
        callback: ICommandCallback<Boolean>?
    ) {
        val encodedUrl = encodeData(event, properties, url)
        // When encoding fails, nothing is sent and the callback is not invoked.
        if (encodedUrl != null && encodedUrl.isNotBlank()) {
            transmit(encodedUrl, callback)
        }
    }
}
