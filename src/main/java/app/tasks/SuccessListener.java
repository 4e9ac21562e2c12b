/*
 * Callback that takes the value of a task result that succeeded.
 */
package app.tasks;

public interface SuccessListener<ResultT> {
    void onSuccess(ResultT result);
}
