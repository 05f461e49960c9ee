// Stand-in for React Native's com.facebook.react.modules.appregistry.AppRegistry JS module: runs JS
// components in root views and starts headless JS tasks.
package com.facebook.react.modules.appregistry

import com.facebook.react.bridge.JavaScriptModule
import com.facebook.react.bridge.WritableMap

interface AppRegistry : JavaScriptModule {
    fun runApplication(appKey: String?, appParameters: WritableMap)
    fun unmountApplicationComponentAtRootTag(rootNodeTag: Int)
    fun startHeadlessTask(taskId: Int, taskKey: String, data: WritableMap?)
}
