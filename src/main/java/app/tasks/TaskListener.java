/*
 * Callback told when a task finishes, given its TaskResult outcome.
 */
package app.tasks;

public interface TaskListener<ResultT> {
    void onComplete(TaskResult<ResultT> result);
}
