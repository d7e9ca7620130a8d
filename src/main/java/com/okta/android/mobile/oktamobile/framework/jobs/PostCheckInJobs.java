/*
 * Collects jobs and later runs all of them in the background, one after another, in the order they
 * were added.
 */
package com.okta.android.mobile.oktamobile.framework.jobs;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

public class PostCheckInJobs {
    private List jobs = new ArrayList();

    @Inject
    public PostCheckInJobs() {}

    public synchronized void addJob(Job job) {
        jobs.add(job);
    }

    /**
     * A new single-thread executor per call runs the tasks one at a time; shutdown still lets
     * queued tasks finish.
     */
    public synchronized void runJobs() {
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        for(final Object next : jobs) {
            executorService.execute(((Job) next).getTask());
        }
        jobs.clear();
        executorService.shutdown();
    }
}
