/*
 * Builds a coded error for a uri that does not point to a directory; a null uri gives a generic
 * message.
 */
package files;

import android.net.Uri;

import expo.modules.kotlin.exception.CodedException;

public final class NotDirectoryException extends CodedException {
	public NotDirectoryException(Uri uri) {
		super(
				uri == null
						? "Unknown error"
						: "Provided uri '" + uri + "' is not pointing to a directory",
				null
		);
	}
}
