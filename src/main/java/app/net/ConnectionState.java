/*
 * Five connection states as a plain enum with no codes or behavior.
 */
package app.net;

public enum ConnectionState {
    RAW, CONNECTING, OPEN, CLOSED, SHUTDOWN
}
