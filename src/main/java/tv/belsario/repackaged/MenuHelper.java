package tv.belsario.repackaged;

import android.app.Activity;
import android.view.Menu;

import tv.belsario.R;

/** The options menu of the SDK's screens: a close item. */
public class MenuHelper {

    public static void createOptionsMenu(Activity activity, Menu menu) {
        activity.getMenuInflater().inflate(R.menu.vzb_remote_menu, menu);
    }
}
