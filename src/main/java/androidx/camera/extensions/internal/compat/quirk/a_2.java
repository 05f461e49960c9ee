/*
 * Keeps the extensions device quirk set current. The static block subscribes to the shared config
 * holder on the default executor, and every delivered config replaces the volatile field with a
 * set built from b_2.a, which b looks up by class.
 */
package androidx.camera.extensions.internal.compat.quirk;

import executor.CallbackExecutors;

import log.CameraLog;

import quirkconfig.QuirkConfig;
import quirkconfig.QuirkConfigHolder;
import quirkconfig.QuirkEntry;
import quirkconfig.QuirkSet;

public abstract class a_2 {
    private static volatile QuirkSet a;

    static {
        QuirkConfigHolder.getInstance().observe(CallbackExecutors.defaultExecutor(), config -> c((QuirkConfig) config));
    }

    public static QuirkEntry b(Class quirkClass) {
        return a.get(quirkClass);
    }

    private static void c(QuirkConfig quirkConfig) {
        a = new QuirkSet(b_2.a(quirkConfig));
        CameraLog.log("DeviceQuirks", "extensions DeviceQuirks = " + QuirkSet.describe(a));
    }
}
