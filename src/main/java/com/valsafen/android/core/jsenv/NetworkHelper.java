/*
 * Reports the active connection's transport type and online state from the connectivity service,
 * and holds Wi-Fi locks while the connection is Wi-Fi. The constructor gets the system services
 * and creates the locks; onConnect acquires them and onDisconnect releases them. Both are
 * synchronized and paired through hasWifiLock, so repeated connects acquire only once. When a
 * query or lock step throws, it sets its own error flag, and from then on that step is skipped and
 * a fixed fallback is used for the rest of the helper's lifetime.
 */
package com.valsafen.android.core.jsenv;

import android.app.Application;
import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

/**
 * Provide network information methods, and manage a WifiLock while connected over WiFi.
 */
public class NetworkHelper {
  /**
   * String labels for network kinds; getNetworkType only ever returns unknown, ethernet,
   * bluetooth, wifi or cellular.
   */
  public static class ConnectionType {
    static final String bluetooth = "bluetooth";
    static final String ethernet = "ethernet";
    static final String cellular = "cellular";
    static final String wifi = "wifi";
    static final String wimax = "wimax";
    static final String none = "none";
    static final String other = "other";
    static final String mixed = "mixed";
    static final String unknown = "unknown";

    private ConnectionType() {}
  }

  private final ConnectivityManager connectivityManager;
  private final WifiManager wifiManager;
  /**
   * Created only on API 29 and above and left null otherwise; every use sits behind the same
   * version check.
   */
  private WifiManager.WifiLock wifiLockLowLatency;
  private WifiManager.WifiLock wifiLockLowFullHighPerf;
  /**
   * Set by onConnect before it tries to acquire, and cleared by onDisconnect, so a release is
   * attempted only after an acquire attempt.
   */
  private volatile boolean hasWifiLock = false;
  /**
   * Once set, each of these flags permanently switches its operation to the fallback.
   */
  private boolean getNetworkTypeErrored;
  private boolean isOnlineErrored;
  private boolean wifiLockLowFullHighPerfErrored;
  private boolean wifiLockLowLatencyErrored;
  private final boolean isAndroidTV;

  NetworkHelper(Application application) {
    connectivityManager =
        (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
    wifiManager = (WifiManager) application.getSystemService(Context.WIFI_SERVICE);
    isAndroidTV = checkAndroidTV(application);
    // Locks are created up front so that onConnect only has to acquire them.
    createWifiLock();
  }

  /**
   * Returns true only when the UI mode type is television; any exception, including one from a
   * null service, yields false.
   */
  private boolean checkAndroidTV(Application application) {
    try {
      UiModeManager uiModeManager = (UiModeManager) application.getSystemService(Context.UI_MODE_SERVICE);
      return uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    } catch (Exception e) {
      logLockOrInfoException(e);
      return false;
    }
  }

  private void createWifiLock() {
    // WIFI_MODE_FULL_LOW_LATENCY exists only from API 29, so older devices skip this lock.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
        && !wifiLockLowLatencyErrored) {
      try {
        wifiLockLowLatency =
            wifiManager.createWifiLock(
                WifiManager.WIFI_MODE_FULL_LOW_LATENCY, "media_wifi_lock");
      } catch (Exception e) {
        wifiLockLowLatencyErrored = true;
        logLockOrInfoException(e);
      }
    }
    // The high-performance lock is created on every API level, whatever happened to the
    // low-latency one; both locks use the same tag.
    if (!wifiLockLowFullHighPerfErrored) {
      try {
        wifiLockLowFullHighPerf =
            wifiManager.createWifiLock(
                WifiManager.WIFI_MODE_FULL_HIGH_PERF, "media_wifi_lock");
      } catch (Exception e) {
        logLockOrInfoException(e);
      }
    }
  }

  private void logLockOrInfoException(Exception e) {
  }

  public boolean couldSufferWifiPowerSaving() {
    return false;
  }

  /**
   * @return The type of the active network connection
   */
  public String getNetworkType() {
    // After one failure the method stops querying and reports unknown on every call.
    if (getNetworkTypeErrored) {
      return ConnectionType.unknown;
    }

    try {
      NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(
              connectivityManager.getActiveNetwork());
      // A missing capabilities result maps to unknown.
      if (networkCapabilities == null) {
        return ConnectionType.unknown;
      } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
        return ConnectionType.ethernet;
      } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
        return ConnectionType.bluetooth;
      } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
        return ConnectionType.wifi;
      } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
        return ConnectionType.cellular;
      } else {
        return ConnectionType.unknown;
      }
    } catch (Exception e) {
      getNetworkTypeErrored = true;
      logLockOrInfoException(e);
      return ConnectionType.unknown;
    }

  }

  public boolean isOnline() {
    if (isOnlineErrored) {
      // This fails open: after an error it reports online, so callers never treat the device as
      // offline because of a query failure.
      return true;
    }
    try {
      NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
      // A null active network info, meaning there is no active network, counts as offline.
      return (networkInfo != null && networkInfo.isConnected());
    } catch (Exception e) {
      isOnlineErrored = true;
      logLockOrInfoException(e);
      return true;
    }
  }

  public synchronized void onConnect() {
    // Locks are taken only on Wi-Fi and only when not already held, so repeated onConnect calls do
    // not stack acquisitions.
    if (getNetworkType().equals(ConnectionType.wifi) && !hasWifiLock) {
      hasWifiLock = true;

      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
          && !wifiLockLowLatencyErrored) {
        try {
          wifiLockLowLatency.acquire();
        } catch (Exception e) {
          wifiLockLowLatencyErrored = true;
          logLockOrInfoException(e);
        }
      }
      // The high-performance lock is acquired even when the low-latency one was skipped or failed,
      // since each lock has its own error flag.
      if (!wifiLockLowFullHighPerfErrored) {
        try {
          wifiLockLowFullHighPerf.acquire();
        } catch (Exception e) {
          wifiLockLowFullHighPerfErrored = true;
          logLockOrInfoException(e);
        }
      }
    }
  }

  public synchronized void onDisconnect() {
    // Releases only if onConnect marked the locks as held; it does not recheck the network type,
    // so leaving Wi-Fi still releases them.
    if (hasWifiLock) {
      hasWifiLock = false;

      // Uses the same version and error checks as onConnect, so each release mirrors an acquire.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
          && !wifiLockLowLatencyErrored) {
        try {
          wifiLockLowLatency.release();
        } catch (Exception e) {
          wifiLockLowLatencyErrored = true;
          logLockOrInfoException(e);
        }
      }
      if (!wifiLockLowFullHighPerfErrored) {
        try {
          wifiLockLowFullHighPerf.release();
        } catch (Exception e) {
          wifiLockLowFullHighPerfErrored = true;
          logLockOrInfoException(e);
        }
      }
    }
  }
}
