/*
 * Passes a task result's value to the dispatcher's success listener. The listener is checked and
 * called under the dispatcher's lock, so a null listener is simply skipped.
 */
package app.tasks;

public final class ResultSuccessTask implements Runnable {
    public final ResultDispatcher dispatcher;
    public final TaskResult result;

    @Override
    public final void run() {
        synchronized (this.dispatcher.lock) {
            if (this.dispatcher.listener != null) {
                this.dispatcher.listener.onSuccess(this.result.getResult());
            }
        }
    }

    public ResultSuccessTask(ResultDispatcher dispatcher, TaskResult result) {
        this.dispatcher = dispatcher;
        this.result = result;
    }
}
