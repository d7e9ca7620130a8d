package com.okta.lib.android.common.backgroundjob;

/**
 * Makes the {@link SchedulableJob} that runs a job scheduled under a given key.
 */
public abstract class BaseJobCreator {

    /**
     * @param jobKey key the job was scheduled with
     * @return the job for that key, or null when this creator does not know the key
     */
    public abstract SchedulableJob createSchedulable(String jobKey);
}
