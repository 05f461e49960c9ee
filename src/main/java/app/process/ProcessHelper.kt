/*
 * Turns process details into F_2.e_2.d_2.a_2.c_2 values for this app. runningProcesses reads
 * ActivityManager's running processes, keeps those with this app's uid and marks the one named
 * like applicationInfo.processName. currentProcess searches that list for the current pid and
 * otherwise builds a value from the process name alone.
 */
package app.process

import A6.F_2
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process

internal object ProcessHelper {
    /**
     * Delegates to build2, so the isDefault argument is always false here.
     */
    fun create(processName: String, pid: Int, importance: Int): F_2.e_2.d_2.a_2.c_2 {
        return build2(processName, pid, importance)
    }

    fun build2(
        processName: String,
        pid: Int = 0,
        importance: Int = 0,
        isDefault: Boolean = false,
    ): F_2.e_2.d_2.a_2.c_2 {
        return F_2.e_2.d_2.a_2.c_2.a()
            .e(processName)
            .d(pid)
            .c(importance)
            .b(isDefault)
            .a()
    }

    fun runningProcesses(context:Context): List<F_2.e_2.d_2.a_2.c_2> {
        val uid = context.applicationInfo.uid
        val default = context.applicationInfo.processName
        val activityManager =
            context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager?
        val processes = activityManager?.runningAppProcesses.orEmpty().filterNotNull().filter { it.uid == uid }
        return processes.map {
            F_2.e_2.d_2.a_2.c_2.a()
                .e(it.processName)
                .d(it.pid)
                .c(it.importance)
                .b(it.processName == default)
                .a()
        }
    }

    fun currentProcess(context: Context): F_2.e_2.d_2.a_2.c_2
    {
        val pid = Process.myPid()
        // Without a matching entry, the fallback has importance 0 and isDefault false, even in the
        // default process.
        return runningProcesses(context).find { it.c() == pid } ?: build2(processName(), pid)
    }
    private fun processName():String
    {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Process.myProcessName()
        } else {
            Application.getProcessName() ?: ""
        }
    }
}
