/*
 * Application entry point that runs native library loading through SoLoader, then starts the
 * Belsario sender with a fixed player-card configuration and an app id read from string resources.
 * It also answers a() with the React package list: autolinked packages, three local ones, then
 * those from super.a(). That list is built once, on first access.
 */
package com.callerix.fantasy.core.android.application

import com.facebook.react.PackageList
import com.facebook.react.ReactPackage
import com.facebook.soloader.SoLoader
import com.callerix.fantasy.core.android.R
import com.valsafen.android.internal.wt.a
import org.json.JSONObject
import tv.belsario.rnsender.BelsarioBootstrap

class NFLFantasyApplication : a() {

    override fun onCreate() {
        super.onCreate()
        // Runs before initBelsario, so the native libraries can be loaded by code that starts
        // afterwards.
        SoLoader.init(this,  /* native exopackage */false)
        initPlaceholder()
        initBelsario()

    }

    private fun initPlaceholder() {
    }

    private fun initBelsario() {
        val showPlayerCardForNewVideo = JSONObject("{\"vod\":\"no\", \"live\":\"no\"}")

        val firstPlayerCard = JSONObject("{\"vod\":\"unextended\", \"live\":\"unextended\"}")

        val playerCardConfig = JSONObject()
        playerCardConfig.put("shouldShowPlayerCardForNewVideo", showPlayerCardForNewVideo)
        playerCardConfig.put("firstPlayerCard", firstPlayerCard)
        // Produces
        // {"playerCardConfiguration":{"shouldShowPlayerCardForNewVideo":{"vod":"no","live":"no"},"firstPlayerCard":{"vod":"unextended","live":"unextended"}}}.
        val initOptions = JSONObject().put("playerCardConfiguration", playerCardConfig)
        val appId = getString(R.string.belsario_app_id)

        BelsarioBootstrap
            .getInstance()
            .initialize(this, appId, initOptions)
    }

    /** Autolinked native packages, followed by the local packages and the base application's packages. */
    private val reactPackages: List<ReactPackage> by lazy {
        PackageList(this).packages + listOf<ReactPackage>(
            com.valsafen.android.internal.ku.b(),
            com.valsafen.android.internal.lu.a(),
            com.valsafen.android.internal.ou.a(),
        ) + super.a()
    }

    override fun a(): List<ReactPackage> {
        return reactPackages
    }

    companion object {
        private fun logUncaughtException(t: Thread?, e: Throwable) {
            com.valsafen.android.internal.kj0.b.a.f(e, "Uncaught Exception on thread %s", t)

            // Rethrows after logging, so the exception still propagates rather than being
            // swallowed.
            throw e
        }
    }
}
