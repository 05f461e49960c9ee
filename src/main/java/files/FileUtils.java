package files;

import java.util.regex.Pattern;

public abstract class FileUtils {
	private static final String TAG = "ProductLoader";

	public static final String getTag() {
		return TAG;
	}

	private static final String ensureFileScheme(String value) {
		if (value == null) {
			return null;
		}

		if (value.startsWith("file:///")) {
			return value;
		}

		return Pattern.compile("^file:/*").matcher(value).replaceAll("file:///");
	}

	public static final String normalizeUri(String value) {
		return ensureFileScheme(value);
	}
}
