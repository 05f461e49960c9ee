package flowengine

import android.content.ComponentName
import android.content.Intent
import com.mirivan.api.model.flow.NamiFlow
import com.mirivan.api.model.flow.NamiFlowStep

/** The intent that opens a flow step's screen: the step's paywall intent, aimed at the resolved screen class. */
internal object ScreenTransitionFactory {
    fun create(flow: NamiFlow, step: NamiFlowStep, intent: Intent, targetClass: Class<*>): Intent =
        Intent(intent).setComponent(ComponentName(intent.component!!.packageName, targetClass.name))
}
