/*
 * Runs one provider's attribute request on a background thread through AsyncManager and relays its
 * result to the command callback. The attributes, possibly null, are passed on unchanged.
 */
package tv.belsario.metrics.internal.commands

import org.json.JSONObject
import tv.belsario.metrics.BelsarioAttributesProvider
import tv.belsario.utils.Async.AsyncManager
import tv.belsario.utils.Command
import tv.belsario.utils.ICommandCallback
import tv.belsario.utils.BelsarioError

internal class FetchProviderAttributesCommand(
    private val provider: BelsarioAttributesProvider
) : Command<JSONObject>() {

    override fun action(callback: ICommandCallback<JSONObject>) {
        AsyncManager.runInBackground {
            provider.getAttributes(object : ICommandCallback<JSONObject> {
                override fun onSuccess(attributes: JSONObject?) {
                    callback.onSuccess(attributes)
                }
                // The provider's error is replaced by a COMMAND_FAILED error that names the
                // provider class and keeps only the original message.
                override fun onFailure(error: BelsarioError?) {
                    callback.onFailure(
                        BelsarioError.newError(
                            "COMMAND_FAILED",
                            "Failed to fetch attributes from provider ${provider.javaClass.simpleName}: ${error?.message}"
                        )
                    )
                }
            })
        }

    }
}
