/*
 * Sends JSON commands over one WebSocket, one at a time, in the order they were queued.
 * handleEvent runs a three-state machine driven by addCommand, by the socket listener and by
 * processResponse. A command is removed from the queue when sent and cleared once its response
 * reports SUCCESS or FAILURE, which lets the next one go out. The socket is opened lazily on the
 * first added command, starting with the primary URI. On an error or disconnect it retries once
 * with the fallback URI before failing the current command, and whichever URI connects is kept as
 * the primary. Connection failures seen while not connected are reported to the AppState listener
 * as metrics.
 */
package tv.belsario.repackaged;

import java.net.URI;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.TrustManager;

import org.json.JSONException;
import org.json.JSONObject;

import tv.belsario.metrics.MetricsProperties;
import tv.belsario.utils.Async.AsyncWebSocket;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

public class CommandChannel
{

  /**
   * CONNECTED means the socket is open and idle, PROCESSING_COMMAND means a request was sent and
   * its response is awaited; isConnected treats both as connected.
   */
  public enum            ConnectionState
  {
    CONNECTED,
    PROCESSING_COMMAND,
    NOT_CONNECTED
  }

  public enum ConnectionEvent
  {
    COMMAND_ADDED,
    WS_CONNECTED,
    WS_DISCONNECTED,
    COMMAND_PROCESSING_COMPLETED,
    NONE
  }

  public static final String TAG = "gf";

  private ConnectionState state;

  /**
   * A copy-on-write list, so logCommandQueue can iterate while other threads add; commands are
   * taken from index 0 in arrival order.
   */
  private List<WsCommand> commandQueue;

  private WsCommand currentCommand;

  private URI primaryUri;
  /**
   * Cleared after any successful connection, so it is tried at most once per connection attempt
   * and never after the channel has connected once.
   */
  private URI fallbackUri;

  /**
   * The address of the current or most recent connection attempt; isSecure and the failure metrics
   * read its scheme.
   */
  private URI currentUri;

  /**
   * Set true in onConnect and false only when no fallback remains; connect() returns early while
   * it is true, which keeps a second socket from being opened.
   */
  private boolean connected;

  private TrustManager[] trustManagers;

  private AsyncWebSocket webSocket;

  private AppState listener;


  public CommandChannel(URI primary, URI fallback)
  {
    this.state = ConnectionState.NOT_CONNECTED;
    this.connected = false;
    this.commandQueue = new CopyOnWriteArrayList<WsCommand>();
    this.primaryUri = primary;
    this.fallbackUri = fallback;

    // Start trying with the primary address
    this.currentUri = this.primaryUri;
  }

