package flow.paywall.model;

/**
 * Appends a string and then a terminator to the caller's builder and returns its full contents; a
 * null string is appended as the text null.
 */
public abstract class StringAppender {
	public static final String appendString(StringBuilder builder, String value, char terminator) {
		builder.append(value);
		builder.append(terminator);
		return builder.toString();
	}
}
