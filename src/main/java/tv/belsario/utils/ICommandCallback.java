package tv.belsario.utils;

/**
 * Result of an asynchronous SDK operation.
 */
public interface ICommandCallback<T> {
    void onSuccess(T data);

    void onFailure(BelsarioError error);
}
