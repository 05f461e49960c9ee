/*
 * Coded error used when a requested task cannot be found.
 */
package files;

import expo.modules.kotlin.exception.CodedException;

public final class TaskNotFoundException extends CodedException {
	public TaskNotFoundException() {
		super("Cannot find task", null);
	}
}
