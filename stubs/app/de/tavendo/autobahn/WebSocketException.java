// Stand-in for Autobahn|Android (de.tavendo.autobahn, not served): a connection that can't be started.
package de.tavendo.autobahn;

public class WebSocketException extends Exception {
    public WebSocketException(String message) {
        super(message);
    }
}
