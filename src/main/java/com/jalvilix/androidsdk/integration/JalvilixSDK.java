package com.jalvilix.androidsdk.integration;

import android.content.Context;
import android.os.Bundle;

import com.jalvilix.androidsdk.core.EventHub;
import com.jalvilix.androidsdk.integration.api.AnalyticsAPI;
import com.jalvilix.androidsdk.integration.api.JalvilixAPI;
import com.jalvilix.androidsdk.integration.api.CCastAPI;
import com.jalvilix.androidsdk.integration.api.NetworkAPI;
import com.jalvilix.androidsdk.integration.api.OfflineDownloadAPI;
import com.jalvilix.androidsdk.integration.api.VideoAPI;
import com.jalvilix.androidsdk.internal.EventDispatcher;
import com.jalvilix.androidsdk.player.JalvilixPlayerUI;
import com.jalvilix.androidsdk.util.AnvtLog;

import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;

public abstract class JalvilixSDK {

  public abstract boolean close();

  public abstract void onPause();

  public abstract void onResume();

  public abstract void onDestroy();

  public abstract void onBackPressed();

  public abstract void replaceImaAdTagParameters(Map<String, String> params);

  public VideoAPI video;
  public JalvilixAPI jalvilix;
  public OfflineDownloadAPI offline;
  public AnalyticsAPI analytics;
  public NetworkAPI network;
  public JalvilixPlayerUI ui;
  public CCastAPI ccast;

  private static final String LOG_TAG = "JalvilixSDK";

  /**
   * Set by getInstance, and every call replaces it. A worker uses whichever dispatcher is current
   * when it runs, not the one current when its event was queued.
   */
  private static EventDispatcher dispatcher;

  /**
   * Holds one queued video, internal or data event together with its bundle
   */
  private static class EventHolder {
    /**
     * Used in the log line when a polled event is discarded because the dispatcher is null.
     */
    @Override
    public String toString() {
      if(videoEvent != null) {
        return videoEvent.toString();
      }
      if(internalEvent != null) {
        return internalEvent.toString();
      }
      if(dataEvent != null) {
        return dataEvent.toString();
      }
      return "Event is not set.";
    }

    private JalvilixGlobals.VideoEvent videoEvent;
    private EventHub.InternalEvent internalEvent;
    private JalvilixGlobals.DataEvent dataEvent;
    private String key;
    private Bundle bundle;

    private EventHolder(JalvilixGlobals.VideoEvent videoEvent, Bundle bundle) {
      this.videoEvent = videoEvent;
      this.bundle = bundle;
    }

    private EventHolder(EventHub.InternalEvent internalEvent, Bundle bundle) {
      this.internalEvent = internalEvent;
      this.bundle = bundle;
    }

    private EventHolder(JalvilixGlobals.DataEvent dataEvent, String key, Bundle bundle) {
      this.dataEvent = dataEvent;
      this.key = key;
      this.bundle = bundle;
    }
  }

  /**
   * Queue of events waiting to be published.
   */
  protected static final LinkedList<EventHolder> eventQueue = new LinkedList<>();

  /**
   * Must be assigned before any publish call, because scheduleEventWorker uses it without a null
   * check.
   */
  protected static ExecutorService executor;

  /*
    Takes the next event from the queue and publishes it as a video, internal or data event, whichever is set
  */
  private static class EventWorker implements Runnable {
    @Override
    public void run() {
      EventHolder eh;
      // The publish methods offer to this queue from other threads, so the poll holds the same
      // lock. The lock is released before dispatching, so a slow listener does not block
      // publishers.
      synchronized (eventQueue) {
        eh = eventQueue.poll();
      }
      if (eh == null) {
        AnvtLog.e(getTag(), "Event list empty, cannot publish anything");
        return;
      }
      // The event has already left the queue at this point, so it is lost rather than kept for a
      // later dispatcher.
      if (dispatcher == null) {
        AnvtLog.e(getTag(), "Jalvilix SDK is closed! Cannot publish event:" + eh);
        return;
      }

      // Each EventHolder constructor sets exactly one event field, so only one branch can match.
      if (eh.videoEvent != null) {
        dispatcher.dispatchVideoEvent(eh.videoEvent, eh.bundle);
      } else if (eh.internalEvent != null) {
        dispatcher.dispatchInternalEvent(eh.internalEvent, eh.bundle);
      } else if (eh.dataEvent != null) {
        dispatcher.dispatchDataEvent(eh.dataEvent, eh.key, eh.bundle);
      }
    }
  }

