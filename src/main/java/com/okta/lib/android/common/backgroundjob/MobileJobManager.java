package com.okta.lib.android.common.backgroundjob;

import android.content.Context;
import android.text.TextUtils;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobCreator;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobManagerCreateException;
import com.evernote.android.job.JobRequest;
import com.okta.lib.android.common.backgroundjob.JobMetadata.BackoffPolicy;
import com.okta.lib.android.common.backgroundjob.JobMetadata.JobType;
import com.okta.lib.android.common.exception.JobNotFoundException;
import com.okta.lib.android.common.utilities.Clock;
import com.okta.lib.android.common.utilities.Log;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Allows management of different types of jobs and deals with interfacing with
 * various schedulers installed on the target device depending on the job type.
 */
public class MobileJobManager {
  private static final String TAG = "MobileJobManager";

  private final Clock clock;
  /**
   * Stays null when JobManager.create failed. Public methods retry creation with latestContext and
   * return -1 or null while it is still null.
   */
  private JobManager mJobManager = null;
  private JobCreator mJobCreator = null;
  // used to reattempt to obtain a JobManager
  // in case there was a bad context provided at the start
  private Context latestContext = null;

  private ExecutorService threadPool;

  private void checkMatchingJobType(JobMetadata.JobType required, JobMetadata metadata) {
    if (metadata.getJobType() != required) {
      throw new IllegalArgumentException(String.format(
          "Mismatched job type: expected %s, metadata type %s", required, metadata.getJobType()));
    }
  }

  /**
   * The default branch returns null, and init then skips the backoff criteria.
   */
  private JobRequest.BackoffPolicy convertBackoffPolicy(BackoffPolicy given) {
    switch (given) {
      case LINEAR:
        return JobRequest.BackoffPolicy.LINEAR;
      case EXPONENTIAL:
        return JobRequest.BackoffPolicy.EXPONENTIAL;
      default:
        return null;
    }
  }

  private Set<String> getAllUniqueJobKeys() {
    Set<String> tags = new HashSet<>();
    for (JobRequest request : mJobManager.getAllJobRequests()) {
      tags.add(request.getTag());
    }
    return tags;
  }

  /**
   * Picks the request with the greatest getScheduledAt. Collections.max throws on an empty
   * collection, and this is only called for keys holding more than 50 requests.
   */
  private JobRequest getLatestRequestForKey(String key) {
    return Collections.max(mJobManager.getAllJobRequestsForTag(key),
        new Comparator<JobRequest>() {
          @Override
          public int compare(JobRequest jobRequest, JobRequest otherJobRequest) {
            return Long.compare(jobRequest.getScheduledAt(), otherJobRequest.getScheduledAt());
          }
        });
  }

  /**
   * Backoff is applied only to non-periodic jobs that have a policy and a positive time. The
   * network requirement is applied only to non-exact jobs. A null extra is passed on as null.
   */
  private JobRequest.Builder init(String jobKey, JobMetadata jobMetadata) {
    JobRequest.Builder builder = new JobRequest.Builder(jobKey)
        .setUpdateCurrent(jobMetadata.overwriteExistingForJobKey());

    if (jobMetadata.getJobType() != JobType.PERIODIC) {
      BackoffPolicy backoffPolicy = jobMetadata.getBackoffPolicy();
      long backoffTime = jobMetadata.getBackoffInMs();
      if (backoffPolicy != null && backoffTime > 0) {
        JobRequest.BackoffPolicy standardPolicy = convertBackoffPolicy(backoffPolicy);
        if (standardPolicy != null) {
          builder.setBackoffCriteria(backoffTime, standardPolicy);
        }
      }
    }

    if (jobMetadata.getJobType() != JobType.EXACT) {
      if (jobMetadata.requiresNetwork()) {
        builder.setRequiredNetworkType(JobRequest.NetworkType.CONNECTED);
      }
    }

    // add in a bundle, if provided
    builder.setExtras(PersistableBundleUtil.convertPersistableBundle(jobMetadata.getExtra()));
    return builder;
  }

  /**
   * latestContext is recorded and a new thread pool is created even when creation fails, so later
   * calls can retry with this context.
   */
  private boolean initJobManager(Context context) {
    boolean created = true;

    try {
      mJobManager = JobManager.create(context);
    } catch (JobManagerCreateException ex) {
      Log.w(TAG, "Error creating JobManager, jobs will NOT be scheduled", ex);
      created = false;
    }

    latestContext = context;
    threadPool = Executors.newCachedThreadPool();
    return created;
  }

