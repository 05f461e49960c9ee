/*
 * Holds a workflow step's life state, starting at INITIAL, for subclasses to move and callers to
 * read.
 */
package tv.belsario.repackaged;

/**
 * The life state of a workflow step.
 */
public abstract class CardLog {

    public enum State { INITIAL, STARTED, PAUSED, STOPPED, FINISHED }

    protected State state = State.INITIAL;

    public State getState() {
        return state;
    }

    public boolean isStateStartedOrPausedOrStopped() {
        return state == State.STARTED || state == State.PAUSED || state == State.STOPPED;
    }
}
