/*
 * Lets callers obtain an Activity through one method without depending on its source.
 */
package host;

import android.app.Activity;

public interface ActivityProvider {
    Activity getCurrentActivity();
}
