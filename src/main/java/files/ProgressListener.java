package files;

/**
 * Callback that receives progress and total, both as long counts.
 */
public interface ProgressListener {
	void onProgress(long progress, long total);
}