  /**
   * During scheduling time, remove some jobs with the same tag
   * if we have too many (>= 90) total scheduled jobs.
   */
  private void removeExtraJobs() {
    // With no JobManager this is -1, which is below 90, so nothing is removed.
    int total = getNumJobsScheduled();
    if (total >= 90) {
      // find all the keys that have too many requests (> 50)
      for (String key : getAllUniqueJobKeys()) {
        int numRequestsForKey = getNumJobsScheduledForKey(key);
        // Example: 95 total with 60 for key "a" cancels all 60 "a" requests and reschedules only
        // the latest one.
        if (numRequestsForKey > 50) {
          // The latest request is captured with cancelAndEdit before the bulk cancel, so its
          // settings survive to be rescheduled.
          JobRequest.Builder builder = getLatestRequestForKey(key).cancelAndEdit();
          Log.w(TAG, "Too many scheduled jobs, removing some", new IllegalStateException(
              String.format(Locale.ENGLISH, "%d total jobs were scheduled with %d of them being %s jobs",
                  total, numRequestsForKey, key)));
          cancelAllForKey(key);
          Log.i(TAG, String.format("Rescheduling one job for key %s", key));
          mJobManager.schedule(builder.build());
        }
      }
    }
  }

  private int scheduleExactJob(String jobKey, JobMetadata jobMetadata) {
    checkMatchingJobType(JobType.EXACT, jobMetadata);
    return init(jobKey, jobMetadata)
        .setExact(jobMetadata.getStartInMs())
        .build()
        .schedule();
  }

  private int scheduleOneTimeJob(String jobKey, JobMetadata jobMetadata) {
    checkMatchingJobType(JobType.ONE_TIME, jobMetadata);
    return init(jobKey, jobMetadata)
        .setExecutionWindow(jobMetadata.getStartInMs(), jobMetadata.getEndInMs())
        .build()
        .schedule();
  }

  private int schedulePeriodicJob(String jobKey, JobMetadata jobMetadata) {
    checkMatchingJobType(JobType.PERIODIC, jobMetadata);
    return init(jobKey, jobMetadata)
        .setPeriodic(jobMetadata.getInterval())
        .build()
        .schedule();
  }

  /**
   * Retries with the last context given. The stored creator is registered only when the retry
   * succeeds.
   */
  private void updateJobManagerAndJobCreatorIfNecessary() {
    // JobManager already available, nothing to do
    if (mJobManager != null) {
      return;
    }

    // try to obtain a job manager
    if (initJobManager(latestContext)) {
      mJobManager.addJobCreator(mJobCreator);
    }
  }

  /**
   * Sets an implementation of the abstract class {@link BaseJobCreator}.
   *
   * @param jobCreator the instance of the creator for the given job key
   */
  public void addJobCreator(Context context, final BaseJobCreator jobCreator) {
    // The wrapper is stored before the manager check, so a later successful retry can still
    // register it.
    mJobCreator = new JobCreator() {
      @Override
      public Job create(String jobKey) {
        SchedulableJob schedulable = jobCreator.createSchedulable(jobKey);

        // The key of the created SchedulableJob must contain the tag it is created for.
        if (schedulable == null) {
          return null;
        } else if (!schedulable.getJobKey().contains(jobKey)) {
          throw new IllegalArgumentException(
              String.format("Job key associated with SchedulableJob does not match provided key: expect %s, provided %s",
                  schedulable.getJobKey(), jobKey));
        }
        return schedulable.getJob();
      }
    };
    if (mJobManager == null) {
      if (!initJobManager(context)) {
        Log.w(TAG, "JobCreator was not added due to lack of JobManager.");
        return;
      }
    }
    mJobManager.addJobCreator(mJobCreator);
  }

  /**
   * Cancels all jobs for all keys.
   *
   * @return The number of canceled jobs.
   */
  public int cancelAll() {
    updateJobManagerAndJobCreatorIfNecessary();
    if (mJobManager == null) {
      Log.w(TAG, "Failed canceling jobs. JobManager is null");
      return -1;
    }
    return mJobManager.cancelAll();
  }

  public int cancelAllForKey(String key) {
    if (TextUtils.isEmpty(key)) {
      // An empty key throws NullPointerException, not IllegalArgumentException.
      throw new NullPointerException("Job key cannot be empty");
    }
    updateJobManagerAndJobCreatorIfNecessary();
    if (mJobManager == null) {
      Log.w(TAG, String.format("Failed canceling jobs for key %s. JobManager is null", key));
      return -1;
    }
    return mJobManager.cancelAllForTag(key);
  }

  public Future getIsJobFinishedFuture(final int jobId) throws JobNotFoundException {
    return getIsJobFinishedFuture(jobId, 100);
  }

