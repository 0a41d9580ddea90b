/*
 * Receives an asynchronous outcome: a typed result on success, or a throwable on failure.
 */
package app.callback;

public interface ResultCallback<T> {
    void onSuccess(T result);

    void onError(Throwable throwable);
}
