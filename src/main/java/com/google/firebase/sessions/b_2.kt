/*
 * Declares an interface exposing five objects, a builder a_2 that takes the app, application
 * context, settings and transport providers and two coroutine contexts before build, and a
 * companion in b_3 supplying values created outside that builder. Its two DataStore factories
 * differ only in file name and log text.
 */
package com.google.firebase.sessions

import T7.K_2
import T7.L_2
import T7.M_2
import T7.N_2
import T7.l_2
import T7.t_2
import T7.z_2
import android.content.Context
import android.util.Log
import com.google.firebase.inject.Provider
import kotlin.coroutines.CoroutineContext

public interface b_2 {
  fun a(): X7.i_2

  fun b(): l_2

  fun c(): h_2

  fun d(): j_2

  fun e(): i_2

  /**
   * Builder for [b_2].
   */
  public interface a_2 {
    fun a(firebaseApp: P6.f_2): a_2

    /**
     * Instance of the Application context.
     */
    fun b(appContext: Context): a_2

    fun build(): b_2

    fun c(settingsProvider: w7.e_2): a_2

    fun d(transportFactoryProvider: Provider<*>): a_2

    fun e(blockingContext: CoroutineContext): a_2

    fun f(backgroundContext: CoroutineContext): a_2
  }

  public interface b_3 {
    companion object {
      fun a(firebaseApp: P6.f_2): T7.b_2 {
        // Delegates to z_2.a, so the result depends only on the given app.
        return z_2.a.b(firebaseApp)
      }

      /**
       * Settings DataStore; a corrupted file is logged and replaced.
       */
      fun b(appContext: Context): x2.h_2<B2.f_2> {
        return B2.e_2.c(
          B2.e_2.a,
          y2.b_2 { ex: x2.c_2 ->
            Log.w(
              "FirebaseSessions",
              "CorruptionException in settings DataStore in ${t_2.a.e()}.",
              ex,
            )
            // Logs with the process name from t_2.a and returns B2.g_2.a() so reads continue after
            // corruption.
            B2.g_2.a()
          },
          null,
          null,
          { A2.b_2.a(appContext, T7.u_2.a.b()) },
          6,
          null,
        )
      }

      /**
       * Sessions DataStore; a corrupted file is logged and replaced.
       */
      fun c(appContext: Context): x2.h_2<B2.f_2> {
        return B2.e_2.c(
          B2.e_2.a,
          y2.b_2 { ex: x2.c_2 ->
            Log.w(
              "FirebaseSessions",
              "CorruptionException in sessions DataStore in ${t_2.a.e()}.",
              ex,
            )
            // Using T7.u_2.a.a() rather than b() keeps this store's file apart from the settings
            // store.
            B2.g_2.a()
          },
          null,
          null,
          { A2.b_2.a(appContext, T7.u_2.a.a()) },
          6,
          null,
        )
      }

      /**
       * Returns the existing L_2.a value instead of creating one per call.
       */
      fun d(): K_2 {
        return L_2.a
      }

      fun e(): M_2 {
        return N_2.a
      }
    }
  }
}
