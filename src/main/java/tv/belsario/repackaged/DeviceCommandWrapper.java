/*
 * Adapts a WebSocket endpoint call to Command. Each action wraps the stored endpoint and the
 * caller's callback in a WsRequestCommand and adds it to the shared CommandChannel.
 */
package tv.belsario.repackaged;

import tv.belsario.utils.Command;
import tv.belsario.utils.ICommandCallback;

public class DeviceCommandWrapper extends Command {

    private CommandChannel queue;
    private String endpoint;

    public DeviceCommandWrapper(CommandChannel queue, String endpoint) {
        super();
        this.queue = queue;
        this.endpoint = endpoint;
    }

    @Override
    protected void action(ICommandCallback cb) {
        WsRequestCommand cmd = new WsRequestCommand(this.endpoint, cb);
        queue.addCommand(cmd);
    }

}
