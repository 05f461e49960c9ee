// Stands in for the NativeScript runtime's start-up helper. With no runtime to load, starting it
// fails, and the runtime stays uninitialised.
package com.tns;

import android.content.Context;

public final class RuntimeHelper {
    private RuntimeHelper() {
    }

    public static Runtime initRuntime(Context context) {
        throw new UnsupportedOperationException("the NativeScript runtime is not available");
    }
}
