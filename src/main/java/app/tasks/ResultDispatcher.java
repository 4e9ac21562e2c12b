package app.tasks;

import java.util.concurrent.Executor;

/**
 * Hands a result that finished without an exception to its success listener on the executor.
 */
public final class ResultDispatcher<ResultT> implements TaskListener<ResultT> {
    public final Executor executor;
    public final Object lock = new Object();
    public SuccessListener<? super ResultT> listener;

    public ResultDispatcher(Executor executor, SuccessListener<? super ResultT> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public final void onComplete(TaskResult<ResultT> result) {
        // A null exception alone marks success, so a result whose value is null still reaches the
        // listener.
        if (result.getException() == null) {
            executor.execute(new ResultSuccessTask(this, result));
        }
    }
}
