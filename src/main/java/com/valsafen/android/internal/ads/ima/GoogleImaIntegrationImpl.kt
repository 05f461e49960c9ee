/*
 * Bridges the Google IMA SDK into the player by acting as a routing content player that hands ad
 * work to an ImaAdsController built from the player's ads, network and view containers. While an
 * ad is active, time, duration, volume, mute and pause queries answer from the ad; otherwise they
 * fall back to content. Ad descriptions from a source or from direct calls go to a lazily created
 * AdCueScheduler, which calls onAdSource when a cue is due, and that turns the tag into an IMA
 * request. setup must run before schedule or requestAds, and destroy clears that flag again.
 */
package com.valsafen.android.internal.ads.ima

import android.widget.FrameLayout
import com.google.ads.interactivemedia.v3.api.AdsRenderingSettings
import com.google.ads.interactivemedia.v3.api.AdsRequest
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.valsafen.android.api.IntegrationType
import com.valsafen.android.api.ValsaFenConfig
import com.valsafen.android.api.ValsaFenView
import com.valsafen.android.api.ads.Ad
import com.valsafen.android.api.ads.AdBreak
import com.valsafen.android.api.ads.ima.GoogleImaConfiguration
import com.valsafen.android.api.ads.ima.GoogleImaIntegration
import com.valsafen.android.api.fullscreen.FullScreenChangeListener
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.api.source.addescription.AdDescription
import com.valsafen.android.api.source.addescription.GoogleImaAdDescription
import com.valsafen.android.internal.ads.AdsIntegration
import com.valsafen.android.internal.ads2.AdsImpl
import com.valsafen.android.internal.contentplayer.DefaultContentPlayer
import com.valsafen.android.internal.contentplayer.InternalPlayer
import com.valsafen.android.internal.contentplayer.RoutingContentPlayer
import com.valsafen.android.internal.event.PlayEvent2
import com.valsafen.android.internal.integration.RoutableIntegration
import com.valsafen.android.internal.network.InterceptingNetwork
import com.valsafen.android.internal.player.ContentPlayer
import com.valsafen.android.internal.util.ResultCallback
import com.valsafen.android.internal.util.lifecycle.LifeCycleListener
import resources.R
import java.util.Date

