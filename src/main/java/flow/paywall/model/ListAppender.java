/*
 * Appends a list's toString form and then a terminator to the caller's builder, and returns
 * everything in the builder.
 */
package flow.paywall.model;

import java.util.List;

public abstract class ListAppender {
	public static final String appendList(StringBuilder builder, List values, char terminator) {
		builder.append(values);
		builder.append(terminator);
		return builder.toString();
	}
}
