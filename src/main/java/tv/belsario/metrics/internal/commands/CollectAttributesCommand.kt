/*
 * Gathers extra event attributes from every provider whose pattern fully matches the event name
 * and merges their JSON results into one object. All matched providers are queried at once, each
 * through its own command with the configured timeout. Successes and failures both count towards
 * completion, and the merged object is delivered once every matched provider has answered. The
 * collectedAttributes object is also the lock that guards merging and the completion counter.
 * execute wraps the caller's callback so that a timeout on this command still returns the
 * attributes that have arrived so far.
 */
package tv.belsario.metrics.internal.commands

import org.json.JSONObject
import tv.belsario.metrics.BelsarioAttributesProvider
import tv.belsario.metrics.internal.config.ProviderAttributesConfig
import tv.belsario.utils.Command
import tv.belsario.utils.ICommandCallback
import tv.belsario.utils.Logger
import tv.belsario.utils.BelsarioError
import java.util.regex.Pattern

internal class CollectAttributesCommand(
    private val eventName: String,
    private val providers: Map<BelsarioAttributesProvider, Pattern>,
    private val config: ProviderAttributesConfig
) : Command<JSONObject>() {

    companion object {
        const val LOG_TAG_CLASS = "VZBMetrics_CollectAttributesCommand"
    }

    private lateinit var totalProviders: List<BelsarioAttributesProvider>
    private val collectedAttributes = JSONObject()
    private var completedProviders = 0
    private var originalCallback: ICommandCallback<JSONObject>? = null

    override fun action(callback: ICommandCallback<JSONObject>) {
        val matchingProviders = findMatchingProviders()
        totalProviders = matchingProviders

        // With no matching provider the counter could never reach its target, so an empty object
        // is returned at once.
        if (matchingProviders.isEmpty()) {
            Logger.d(LOG_TAG_CLASS, "No matching providers found. Returning empty attributes.")
            callback.onSuccess(JSONObject())
            return
        }

        matchingProviders.forEach { provider ->
            fetchAttributesFromProvider(provider, callback)
        }
    }

    override fun execute(callback: ICommandCallback<JSONObject>) {
        originalCallback = callback
        val timeoutHandlingCallback = createTimeoutHandlingCallback(callback)
        super.execute(timeoutHandlingCallback)
    }

    private fun createTimeoutHandlingCallback(originalCallback: ICommandCallback<JSONObject>): ICommandCallback<JSONObject> {
        return object : ICommandCallback<JSONObject> {
            override fun onSuccess(result: JSONObject?) {
                originalCallback.onSuccess(result)
            }

            override fun onFailure(error: BelsarioError?) {
                Logger.v(LOG_TAG_CLASS, "Failure occurred while collecting attributes, error: ${error?.error}, message: ${error?.message}")
                if(error?.error == "EXCEEDED_TIMEOUT") {
                    // The copy is taken under the lock, so provider results that arrive later
                    // cannot change the object already handed to the caller.
                    val snapshot = synchronized(collectedAttributes) { JSONObject(collectedAttributes.toString()) }
                    originalCallback.onSuccess(snapshot)
                } else {
                    originalCallback.onFailure(error)
                }
            }
        }
    }

    private fun findMatchingProviders(): List<BelsarioAttributesProvider> {
        // matches() requires the whole event name to match: the pattern play.* accepts playStart
        // but not startPlay.
        val matchingProviders = providers.filter { (_, pattern) -> 
            pattern.matcher(eventName).matches() 
        }
        return matchingProviders.keys.toList()
    }

    private fun fetchAttributesFromProvider(provider: BelsarioAttributesProvider, callback: ICommandCallback<JSONObject>) {
        val fetchCommand = createFetchCommand(provider)

        fetchCommand.execute(object : ICommandCallback<JSONObject> {
            override fun onSuccess(result: JSONObject?) {
                handleProviderSuccess(result, provider, callback)
            }

            // A failed provider only advances the completion count. Its error is logged here and
            // never reaches the caller.
            override fun onFailure(error: BelsarioError?) {
                Logger.e(LOG_TAG_CLASS, "Failed to fetch attributes from provider $provider: error: ${error?.error}, message: ${error?.message}")
                handleProviderFailure(error, provider, callback)
            }
        })
    }

    private fun createFetchCommand(provider: BelsarioAttributesProvider): Command<JSONObject> {
        val command = FetchProviderAttributesCommand(provider)
        command.setTimeout(config.timeout)
        return command
    }

    private fun handleProviderSuccess(result: JSONObject?, provider: BelsarioAttributesProvider, callback: ICommandCallback<JSONObject>) {
        synchronized(collectedAttributes) {
            try {
                mergeAttributes(result)
                checkCompletion(callback)
            } catch (e: Exception) {
                Logger.e(LOG_TAG_CLASS, "Error merging attributes from provider ${provider.javaClass.simpleName}", e)
                checkCompletion(callback)
            }
        }
    }

    private fun handleProviderFailure(error: BelsarioError?, provider: BelsarioAttributesProvider, callback: ICommandCallback<JSONObject>) {
        synchronized(collectedAttributes) {
            checkCompletion(callback)
        }
    }

    private fun mergeAttributes(result: JSONObject?) {
        result ?: return
        result.keys()?.let { keys ->
            while (keys.hasNext()) {
                val key = keys.next()
                // Keys that are already present are overwritten, so when two providers return the
                // same key, the one that answers last wins.
                collectedAttributes.put(key, result.get(key))
            }
        }
    }

    private fun checkCompletion(callback: ICommandCallback<JSONObject>) {
        // Both callers run this under the collectedAttributes lock. Example: with three matched
        // providers, the third answer, whether success or failure, brings the count to 3 and
        // triggers onSuccess.
        completedProviders++
        if (completedProviders == totalProviders.size) {
            callback.onSuccess(collectedAttributes)
        }
    }
}
