package tv.belsario.repackaged;

import tv.belsario.sync.IChannelProvider;

/** A channel provider that must be told when the screen app exits. */
public abstract class ExitExtension implements IChannelProvider {
}
