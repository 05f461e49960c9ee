/*
 * Sends one DIAL launch request through AsyncHttp and reports the outcome to the command's
 * callback. The body holds the parameters as URL-encoded pairs, and the target is the control URL
 * followed by the app name.
 */
package tv.belsario.repackaged;

import java.net.URLEncoder;
import java.util.Map;

import tv.belsario.utils.Async.AsyncHttp;
import tv.belsario.utils.Async.AsyncHttpResponseHandler;
import tv.belsario.utils.Async.Header;
import tv.belsario.utils.BelsarioError;
import tv.belsario.utils.Command;
import tv.belsario.utils.ICommandCallback;

/**
 * DIAL launch: POSTs the launch parameters (as a query string body) to the app's resource;
 * 201 (started) and 200 (already running) succeed.
 */
public class DialLaunchAppCommand extends Command<Boolean> {

    private final String appName;
    private final String controlUrl;
    private final Map<String, String> params;

    public DialLaunchAppCommand(String appName, String controlUrl, Map<String, String> params) {
        this.appName = appName;
        // Ensures a single slash before the name: "…/apps" and "…/apps/" both give "…/apps/MyApp".
        this.controlUrl = controlUrl.endsWith("/") ? controlUrl : controlUrl + "/";
        this.params = params;
    }

    /**
     * With {a=1, b=x y} the body is "a=1&b=x+y", in the map's order; null or empty params give an
     * empty body.
     */
    String body() {
        StringBuilder body = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (body.length() > 0) body.append('&');
                try {
                    body.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(param.getValue(), "UTF-8"));
                } catch (Exception ignored) {
                }
            }
        }
        return body.toString();
    }

    @Override
    protected void action(final ICommandCallback<Boolean> callback) {
        AsyncHttp.getInstance().post(controlUrl + appName, "text/plain; charset=utf-8", body(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Any other success status still reaches onSuccess, but with false, so callers
                // must check the value.
                callback.onSuccess(statusCode == 201 || statusCode == 200);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // The exception's message is used when there is one; otherwise the HTTP status is
                // reported.
                callback.onFailure(BelsarioError.newError("COMMAND_FAILED", "DIAL launch of " + appName + " failed: "
                        + (error != null ? error.getMessage() : "HTTP " + statusCode)));
            }
        });
    }
}
