// Stand-in for React Native's headless JS tasks (react-android is not served): HeadlessJsTaskConfig and
// HeadlessJsTaskContext, which starts tasks through the AppRegistry JS module, keeps the running ones (ended
// by finishTask or by their timeout) and tells its listeners.
package com.facebook.react.jstasks

import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.UiThreadUtil
import com.facebook.react.bridge.WritableMap
import com.facebook.react.modules.appregistry.AppRegistry
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet

class HeadlessJsTaskConfig @JvmOverloads constructor(
    val taskKey: String,
    val data: WritableMap?,
    val timeout: Long = 0,
    val isAllowedInForeground: Boolean = false
)

interface HeadlessJsTaskEventListener {
    fun onHeadlessJsTaskStart(taskId: Int)
    fun onHeadlessJsTaskFinish(taskId: Int)
}

class HeadlessJsTaskContext private constructor(private val reactContext: ReactContext) {
    private val listeners = CopyOnWriteArraySet<HeadlessJsTaskEventListener>()
    private val activeTasks = ConcurrentHashMap<Int, HeadlessJsTaskConfig>()
    private var lastTaskId = 0

    fun addTaskEventListener(listener: HeadlessJsTaskEventListener) { listeners.add(listener) }

    fun removeTaskEventListener(listener: HeadlessJsTaskEventListener) { listeners.remove(listener) }

    fun hasActiveTasks() = activeTasks.isNotEmpty()

    @Synchronized
    fun startTask(taskConfig: HeadlessJsTaskConfig): Int {
        // Unlike React Native, which throws when the host is resumed and isAllowedInForeground is
        // false, this stub starts the task in any lifecycle state.
        UiThreadUtil.assertOnUiThread()
        val taskId = ++lastTaskId
        activeTasks[taskId] = taskConfig
        reactContext.getJSModule(AppRegistry::class.java).startHeadlessTask(taskId, taskConfig.taskKey, taskConfig.data)
        if (taskConfig.timeout > 0) UiThreadUtil.runOnUiThread({ finishTask(taskId) }, taskConfig.timeout)
        listeners.forEach { it.onHeadlessJsTaskStart(taskId) }
        return taskId
    }

    @Synchronized
    fun finishTask(taskId: Int) {
        if (activeTasks.remove(taskId) == null) return
        listeners.forEach { it.onHeadlessJsTaskFinish(taskId) }
    }

    fun isTaskRunning(taskId: Int) = activeTasks.containsKey(taskId)

    companion object {
        private val instances = WeakHashMap<ReactContext, HeadlessJsTaskContext>()

        @JvmStatic
        @Synchronized
        fun getInstance(context: ReactContext): HeadlessJsTaskContext = instances.getOrPut(context) { HeadlessJsTaskContext(context) }
    }
}
