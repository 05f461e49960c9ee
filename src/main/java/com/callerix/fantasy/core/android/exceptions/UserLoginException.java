/*
 * Checked exception with no state of its own; its four constructors pass an optional message and
 * an optional cause straight through to Exception.
 */
package com.callerix.fantasy.core.android.exceptions;

public class UserLoginException extends Exception {

	public UserLoginException() {

	}

	public UserLoginException(String detailMessage) {
		super(detailMessage);
	}

	public UserLoginException(Throwable throwable) {
		super(throwable);
	}

	public UserLoginException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}
}
