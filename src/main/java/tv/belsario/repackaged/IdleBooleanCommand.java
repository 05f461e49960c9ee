/*
 * Boolean command whose action does nothing and never calls its callback.
 */
package tv.belsario.repackaged;

import tv.belsario.utils.Command;
import tv.belsario.utils.ICommandCallback;

class IdleBooleanCommand extends Command<Boolean> {

    @Override
    protected void action(ICommandCallback<Boolean> callback) { }

 }
