/*
 * Keeps a first-in, first-out queue of completion listeners and runs them all with one result when
 * drain is called. The running flag lets only one drain loop work at a time. The lock is held only
 * around queue access, never while a listener runs.
 */
package app.tasks;

import java.util.ArrayDeque;
import java.util.Queue;

public final class TaskCompletionQueue<ResultT> {
    public final Object lock = new Object();
    public Queue<TaskListener<ResultT>> pending;
    public boolean running;

    public final void enqueue(TaskListener<ResultT> task) {
        synchronized (this.lock) {
            // The queue is made lazily, so a drain before the first enqueue returns at once.
            if (this.pending == null) {
                this.pending = new ArrayDeque<>();
            }
            this.pending.add(task);
        }
    }

    public final void drain(TaskResult<ResultT> taskResult) {
        TaskListener<ResultT> task;
        synchronized (this.lock) {
            // A second drain, whether from another thread or from inside a listener, returns here.
            // The active loop picks up its entries instead.
            if (this.pending == null || this.running) {
                return;
            }
            this.running = true;
        }
        while (true) {
            synchronized (this.lock) {
                task = this.pending.poll();
                // running is cleared under the same lock as the empty check. So an enqueue after
                // this point is left for the next drain, never lost mid-loop.
                if (task == null) {
                    this.running = false;
                    return;
                }
            }
            // The listener runs outside the lock, so it can enqueue without deadlock. Such entries
            // are run later in this same loop with the same result.
            task.onComplete(taskResult);
        }
    }
}