  /**
   * True only for a "wss" scheme, in any letter case. It decides whether trust managers are handed
   * to the socket and which failure type is reported.
   */
  private boolean isSecure() {
    String protocol = currentUri != null ? currentUri.getScheme() : null;
    if (protocol != null && protocol.equalsIgnoreCase("wss")) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Logs the pending command queue
   */
  private void logCommandQueue() {
    StringBuilder commandList = new StringBuilder();
    for (WsCommand cmd : commandQueue) {
      if (cmd != null) {
        commandList.append(cmd.getClass().getSimpleName()).append("  ");
      }
    }
    Logger.v(TAG, "CommandQueue = [" + commandList.toString() + "]");
  }

  public void handleEvent(ConnectionEvent event) {
    Logger.v(TAG,"Process event = " + event + ", current state = " + state);

    // If we do not have a connection, try connecting to the websocket server
    logCommandQueue();
    switch (event) {

      // While PROCESSING_COMMAND nothing happens here; the new command waits in the queue until
      // COMMAND_PROCESSING_COMPLETED sends it.
      case COMMAND_ADDED:
        if (this.state == ConnectionState.NOT_CONNECTED) {
          connect();
        } else if (this.state == ConnectionState.CONNECTED) {
          sendNextCommand();
        }
        break;

      case WS_CONNECTED:
        this.state = ConnectionState.CONNECTED;
        // Keep the address that connected as the primary one
        if (currentUri == fallbackUri) {
          primaryUri = fallbackUri;
        }
        fallbackUri = null;

        // Clears any leftover command before the queue is resumed, so the first response is parsed
        // by the newly sent command.
        clearCurrentCommand();
        sendNextCommand();
        break;

      case WS_DISCONNECTED:
        // The queue is kept, so pending commands are sent after the next addCommand reconnects.
        // Nulling webSocket lets connect() build a fresh socket instead of logging a duplicate.
        this.state = ConnectionState.NOT_CONNECTED;
        clearCurrentCommand();
        // Reset to primary uri on disconnection.
        this.currentUri = this.primaryUri;
        this.webSocket = null;
        break;

      case COMMAND_PROCESSING_COMPLETED:
        // Holds the channel lock so the current command is cleared and the next one taken as a
        // single step.
        synchronized (this) {
          this.state = ConnectionState.CONNECTED;
          clearCurrentCommand();
          sendNextCommand();
        }
        break;

      default:
        break;
    }

  }

  /**
   * Responses in any state other than PROCESSING_COMMAND are logged and dropped. The current
   * command parses each response, and only a SUCCESS or FAILURE result completes it; any other
   * result leaves it waiting for more messages.
   */
  public void processResponse(String jsonResponse) {
    Logger.v(TAG, "ProcessResponse [" + state + "]: "  + jsonResponse);

    if (state == ConnectionState.PROCESSING_COMMAND) {
      try {
        // Parse the JSON response
        JSONObject responseJson = new JSONObject(jsonResponse);
        WsCommand.CommandResult result = getCurrentCommand().parseResponse(responseJson);

        // Handle completion of command
        if (result == WsCommand.CommandResult.SUCCESS || result == WsCommand.CommandResult.FAILURE) {
          handleEvent(ConnectionEvent.COMMAND_PROCESSING_COMPLETED);
        }
      } catch (JSONException e) {
        Logger.e(TAG, "ProcessResponse: Got JSONException = ", e);
        // The failed command is completed with an error, then the queue advances.
        failCurrentCommand(BelsarioError.newError("GENERIC_ERROR", e.getLocalizedMessage()));
        handleEvent(ConnectionEvent.COMMAND_PROCESSING_COMPLETED);
      }
    } else {
      Logger.v(TAG, "Got a response when no command is processing - " + jsonResponse);
    }
  }

  public ConnectionState getState() {
    return state;
  }

  private synchronized WsCommand getCurrentCommand() {
    return currentCommand;
  }

  public synchronized void setCurrentCommand(WsCommand c) {
    currentCommand = c;
  }

  private synchronized void clearCurrentCommand() {
    currentCommand = null;
  }

  /**
   * Empties only the pending queue; a command already sent stays current until its response or a
   * disconnect.
   */
  public void clearCommands() {
    commandQueue.clear();
  }

  public void addCommand(WsCommand command) {
    synchronized (this) {
      Logger.v(TAG, "Add command - " + command);
      this.commandQueue.add(command);
      handleEvent(ConnectionEvent.COMMAND_ADDED);
    }
  }

  public AsyncWebSocket getWebSocket() {
    return webSocket;
  }

  public void setState(ConnectionState s)
  {
    state = s;
  }

  public void setListener(AppState l) {
    listener = l;
  }

  /**
   * Reads the state machine, not the socket flag, so it is true while a command is processing.
   */
  public boolean isConnected() {
    boolean result = !(state == ConnectionState.NOT_CONNECTED);
    return result;
  }

  public List<WsCommand> getCommandQueue() {
    return commandQueue;
  }

  public URI getCurrentUri() {
    return currentUri;
  }

  /**
   * Takes the queue head, makes it current and moves to PROCESSING_COMMAND. The request is only
   * written when a socket exists, and an empty queue leaves the state unchanged.
   */
  public void sendNextCommand() {
    // Send next command if we have any
    if (commandQueue.size() > 0) {
      setCurrentCommand(commandQueue.remove( 0));
      state = ConnectionState.PROCESSING_COMMAND;

      String request = getCurrentCommand().buildRequest().toString();
      Logger.v(TAG, "Sending JSON request = " + request);
      if (webSocket != null) {
        webSocket.send(request);
      }
    }
    // Else do nothing, wait for the next command!
  }



  /**
   * Does not clear the command; callers follow it with COMMAND_PROCESSING_COMPLETED or
   * WS_DISCONNECTED, which do.
   */
  public synchronized void failCurrentCommand(BelsarioError error) {
    if (currentCommand != null) {
      Logger.v(TAG, "Calling command failure");
      currentCommand.completeWithError(error);
    }
  }

  /**
   * Example: primary A, fallback B. A fails, so currentUri becomes B, a new socket is opened and
   * true is returned. If B then fails, fallback equals current and false is returned, so the
   * caller fails the command. Once any connection succeeds the fallback is null and this always
   * returns false.
   */
  public boolean tryFallbackUri() {
    // Call a failure only if there are no more uris to try
    if (fallbackUri != null && fallbackUri != currentUri) {
      Logger.v(TAG, "Retrying with fallback uri = " + fallbackUri);
      currentUri = fallbackUri;
      // Dropping the old socket makes connect() create one for the new URI instead of treating the
      // call as a duplicate.
      webSocket = null;
      connect();
      return true;
    }
    return false;
  }

  public void setWebSocket(AsyncWebSocket ws) {
    webSocket = ws;
  }

  public void setTrustManagers(TrustManager[] trustManagers) {
    this.trustManagers = trustManagers;
  }

  public URI getPrimaryUri() {
    return primaryUri;
  }

  public URI getFallbackUri() {
    return fallbackUri;
  }

  private void connect()
  {
    if (connected) {
      return;
    }

    if (currentUri == null) {
      Logger.w(TAG, "currentUri is null, cannot connect to WebSocket");
      return;
    }
      
    Logger.v(TAG, "Connecting to WebSocket address = " + currentUri + " mAsyncWebSocket = " + webSocket);
    if (webSocket == null) {
      webSocket = new AsyncWebSocket(currentUri, new AsyncWebSocket.Listener() {
        @Override
        public void onConnect() {
          Logger.v(TAG, "Websocket connection success to " + getCurrentUri());
          connected = true;
          handleEvent(ConnectionEvent.WS_CONNECTED);
        }

        @Override
        public void onDisconnect(int code, String reason) {
          Logger.v(TAG, "Websocket disconnection " + getCurrentUri() + " code=" + code + " reason=" + reason);
          // A null reason is replaced so the failure metric always carries text.
          if (reason == null) {
            reason = "unknown disconnection";
          }
          // Reported before the fallback attempt, so both a failed primary and a failed fallback
          // are reported while the channel is still NOT_CONNECTED.
          reportConnectionFailure(reason);
          // Only when no fallback is left is the flag cleared, the current command failed and the
          // channel reset to NOT_CONNECTED on the primary URI.
          if (! tryFallbackUri()) {
            connected = false;
            failCurrentCommand(BelsarioError.newError("GENERIC_ERROR", "Websocket disconnected"));
            handleEvent(ConnectionEvent.WS_DISCONNECTED);
          }
        }

        @Override
        public void onMessage(String payload) {
          Logger.v(TAG, "Websocket got message " + payload);
          onResponse(payload);
        }

        // Binary frames are ignored; only text payloads reach processResponse.
        @Override
        public void onMessage(byte[] data) {
        }

        @Override
        public void onError(BelsarioError cause) {
          Logger.v(TAG, "Websocket connection error = " + cause.toString());
          String reason = cause.getLocalizedMessage();
          reportConnectionFailure(reason);
          if (! tryFallbackUri()) {
            connected = false;
            failCurrentCommand(cause);
            handleEvent(ConnectionEvent.WS_DISCONNECTED);
          }
        }
      }, null);

      // For wss the trust managers from setTrustManagers are applied before connecting, so they
      // must be set before the first command is added.
      if (isSecure()) {
        webSocket.setTrustManagers(trustManagers);
      }
      webSocket.connect();
    } else {
      Logger.w(TAG, "Ignoring duplicate call to open websocket!");
    }
  }


  /**
   * Reports only while NOT_CONNECTED, so a drop from an established connection, where the state is
   * CONNECTED or PROCESSING_COMMAND, produces no metric.
   */
  private void reportConnectionFailure(String reason) {
    if (listener != null && this.state == ConnectionState.NOT_CONNECTED) {
      final MetricsProperties props = new MetricsProperties();
      final String failureType = isSecure() ? "WSS_CONNECTION_FAILURE" : "WS_CONNECTION_FAILURE";
      props.put(MetricsProperties.Key.FAILURE_VALUE, failureType);
      props.put(MetricsProperties.Key.FAILURE_REASON, reason);
      listener.reportFailure(props);
    }
  }


  private void onResponse(String payload) {
    processResponse(payload);
  }

}
