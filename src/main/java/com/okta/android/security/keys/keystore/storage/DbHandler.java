/*
 * Runs key-metadata inserts and deletes off the calling thread. Each method wraps one DAO call in
 * a Runnable and submits it to a single-thread executor, so tasks run one at a time in submission
 * order. For example, clearing an alias and then posting new metadata for it deletes before
 * inserting.
 */
package com.okta.android.security.keys.keystore.storage;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.inject.Inject;

public class DbHandler {

    private Future<?> lastFuture;
    private final KeyMetadataDao keyMetadataDao;

    private ExecutorService threadPool;

    @Inject
    public DbHandler(final KeyMetadataDao keyMetadataDao) {

        this.keyMetadataDao = keyMetadataDao;
        threadPool = Executors.newFixedThreadPool(1);
    }

    public void clearKeyMetadata(final String alias) {
        final Runnable dbRunnable = new Runnable() {
            @Override
            public void run() {
                keyMetadataDao.delete(alias);
            }
        };

        // lastFuture holds only the most recent task. An exception thrown by the DAO is kept in
        // that Future and never reaches the caller.
        lastFuture = threadPool.submit(dbRunnable);
    }

    public void postKeyMetadata(final KeyMetadata keyMetadata) {
        final Runnable dbRunnable = new Runnable() {
            @Override
            public void run() {
                keyMetadataDao.insertAll(keyMetadata);
            }
        };

        lastFuture = threadPool.submit(dbRunnable);
    }
}
