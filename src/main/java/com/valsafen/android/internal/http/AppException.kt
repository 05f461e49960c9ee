package com.valsafen.android.internal.http

import android.content.Context
import javax.net.ssl.SSLSocketFactory

/** The socket factory the app set for the player's https connections, if any. */
internal class AppException(val socketFactory: SSLSocketFactory) {
    companion object {
        @Volatile
        private var instance: AppException? = null

        fun setSocketFactory(socketFactory: SSLSocketFactory?) {
            instance = socketFactory?.let { AppException(it) }
        }

        @JvmStatic
        fun getSharedInstance(context: Context?): AppException? = instance
    }
}
