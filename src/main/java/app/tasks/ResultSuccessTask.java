package app.tasks;

public final class ResultSuccessTask implements Runnable {
    public final ResultDispatcher task;
    public final TaskResult result;

    @Override
    public final void run() {
        // Reads and calls the listener under the dispatcher's lock; a null listener means the
        // result is not delivered.
        synchronized (this.task.lock) {
            if (this.task.listener != null) {
                this.task.listener.onSuccess(this.result.getResult());
            }
        }
    }

    public ResultSuccessTask(ResultDispatcher task, TaskResult result) {
        this.task = task;
        this.result = result;
    }
}
