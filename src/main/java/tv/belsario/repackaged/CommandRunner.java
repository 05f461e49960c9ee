package tv.belsario.repackaged;

import tv.belsario.utils.Command;
import tv.belsario.utils.ICommandCallback;

/** Runs a request, handing its answer to the callback. */
public class CommandRunner {

    public <T> void execute(Command<T> request, ICommandCallback<T> callback) {
        request.execute(callback);
    }
}
