/*
 * Codes a sync attempt can end with: two success kinds and five failure kinds.
 */
package app.sync;

public enum SyncResult {
    SUCCESS,
    SUCCESS_STARTING_ONLY,
    FAIL_RETRY,
    FAIL_NORETRY,
    FAIL_UNAUTHORIZED,
    FAIL_CONFLICT,
    FAIL_PAUSE_OPREPO
}
