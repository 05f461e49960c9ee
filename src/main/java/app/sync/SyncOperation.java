package app.sync;

/**
 * One operation that an OperationExecutor runs and a BatchResponse hands back (no member is named by either).
 */
public interface SyncOperation {
}
