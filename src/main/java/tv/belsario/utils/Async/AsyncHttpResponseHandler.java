package tv.belsario.utils.Async;

/**
 * Receives the answer of an AsyncHttp request on the main thread: 2xx is success, anything else
 * (or no answer, status 0) failure.
 */
public abstract class AsyncHttpResponseHandler {

    public abstract void onSuccess(int statusCode, Header[] headers, byte[] responseBody);

    public abstract void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error);

    /** Called by AsyncHttp; subclasses that parse the body turn it into their own callbacks. */
    void deliver(int statusCode, Header[] headers, byte[] body, Throwable error) {
        if (error == null && statusCode >= 200 && statusCode < 300) onSuccess(statusCode, headers, body);
        else onFailure(statusCode, headers, body, error);
    }
}
