package paywall2

import com.mirivan.flow.NamiFlowManager

/**
 * Callback object that forwards each invocation to NamiFlowManager's swipe-up handling.
 */
internal object SwipeUpAction : Function0<Unit> {
    override fun invoke() {
        NamiFlowManager.swipeUp()
    }
}
