package app.tasks;

/**
 * Outcome of a task: a finished result holds either its value or the exception it failed with.
 */
public final class TaskResult<ResultT> {
    public ResultT result;
    public Exception exception;

    public final ResultT getResult() {
        return result;
    }

    public final Exception getException() {
        // Null means the task succeeded; both dispatchers branch on this alone.
        return exception;
    }
}
