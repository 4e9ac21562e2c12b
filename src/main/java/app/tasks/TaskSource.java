/*
 * Owns one TaskResult, created with the source and exposed as a final field.
 */
package app.tasks;

public final class TaskSource<ResultT> {
    public final TaskResult<ResultT> result = new TaskResult<>();
}
