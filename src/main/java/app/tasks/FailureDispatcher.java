package app.tasks;

import java.util.concurrent.Executor;

/**
 * Hands a result that finished with an exception to its failure listener on the executor.
 */
public final class FailureDispatcher<ResultT> implements TaskListener<ResultT> {
    public final Executor executor;
    public final Object lock = new Object();
    public FailureListener listener;

    public FailureDispatcher(Executor executor, FailureListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public final void onComplete(TaskResult<ResultT> result) {
        // Only failed results reach the executor; results without an exception are ignored here,
        // for ResultDispatcher.
        if (result.getException() != null) {
            executor.execute(new ResultFailureTask(this, result));
        }
    }
}
