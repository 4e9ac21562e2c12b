/*
 * Checks how a TaskCompletionQueue delivers a finished TaskSource result, how a BlockingCallback's
 * count falls, and when MainThreadExecutor runs its work. The queue helper registers one success
 * and one failure dispatcher on a direct executor, so draining fills the successes and failures
 * lists before the next assertion runs.
 */
package app.tasks;

import static com.tordabex.dailytask.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

@RunWith(RobolectricTestRunner.class)
public class TaskCompletionQueueTest {

    private final List<Object> successes = new ArrayList<>();
    private final List<Exception> failures = new ArrayList<>();
    /**
     * Runs each task on the calling thread, so every callback has landed by the time drain
     * returns.
     */
    private final Executor direct = Runnable::run;

    private TaskCompletionQueue<String> queue() {
        TaskCompletionQueue<String> queue = new TaskCompletionQueue<>();
        queue.enqueue(new ResultDispatcher<String>(direct, successes::add));
        queue.enqueue(new FailureDispatcher<String>(direct, failures::add));
        return queue;
    }

    @Test
    public void aFinishedResultReachesOnlyTheMatchingListener() {
        TaskSource<String> source = new TaskSource<>();
        source.result.result = "saved";
        queue().drain(source.result);
        assertEquals(Collections.singletonList("saved"), successes);
        assertTrue(failures.isEmpty());

        // Both queue() calls fill these same lists, so without clearing, the first half's "saved"
        // would fail the isEmpty check below.
        successes.clear();
        TaskSource<String> failed = new TaskSource<>();
        failed.result.exception = new IllegalStateException("disk full");
        queue().drain(failed.result);
        assertTrue(successes.isEmpty());
        // assertSame requires the very exception object set on the result, not an equal or wrapped
        // one.
        assertSame(failed.result.exception, failures.get(0));
    }

    @Test
    public void theBlockingCallbackOpensOnTheFirstCall() {
        BlockingCallback callback = new BlockingCallback(null);
        TaskCompletionQueue<Object> queue = new TaskCompletionQueue<>();
        queue.enqueue(new FailureDispatcher<Object>(direct, callback));
        queue.enqueue(new ResultDispatcher<Object>(direct, callback));
        TaskSource<Object> failed = new TaskSource<>();
        failed.result.exception = new Exception("no network");

        queue.drain(failed.result);

        // The failure alone brings the count to zero; the later success leaves it there rather
        // than taking it lower.
        assertEquals(0, callback.latch.getCount());
        callback.onSuccess("later");
        assertEquals(0, callback.latch.getCount());
    }

    @Test
    public void theMainThreadExecutorRunsLaterOnTheMainLooper() {
        List<Looper> ranOn = new ArrayList<>();
        new MainThreadExecutor().execute(() -> ranOn.add(Looper.myLooper()));
        // Empty here because execute posts to the main looper instead of running inline; idle then
        // runs the posted work.
        assertTrue(ranOn.isEmpty());
        idle();
        assertEquals(Collections.singletonList(Looper.getMainLooper()), ranOn);
    }
}
