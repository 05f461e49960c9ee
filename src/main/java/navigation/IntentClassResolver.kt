package navigation

import android.content.Intent

/** The activity class an explicit intent names. */
object IntentClassResolver {
    fun resolve(intent: Intent): Class<*> = Class.forName(intent.component!!.className)
}
