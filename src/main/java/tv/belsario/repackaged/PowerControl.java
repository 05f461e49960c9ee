package tv.belsario.repackaged;

import tv.belsario.utils.ICommandCallback;

/** Turning a screen on and off. */
public interface PowerControl {
    void powerOn(ICommandCallback<Boolean> callback);

    void powerOff(ICommandCallback<Boolean> callback);
}
