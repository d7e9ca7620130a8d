package com.okta.android.mobile.oktamobile.framework;

import com.okta.android.mobile.oktamobile.utilities.ConcurrencyFactory;
import com.okta.lib.android.common.utilities.Log;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.TimeUnit;

/**
 * A future whose result is provided by a user response from the UI.
 */
public class UiFuture<T> implements Future<T> {
    private static final String TAG = "UiFuture";

    private final ConcurrencyFactory concurrencyFactory;

    /**
     * Flag that indicates the current state
     */
    volatile State currentState;

    /**
     * The default value to be returned when cancellation occurs
     */
    private T defaultValue;

    /**
     * The last stored result
     */
    private volatile T result;

    /**
     * The mechanism used to process the results
     */
    private SynchronousQueue<T> resultQueue;

    /**
     * Prepare the class to process the value from the UI.
     *
     * @param concurrencyFactory The factory that hosts the synchronous queue
     */
    public UiFuture(final ConcurrencyFactory concurrencyFactory) {
        this.concurrencyFactory = concurrencyFactory;
    }

    @Override
    public boolean cancel(final boolean mayInterruptIfRunning) {
        Log.i(TAG, "Cancelling");

        // Cancellation is refused only for a non-interruptible cancel while the user is
        // interacting. Every other state is cancelled.
        if (!mayInterruptIfRunning && (currentState == State.IN_PROGRESS)) {
            Log.i(TAG, "Unable to cancel due to task being in progress");
            return false;
        } else {
            // SynchronousQueue.offer hands the default only to a thread already blocked in get().
            // With no waiter, the value is dropped.
            resultQueue.offer(defaultValue);
            currentState = State.CANCELLED;
            Log.i(TAG, "UI job cancelled");
            return true;
        }
    }

    @Override
    public T get() throws InterruptedException, ExecutionException {
        // A cancelled future has no result, so get() after cancel throws instead of returning the
        // default.
        if (isDone() && (result == null)) {
            throw new ExecutionException(new IllegalStateException("Done but do not have the "
                    + "result"));
        } else if (isDone()) {
            return result;
        }

        // Waits until provideUserResponse or cancel hands over a value. A value offered between
        // the check above and the wait finds no waiter, so the state is checked again while
        // waiting. init() must have been called first, or resultQueue is null.
        T value = resultQueue.poll(100, TimeUnit.MILLISECONDS);
        while (value == null && !isDone()) {
            value = resultQueue.poll(100, TimeUnit.MILLISECONDS);
        }
        return value != null ? value : (isCancelled() ? defaultValue : result);
    }

    @Override
    public T get(final long timeout, final TimeUnit unit)
            throws InterruptedException, ExecutionException {
        if (isDone() && (result == null)) {
            throw new ExecutionException(new IllegalStateException("Done but do not have the "
                    + "result"));
        } else if (isDone()) {
            return result;
        }

        // Returns null on timeout rather than throwing TimeoutException, unless a value was
        // offered before the wait began.
        T value = resultQueue.poll(timeout, unit);
        return value != null || !isDone() ? value : (isCancelled() ? defaultValue : result);
    }

    /**
     * @return The internal stored enum status
     */
    public State getCurrentState() {
        return currentState;
    }

    /**
     * Initialize the internal variables for the class.
     *
     * @param theDefaultValue The default value to be returned when the user cancels
     */
    public void init(final T theDefaultValue) {
        this.resultQueue = concurrencyFactory.generateSynchronousQueue();
        this.currentState = State.NOT_STARTED;
        this.defaultValue = theDefaultValue;
    }

    @Override
    public boolean isCancelled() {
        return currentState == State.CANCELLED;
    }

    @Override
    public boolean isDone() {
        return currentState == State.DONE || isCancelled();
    }

    /**
     * Provide a user response to the given job.
     *
     * @param userResponse The user provided response
     */
    public void provideUserResponse(final T userResponse) {
        // The result is stored before the state changes. A get() called after DONE reads it even
        // when the offer found no waiter.
        this.result = userResponse;
        currentState = State.DONE;
        resultQueue.offer(userResponse);
    }

    /**
     * Set the current state to be in progress, this specifies that a UI job has been started.
     */
    public void startProgress() {
        currentState = State.IN_PROGRESS;
    }

    /**
     * The various states this future employs.
     */
    public enum State {
        /**
         * Done state implies that the job has successfully completed.
         */
        DONE,

        /**
         * Not started state implies a job hasn't started yet
         */
        NOT_STARTED,

        /**
         * In progress implies the job is queued and the user is interacting with the UI
         */
        IN_PROGRESS,

        /**
         * Cancelled implies that the job has been cancelled.
         */
        CANCELLED
    }
}