internal class GoogleImaIntegrationImpl(
  private val valsafenView: ValsaFenView,
  googleImaConfiguration: GoogleImaConfiguration
) : RoutingContentPlayer(DefaultContentPlayer()), GoogleImaIntegration, AdsIntegration, AdCueScheduler.AdSourceCallback,
  FullScreenChangeListener, LifeCycleListener, RoutableIntegration {

  /**
   * Owns all IMA interaction; built once in init, kept for the life of this object and released in
   * destroy.
   */
  private val controller: ImaAdsController
  /**
   * Created on the first schedule call and cleared by reset, so it is null before any ad is
   * scheduled and after a reset.
   */
  private var adBreakScheduler: AdCueScheduler? = null

  /**
   * The [AdsRenderingSettings] used for ad requests that don't pass their own.
   */
  override var adsRenderingSettings: AdsRenderingSettings? = null

  /**
   * This integration routes playback itself, so it is its own content player.
   */
  override val contentPlayer: ContentPlayer get() = this

  /**
   * Guards schedule and requestAds; set by setup and cleared by destroy.
   */
  private var setUp = false

  /**
   * Creates the IMA controller on top of the player's ads, network and view containers.
   */
  init {
    // These casts expect the view's player to be the internal implementation; any other type fails
    // here with ClassCastException at construction.
    val internalPlayer = valsafenView.player as InternalPlayer
    val ads = internalPlayer.ads as AdsImpl
    val network = internalPlayer.network as InterceptingNetwork
    val contentPlayerRegistry = internalPlayer.contentPlayerRegistry
    val contentPlayerContainer = valsafenView.requireViewById<FrameLayout>(R.id.theo_content_player_container)
    val adsContainer = valsafenView.requireViewById<FrameLayout>(R.id.theo_ads_container)
    val customImaSdkSettings = googleImaConfiguration.imaSdkSettings

    // backingPlayer here is still the DefaultContentPlayer given to the superclass;
    // setBackingPlayer replaces it later.
    controller = ImaAdsController(backingPlayer, ads, network, contentPlayerRegistry, contentPlayerContainer, adsContainer, customImaSdkSettings)
    // Registered here and removed in destroy, so full-screen changes resume the ad only while this
    // integration is alive.
    valsafenView.fullScreenManager.addFullScreenChangeListener(this)
  }

  override fun schedule(adDescription: AdDescription) {
    // Descriptions of any other ad kind are ignored without error.
    if (adDescription is GoogleImaAdDescription) {
      schedule(adDescription)
    }
  }

  override fun schedule(googleImaAdDescription: GoogleImaAdDescription) {
    if (!setUp) {
      throw RuntimeException("Trying to use GoogleImaIntegration before it's setup, did you forgot to call addIntegration(GoogleImaIntegration) ?")
    }
    if (adBreakScheduler == null) {
      // Bound to the player current at creation; setBackingPlayer keeps it in step afterwards.
      adBreakScheduler = AdCueScheduler(player, this)
    }
    val timeOffsetAsSeconds = adBreakScheduler!!.parseTimeOffset(googleImaAdDescription.timeOffset)
    // The container is shown at once only for a zero offset while playback time is at or before
    // zero; e.g. offset 0 at time 0 shows it, offset 0 at time 12 does not.
    if (timeOffsetAsSeconds == 0.0 && timeOffsetAsSeconds >= adBreakScheduler!!.playbackTime) {
      controller.showAdContainer()
    }
    // The raw offset text travels along with the parsed seconds.
    adBreakScheduler!!.scheduleAd(timeOffsetAsSeconds, googleImaAdDescription.sources, googleImaAdDescription.timeOffset)
  }

  override fun onAdSource(adSource: String) {
    // Settings are built once, at the first due cue, and then reused; e.g. if the first cue fires
    // at 30 s, playAdsAfterTime stays 30 for every later cue until the field is replaced.
    if (adsRenderingSettings == null) {
      adsRenderingSettings = ImaSdkFactory.getInstance().createAdsRenderingSettings().also {
        it.playAdsAfterTime = player.currentTime
      }
    }
    val request = ImaSdkFactory.getInstance().createAdsRequest().also { request ->
      request.adTagUrl = adSource
      // The ad is requested muted if content is muted at request time.
      request.adWillPlayMuted = player.isMuted
    }
    requestAds(request, adsRenderingSettings)
  }

  override fun destroy(detachOnly: Boolean, callback: ResultCallback<Void>?) {
    // Cleared first, so any schedule or requestAds after this throws instead of reaching a
    // released controller.
    setUp = false
    valsafenView.fullScreenManager.removeFullScreenChangeListener(this)
    controller.release()
    super.destroy(detachOnly, callback)
  }

  override fun focus() {
    controller.focusAds()
  }

  override val backingPlayer: ContentPlayer
    get() = player

  override fun setBackingPlayer(value: ContentPlayer) {
    // Controller, scheduler and router are all pointed at the new player, so ad timing and content
    // control read from the same one.
    controller.contentPlayer = value
    adBreakScheduler?.player = value
    swapPlayer(value)
  }

  override val currentAdBreak: AdBreak?
    get() = controller.getActivePod()

  override val currentAds: List<Ad>
    get() = controller.getActivePod()?.ads ?: emptyList()

  override fun getCurrentTime(): Double {
    // While the controller reports ad progress, time and duration describe the ad rather than the
    // content.
    return controller.adProgressInfo?.currentTime ?: super.getCurrentTime()
  }

  override fun setCurrentTime(currentTime: Double) {
    super.setCurrentTime(currentTime)
  }

  override fun getDuration(): Double {
    return controller.adProgressInfo?.duration ?: super.getDuration()
  }

  override val scheduledAds: List<Ad>
    get() = emptyList()

  override val type: IntegrationType
    get() = IntegrationType.GOOGLE_IMA

  override fun getVolume(): Double {
    // A null from the controller means there is no ad volume to report, so the content volume is
    // used.
    return controller.getAdVolume() ?: super.getVolume()
  }

  override fun setVolume(volume: Double) {
    // Both sides are set so the level carries over between ad and content.
    super.setVolume(volume)
    controller.setAdVolume(volume)
  }

  override val isAdPlaying: Boolean
    get() = controller.isAdPlaying()

  override fun isMuted(): Boolean {
    return controller.isAdMuted() ?: super.isMuted()
  }

  override fun setMuted(muted: Boolean) {
    super.setMuted(muted)
    controller.setAdMuted(muted)
  }

  override fun isPaused(): Boolean {
    // While content is held for ads or an ad plays, paused means the user paused the ad; otherwise
    // the content player decides.
    return if (controller.isContentPaused() || controller.isAdPlaying()) {
      controller.isAdPausedByUser()
    } else {
      super.isPaused()
    }
  }

  override fun onEnterFullScreen() {
    controller.resumeAd()
  }

  override fun onExitFullScreen() {
    controller.resumeAd()
  }

  /**
   * The TPV has been paused. Pause the Ad as well.
   */
  override fun onTPVActivityPause() {
    controller.pauseAd()
  }

  /**
   * The TPV has been unpaused. Play the Ad as well.
   */
  override fun onTPVActivityResume() {
    controller.resumeAd()
  }

  /**
   * We've been paused! Pause our shit.
   */
  override fun pause() {
    controller.pauseAdIfPlaying()
    // Content is paused only when no ad holds it, which leaves content alone during an ad.
    if (!controller.isContentPaused() && !controller.isAdPlaying()) {
      super.pause()
    }
  }

  override fun play() {
    // Check if there are ad breaks to be played
    val adBreakScheduler = this.adBreakScheduler
    // When due cues fire, content is not started: a play event at time 0 is sent so listeners see
    // playback begin, and content is marked paused for the ad.
    if (adBreakScheduler != null && adBreakScheduler.fireDueAds(adBreakScheduler.player.currentTime)) {
      // Fake dispatching a play event on the content player.
      dispatchEvent(PlayEvent2(Date(), 0.0))
      controller.setContentPaused(true)
    } else {
      // Otherwise any paused ad resumes, and content plays only if no ad is holding it.
      controller.resumeAdPlayback()
      if (!controller.isContentPaused() && !controller.isAdPlaying()) {
        super.play()
      }
    }
  }

  override fun requestAds(adsRequest: AdsRequest, adsRenderingSettings: AdsRenderingSettings?) {
    if (!setUp) {
      throw RuntimeException("Trying to use GoogleImaIntegration before it's setup, did you forgot to call addIntegration(GoogleImaIntegration) ?")
    }
    // Settings are chosen in order: the argument, then the stored field, then fresh settings that
    // play ads after the current time, which are not stored.
    controller.requestAds(adsRequest, adsRenderingSettings ?:
      this.adsRenderingSettings ?: ImaSdkFactory.getInstance().createAdsRenderingSettings().also {
      it.playAdsAfterTime = player.currentTime
    })
  }

  override fun reset(callback: ResultCallback<Void>?) {
    controller.reset()

    // Dropping the scheduler means the next schedule builds a new one against the current player.
    adBreakScheduler?.also {
      it.reset()
      adBreakScheduler = null
    }
    super.reset(callback)
  }

  /**
   * Will be called when a sourcedescription is found.
   */
  override fun setSource(source: SourceDescription?, config: ValsaFenConfig, callback: ResultCallback<Void>?) {
    // Every IMA description in the source is scheduled before the source reaches the content
    // player; descriptions of other kinds are skipped here.
    if (source != null && !source.ads.isNullOrEmpty()) {
      for (ad in source.ads) {
        if (ad is GoogleImaAdDescription) {
          schedule(ad)
        }
      }
      super.setSource(source, config, callback)
    } else {
      super.setSource(source, config, callback)
    }
  }

  override fun setup() {
    // Repeat calls have no further effect.
    if (!setUp) {
      setUp = true
    }
  }

  override fun skip() {
    controller.skipAd()
  }
}
