/*
 * Counts down a one-use latch on either success or failure, so a thread waiting on the latch
 * resumes once any outcome arrives. Later calls have no further effect.
 */
package app.tasks;

import java.util.concurrent.CountDownLatch;

public final class BlockingCallback implements FailureListener, SuccessListener<Object> {
    public final CountDownLatch latch = new CountDownLatch(1);

    public BlockingCallback(byte[] unused) {
    }

    @Override
    public final void onFailure(Exception exception) {
        latch.countDown();
    }

    @Override
    public final void onSuccess(Object result) {
        latch.countDown();
    }
}