  /*
    Hands a new EventWorker to the executor; a rejected worker is dropped
  */
  private static void scheduleEventWorker() {
    // A worker takes whatever event is at the head of the queue, not the event that scheduled it.
    // If execute is rejected, that event stays queued until a later worker polls it. Events are
    // dispatched in queue order only if the executor runs workers one at a time.
    try {
      executor.execute(new EventWorker());
    } catch (RejectedExecutionException ree) {
      //ignore
    }
  }

  /**
   * Gets an instance of the {@link JalvilixSDK}.<br>
   * <br>Listeners {@link JalvilixGlobals.JalvilixDataEventListener} and {@link JalvilixGlobals.JalvilixVideoEventListener} receive the events emitted from the SDK.<br>
   * The {@link JalvilixConfig} instance must be initiated before getting the SDK instance.
   *
   * @param context the context for the player
   * @param eventListener is used to listen video related events
   * @param dataEventListener is used to listen various kinds of other events
   * @return {@link JalvilixSDK} instance
   * @throws JalvilixSDKException if {@link JalvilixConfig}s instance is not initiated
   */
  public static JalvilixSDK getInstance(Context context, JalvilixGlobals.JalvilixVideoEventListener eventListener, JalvilixGlobals.JalvilixDataEventListener dataEventListener)
          throws JalvilixSDKException {
    // JalvilixConfig must be initialized before this call.
    if (JalvilixConfig.getInstance() == null) {
      throw new JalvilixSDKException("JalvilixConfig instance cannot be null");
    }
    // A second call replaces the dispatcher and its listeners for every later event.
    dispatcher = new EventDispatcher(context, eventListener, dataEventListener);
    return dispatcher;
  }

  static String getTag() {
    return LOG_TAG;
  }

  /**
   * Example return: Jalvilix Android SDK
   *
   * @return player name
   */
  public static String getPlayerName() {
    return "Jalvilix Android SDK";
  }

  /**
   * Get current SDK version
   * @return sdk version
   */
  public static String getSDKVersion() {
    return "6.6.5";
  }

  /**
   * Get current sdk version with player name. <br>
   * Example returns: Jalvilix Android SDK/X.X.X
   *
   * @return player version
   */
  public static String getSDKVersionLong() {
    // Example: "Jalvilix Android SDK/6.6.5".
    return getPlayerName() + "/" + getSDKVersion();
  }

  /**
   * Method to publish the VideoEvents if needed.
   *
   * @param videoEvent any of the JalvilixVideoEvents
   * @param bundle Containing any information that is needed to be passed to the client
   */
  public static void publishVideoEvent(JalvilixGlobals.VideoEvent videoEvent, Bundle bundle) {
    // The event is queued under the lock and the worker is scheduled after the lock is released.
    synchronized (eventQueue) {
      eventQueue.offer(new EventHolder(videoEvent, bundle));
    }
    scheduleEventWorker();
  }

  /**
   * Method to publish internalEvents if needed.
   *
   * @param internalEvent any of the JalvilixInternalEvents
   * @param bundle Containing any information that is needed to be passed to the client
   */
  public static void publishInternalEvent(EventHub.InternalEvent internalEvent, Bundle bundle) {
    synchronized (eventQueue) {
      eventQueue.offer(new EventHolder(internalEvent, bundle));
    }
    scheduleEventWorker();
  }

  /**
   * Method to publish dataEvents if needed.
   *
   * @param dataEvent any of the JalvilixDataEvents
   * @param key for the event
   * @param bundle Containing any information that is needed to be passed to the client
   */
  public static void publishDataEvent(JalvilixGlobals.DataEvent dataEvent, String key, Bundle bundle) {
    synchronized (eventQueue) {
      eventQueue.offer(new EventHolder(dataEvent, key, bundle));
    }
    scheduleEventWorker();
  }
}