  /**
   * The Future yields null once the job finishes. It fails with JobNotFoundException if the job
   * never appears by the request's end time. Polling runs every finishCheckTimeInterval ms, 100 by
   * default. Without a JobManager this returns null instead of a Future.
   */
  public Future getIsJobFinishedFuture(final int jobId, final long finishCheckTimeInterval) throws JobNotFoundException {
    updateJobManagerAndJobCreatorIfNecessary();
    if (mJobManager == null) {
      Log.w(TAG, "Failed fetching IsJobFinished Future. JobManager is null");
      return null;
    }

    final JobRequest jobRequest = mJobManager.getJobRequest(jobId);
    if (jobRequest == null) {
      throw new JobNotFoundException("Unable to find job request for id: " + jobId);
    }

    return threadPool.submit(new Callable() {

      @Override
      public Object call() throws JobNotFoundException, InterruptedException {
        Log.i(TAG, "Waiting for job: " + jobId);

        // If job start time is in the future, sleep until it starts.
        long millisUntilStart = jobRequest.getStartMs() - clock.currentTimeMillis();
        if (millisUntilStart > 0) {
          Thread.sleep(millisUntilStart);
        }

        // Job should be started now, keep checking for it in case of jitters.
        Job job = mJobManager.getJob(jobId);
        long endTime = jobRequest.getEndMs();
        while (job == null && clock.currentTimeMillis() <= endTime) {
          Thread.sleep(finishCheckTimeInterval);
          job = mJobManager.getJob(jobId);
        }

        if (job == null) {
          throw new JobNotFoundException("Did not find job during job window for jobId: " + jobId);
        }

        // Job is now started.
        while (!job.isFinished()) {
          Thread.sleep(finishCheckTimeInterval);
        }

        Log.i(TAG, "Job finished: " + jobId);
        return null;
      }
    });
  }

  /**
   * Returns the number of jobs <b>scheduled</b> whether in the past or future,
   * regardless of job key. This disregards the amount of jobs already executed or
   * canceled. If there was an error retrieving the number of jobs, {@code -1}
   * will be returned.
   *
   * @return the number of jobs scheduled
   */
  public int getNumJobsScheduled() {
    updateJobManagerAndJobCreatorIfNecessary();
    if (mJobManager == null) {
      Log.w(TAG, "Failed fetching number of all jobs scheduled. JobManager is null");
      return -1;
    }
    return mJobManager.getAllJobRequests().size();
  }

  /**
   * Returns the number of jobs <b>scheduled</b> whether in the past or future
   * for the given job key. This disregards the number of jobs that were executed
   * or canceled. If there was an error retrieving the number of jobs for this key,
   * {@code -1} will be returned.
   *
   * @param jobKey the job key to use for lookup
   * @return the number of jobs
   */
  public int getNumJobsScheduledForKey(String jobKey) {
    updateJobManagerAndJobCreatorIfNecessary();
    if (mJobManager == null) {
      Log.w(TAG, String.format("Failed fetching num jobs for key %s. JobManager is null", jobKey));
      return -1;
    }
    return mJobManager.getAllJobRequestsForTag(jobKey).size();
  }

  /**
   * Schedule the job with the associated job key and its metadata.
   *
   * @param jobKey key of this job to be scheduled
   * @param jobMetadata metadata that describes the given job
   * @return the id of the scheduled job, or -1 if it cannot be scheduled
   */
  public int schedule(String jobKey, JobMetadata jobMetadata) {
    // This throws before the manager retry, so it fails even when no JobManager exists.
    if (mJobCreator == null) {
      throw new IllegalStateException("No job creator added prior to scheduling jobs");
    }
    updateJobManagerAndJobCreatorIfNecessary();
    if (mJobManager == null) {
      Log.w(TAG, "Job cannot be scheduled because Job Manager does not exist.");
      return -1;
    }

    // This check comes after the manager check, so invalid arguments return -1 instead of throwing
    // when there is no JobManager.
    if (TextUtils.isEmpty(jobKey) || jobMetadata == null) {
      throw new NullPointerException("Job key and job metadata cannot be empty/null");
    }

    if (!jobKey.equals(jobMetadata.getJobKey())) {
      throw new IllegalArgumentException(String.format(
          "Attempting to schedule %s with mismatched metadata for %s",
          jobKey, jobMetadata.getJobKey()));
    }

    // remove extra unused jobs if we are near the operating limit
    // then do the scheduling
    removeExtraJobs();
    // Cleanup runs before the new request is built, so the job being scheduled is never counted or
    // canceled by it.
    switch (jobMetadata.getJobType()) {
      case EXACT:
        return scheduleExactJob(jobKey, jobMetadata);
      case ONE_TIME:
        return scheduleOneTimeJob(jobKey, jobMetadata);
      case PERIODIC:
        return schedulePeriodicJob(jobKey, jobMetadata);
      default:
        throw new IllegalStateException(String.format(
            "Unknown job type: %s", jobMetadata.getJobType()));
    }
  }

  public MobileJobManager(Context context, Clock clock) {
    this.clock = clock;
    // init the underlying JobManager
    initJobManager(context);
  }

}
