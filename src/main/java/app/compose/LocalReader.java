/*
 * Calls L with changed on the composer, then returns what s gives for b0_2.d().
 */
package app.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.platform.b0_2;

public abstract class LocalReader {
    public static final Object readLocal(Composer composer, int changed) {
        composer.L(changed);
        return composer.s(b0_2.d());
    }
}
