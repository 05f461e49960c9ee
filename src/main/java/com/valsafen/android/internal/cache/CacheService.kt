package com.valsafen.android.internal.cache

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import com.valsafen.android.internal.cachingtasks.CachingService

/**
 * The foreground service in which caching tasks run: each start or pause of a task comes as a
 * command (task id and "start"/"pause") that CachingService carries out.
 */
class CacheService : Service() {
    private val cachingService by lazy { CachingService(this, applicationContext) }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int = cachingService.onStartCommand(intent)

    override fun onBind(intent: Intent?): IBinder? = null

    companion object {
        private fun command(context: Context, taskId: String, command: String) {
            context.startService(Intent(context, CacheService::class.java).putExtra("taskId", taskId).putExtra("cacheCommand", command))
        }

        fun startCaching(context: Context, taskId: String) = command(context, taskId, "start")

        fun pauseCaching(context: Context, taskId: String) = command(context, taskId, "pause")
    }
}
