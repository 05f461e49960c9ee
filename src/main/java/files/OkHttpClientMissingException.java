/*
 * Coded error raised when a required OkHttp client is null.
 */
package files;

import expo.modules.kotlin.exception.CodedException;

public final class OkHttpClientMissingException extends CodedException {
	public OkHttpClientMissingException() {
		super("okHttpClient is null", null);
	}
}
