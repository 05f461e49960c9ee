/*
 * Builds a coded error for a directory that could not be created; a null uri gives a generic
 * message instead of one quoting the path.
 */
package files;

import android.net.Uri;

import expo.modules.kotlin.exception.CodedException;

public final class DirectoryExistsException extends CodedException {
	public DirectoryExistsException(Uri uri) {
		super(
				uri == null
						? "Unknown error"
						: "Directory '" + uri + "' could not be created or already exists",
				null
		);
	}
}
