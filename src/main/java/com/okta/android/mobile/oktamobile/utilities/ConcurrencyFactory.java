/*
 * Creates a new queue or latch on every call, supplying concurrency primitives through an
 * injectable object instead of direct construction.
 */
package com.okta.android.mobile.oktamobile.utilities;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;

import javax.inject.Inject;

/**
 * Factory for generating concurrency classes
 */

public class ConcurrencyFactory {

    @Inject
    public ConcurrencyFactory() {

    }

    /**
     * Unbounded, so a put never blocks, unlike the SynchronousQueue below, where each put waits
     * for a matching take.
     */
    public BlockingQueue generateBlockingQueue() {
        return new LinkedBlockingQueue();
    }

    /**
     * The latch opens after numThreads countDown calls; a negative count makes the constructor
     * throw IllegalArgumentException.
     */
    public CountDownLatch generateCountDownLatch(int numThreads) {
        return new CountDownLatch(numThreads);
    }

    public SynchronousQueue generateSynchronousQueue() {
        return new SynchronousQueue();
    }
}
