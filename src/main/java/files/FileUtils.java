package files;

import java.util.regex.Pattern;

import android.text.TextUtils;

public abstract class FileUtils {
	private static final String TAG = ProductLoader.class.getSimpleName();

	public static final String getTag() {
		return TAG;
	}

	private static final String ensureFileScheme(String value) {
		if (value == null) {
			return null;
		}

		if (TextUtils.startsWith(value, "file:///", false, 2, null)) {
			return value;
		}

		return Pattern.compile("^file:/*").matcher(value).replaceAll("file:///");
	}

	public static final String normalizeUri(String value) {
		return ensureFileScheme(value);
	}
}
