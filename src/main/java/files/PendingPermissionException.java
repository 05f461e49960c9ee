/*
 * Coded error reporting that an earlier permission request has not yet finished.
 */
package files;

import expo.modules.kotlin.exception.CodedException;

public final class PendingPermissionException extends CodedException {
	public PendingPermissionException() {
		super("You have an unfinished permission request", null);
	}
}
