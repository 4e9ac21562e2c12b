/*
 * Passes a task result's exception to the dispatcher's failure listener. The listener is read and
 * called under the dispatcher's lock, and nothing happens when no listener is set.
 */
package app.tasks;

public final class ResultFailureTask implements Runnable {
    public final FailureDispatcher dispatcher;
    public final TaskResult result;

    @Override
    public final void run() {
        synchronized (dispatcher.lock) {
            if (dispatcher.listener != null) {
                dispatcher.listener.onFailure(result.getException());
            }
        }
    }

    public ResultFailureTask(FailureDispatcher dispatcher, TaskResult result) {
        this.dispatcher = dispatcher;
        this.result = result;
    }
}
