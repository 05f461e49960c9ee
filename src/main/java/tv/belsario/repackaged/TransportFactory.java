package tv.belsario.repackaged;

import tv.belsario.sync.channel.base.BaseChannel;

/** Makes a screen controller's sync channel: a proxy over an HTTP transport. */
public class TransportFactory {
    public static BaseSyncChannel create(Device device, ControllerSpec spec) {
        return new SyncChannelProxy(new ChannelFactory() {
            @Override
            public BaseChannel createChannel() {
                return new BaseChannel("");
            }
        });
    }
}
