package app.tasks;

public final class ResultFailureTask implements Runnable {
    public final FailureDispatcher task;
    public final TaskResult result;

    @Override
    public final void run() {
        // Reads and calls the listener under the dispatcher's lock; a null listener means the
        // exception is not delivered.
        synchronized (task.lock) {
            if (task.listener != null) {
                task.listener.onFailure(result.getException());
            }
        }
    }

    public ResultFailureTask(FailureDispatcher task, TaskResult result) {
        this.task = task;
        this.result = result;
    }
}
