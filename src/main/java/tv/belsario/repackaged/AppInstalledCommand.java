/*
 * Checks whether an app with the given appId is installed on a device. action rejects missing
 * inputs, then sends an HTTP GET to the device's control URL followed by query/apps. It hands an
 * InstalledAppResult for that appId to an XML response handler and passes the result's installed
 * flag to the callback once the request succeeds.
 */
package tv.belsario.repackaged;

import tv.belsario.utils.Async.AsyncHttp;
import tv.belsario.utils.Async.AsyncXMLHttpResponseHandler;
import tv.belsario.utils.Async.Header;
import tv.belsario.utils.Command;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

public class AppInstalledCommand extends Command {

  private SsdpInstance device;
  private String appId;

  public AppInstalledCommand(SsdpInstance device, String appId) {
    this.device = device;
    this.appId = appId;
  }

  @Override
  protected void action(final ICommandCallback callback) {
    // Fails with BAD_ARGS before any request is sent, because a null controlUrl would otherwise be
    // concatenated as the text "nullquery/apps".
    if (appId == null || device == null || device.controlUrl == null) {
      callback.onFailure(BelsarioError.newError("BAD_ARGS", "ECP service or appId is null"));
      return;
    }

    final InstalledAppResult result = new InstalledAppResult(appId);
    String cmdUrl = device.controlUrl + "query/apps";
    Logger.v(LOG_TAG, "Querying for app url " + cmdUrl);

    AsyncHttp.getInstance().get(cmdUrl, new AsyncXMLHttpResponseHandler<InstalledAppResult>(result) {

      @Override
      public void onSuccess(int statusCode, Header[] headers) {
        Logger.d(AppInstalledCommand.this.LOG_TAG, "Success: app with id " + appId + " installed? " + result.installed);
        callback.onSuccess(result.installed);
      }

      @Override
      public void onFailure(int statusCode, Header[] headers, Throwable error) {
        Logger.w(AppInstalledCommand.this.LOG_TAG, "Failed query apps command");
        // Every request failure is reported as GENERIC_ERROR, whatever the status code.
        callback.onFailure(BelsarioError.newError("GENERIC_ERROR", "Unknown ECP error check if app is available"));
      }
    });
  }
}
