/*
 * Sets up the application process in order: SoLoader, the base class startup, then the Belsario
 * sender SDK with a player card configuration. It also exposes the React packages, built once.
 */
package com.callerix.fantasy.core.android

import base.BaseApplication

import com.facebook.react.PackageList
import com.facebook.react.ReactPackage
import com.facebook.react.soloader.OpenSourceMergedSoMapping
import com.facebook.soloader.SoLoader

import com.callerix.fantasy.core.android.R

import org.json.JSONObject

import tv.belsario.rnsender.BelsarioBootstrap

class MainApplication : BaseApplication() {

  private fun initStartup() {
  }

  private fun initBelsario() {
    // The resulting options nest as playerCardConfiguration.shouldShowPlayerCardForNewVideo and
    // playerCardConfiguration.firstPlayerCard, each keyed by vod and live.
    val shouldShowPlayerCardForFirstVideo = JSONObject("{\"vod\":\"no\", \"live\":\"no\"}")
    val firstPlayerCard = JSONObject("{\"vod\":\"unextended\", \"live\":\"unextended\"}")

    val playerCardConfig = JSONObject()
    playerCardConfig.put("shouldShowPlayerCardForNewVideo", shouldShowPlayerCardForFirstVideo)
    playerCardConfig.put("firstPlayerCard", firstPlayerCard)

    // The app_name string doubles as the Belsario app ID.
    val belsarioAppId = getString(R.string.app_name)
    val belsarioOptions = JSONObject().put("playerCardConfiguration", playerCardConfig)

    BelsarioBootstrap.getInstance().initialize(this, belsarioAppId, belsarioOptions)
  }

  /**
   * Built on first access, then reused by every later read of packages.
   */
  private val reactPackages: List<ReactPackage> by lazy { buildPackages() }

  /**
   * All the packages that are part of this app.
   */
  override val packages: List<ReactPackage>
    get() = reactPackages

  private fun buildPackages(): List<ReactPackage> {
    // The autolinked packages come first, followed by those the base class provides.
    return PackageList(this).packages + super.packages
  }

  override fun onCreate() {
    // SoLoader is set up before super.onCreate, and Belsario is initialized last.
    SoLoader.init(this, OpenSourceMergedSoMapping)
    super.onCreate()
    initStartup()
    initBelsario()
  }
}
