/*
 * Stand-in for the Fire TV remote-install library's install service (not served): installByASIN
 * asks the device's install endpoint (POST <url>/install?asin=...) to install the app.
 */
package com.amazon.whisperplay.install;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

public class RemoteInstallService {

    public interface FutureListener<T> {
        void futureIsNow(Future<T> result);
    }

    /** A pending answer of the service. */
    public static class InstallFuture<T> {
        private final CompletableFuture<T> future;

        InstallFuture(CompletableFuture<T> future) {
            this.future = future;
        }

        public void getAsync(final FutureListener<T> listener) {
            future.whenComplete((value, error) -> listener.futureIsNow(future));
        }
    }

    private final String name;
    private final String url;

    RemoteInstallService(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public InstallFuture<Void> installByASIN(final String asin) {
        CompletableFuture<Void> future = CompletableFuture.runAsync(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url + "/install?asin="
                        + URLEncoder.encode(asin, "UTF-8")).openConnection();
                connection.setRequestMethod("POST");
                int code = connection.getResponseCode();
                connection.disconnect();
                if (code >= 300) throw new IllegalStateException("Install refused: HTTP " + code);
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        });
        return new InstallFuture<>(future);
    }
}
