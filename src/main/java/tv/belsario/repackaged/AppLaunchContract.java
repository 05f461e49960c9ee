/*
 * Launch-flow contracts: a dismissable CardListener session whose device may be null, and a
 * request holding such a session.
 */
package tv.belsario.repackaged;

import org.jetbrains.annotations.Nullable;

public interface AppLaunchContract {

    interface AppLaunchSession extends CardListener {
        void dismiss();

        @Nullable Device getDevice();

    }


    interface AppLaunchRequest extends CardFragmentHolder<AppLaunchSession> {
    }
}
