/*
 * Registers ChromecastButtonView with React Native under the name "ChromecastButton", creating a
 * new view for each themed context it receives.
 */
package com.callerix.dm.rn.android.modules.anvatovideo

import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext

class ChromecastButtonViewManager : SimpleViewManager<ChromecastButtonView>() {

    override fun getName() = "ChromecastButton"

    override fun createViewInstance(reactContext: ThemedReactContext) =
            ChromecastButtonView(reactContext)
}
