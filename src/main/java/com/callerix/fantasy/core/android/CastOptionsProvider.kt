/*
 * Supplies the Google Cast framework with its options: launch options that allow Android
 * receivers, a receiver application ID taken from app resources, and no extra session providers.
 */
package com.callerix.fantasy.core.android

import android.content.Context

import com.google.android.gms.cast.LaunchOptions
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider

import resources.AppResources

/**
 * Provides the Google Cast options used by the app.
 */
class CastOptionsProvider : OptionsProvider {
    override fun getCastOptions(context: Context): CastOptions {
        val options = LaunchOptions.Builder()
            .setAndroidReceiverCompatible(true)
            .build()

        // The receiver ID resolves through the passed-in context, so it reads that context's
        // resources.
        return CastOptions.Builder()
            .setReceiverApplicationId(context.getString(AppResources.ic_launcher))
            .setLaunchOptions(options)
            .build()
    }

    override fun getAdditionalSessionProviders(context: Context): List<SessionProvider>? {
        return null
    }
}
