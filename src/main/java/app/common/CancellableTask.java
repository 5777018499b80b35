/*
 * Callback pair: one method signals completion, the other requests cancellation.
 */
package app.common;

public interface CancellableTask {
    void onFinished();
    void cancel();
}
