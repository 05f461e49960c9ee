package session;

/**
 * The session an outcome event belongs to (app.outcome.OutcomeEvent; its kinds are named by no caller).
 */
public interface SessionType {
}
