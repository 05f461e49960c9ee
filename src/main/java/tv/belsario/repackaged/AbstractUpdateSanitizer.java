/*
 * Base UpdateSanitizer whose sanitize does nothing. Subclasses get logUpdateEntry, which logs the
 * key after StringUtils.subString with 30, right-aligned in a 30-character column, then the value.
 */
package tv.belsario.repackaged;

import tv.belsario.utils.Logger;
import tv.belsario.utils.StringUtils;

/**
 * Default (abstract) implementation of the UpdateSanitizer interface
 */
public abstract class AbstractUpdateSanitizer implements UpdateSanitizer {

    @Override
    public void sanitize() {

    }

    protected void logUpdateEntry(String key, String value) {
        Logger.i("IUpdateSanitizer", String.format("%30s: %s", StringUtils.subString(key, 30), value));
    }
}
