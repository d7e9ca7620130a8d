package com.okta.lib.android.common.backgroundjob;

import android.os.PersistableBundle;
import android.text.TextUtils;

import com.okta.lib.android.common.utilities.Log;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Allows definition of different job types with an extra data bundle, and
 * given requirements on how the job should run.
 */
public class JobMetadata {

  private static final String TAG = "JobMetadata";
  /**
   * 15 minutes, which is 900,000 ms. setPeriodic raises any shorter positive interval to this
   * value.
   */
  private static final long MIN_PERIODIC_INTERVAL = TimeUnit.MINUTES.toMillis(15L);

  public enum BackoffPolicy {
    LINEAR,
    EXPONENTIAL
  }

  public enum JobType {
    ONE_TIME,
    EXACT,
    PERIODIC
  }

  /**
   * Every getter reads straight from this builder. No field is copied into JobMetadata.
   */
  private final Builder mBuilder;

  private JobMetadata(Builder builder) {
    mBuilder = builder;
  }

  /**
   * Gets the set backoff time in ms. Only used when a backoff policy is set.
   * @return the back time in millis
   */
  public long getBackoffInMs() {
    return mBuilder.mBackoffTime;
  }

  /**
   * Gets the BackoffPolicy used to determine how the given backoff time is computed.
   * @return The BackoffPolicy - see {@link BackoffPolicy}
   */
  public BackoffPolicy getBackoffPolicy() {
    return mBuilder.mBackoffPolicy;
  }

  /**
   * Returns the time when this job can't be executed at.
   * @return the end time in millis
   */
  public long getEndInMs() {
    return mBuilder.mEndTime;
  }

  /**
   * Returns the bundle extra configured for the given job.
   * @return the extra
   */
  public PersistableBundle getExtra() {
    return mBuilder.mExtra;
  }

  /**
   * Returns the interval time for when this job should run.
   * @return the interval in millis
   */
  public long getInterval() {
    return mBuilder.mInterval;
  }

  /**
   * Returns the key identifying this job.
   * @return the job key
   */
  public String getJobKey() {
    return mBuilder.mJobKey;
  }

  /**
   * Returns the job type for this metadata: {@link JobType}.
   * @return the job type
   */
  public JobType getJobType() {
    return mBuilder.mJobType;
  }

  /**
   * Returns the time when this job can be run.
   * @return the start time in millis
   */
  public long getStartInMs() {
    return mBuilder.mStartTime;
  }

  /**
   * Returns whether or not this job will overwrite previously scheduled ones
   * contingent on the job types.
   * @return whether the job is overwritten
   */
  public boolean overwriteExistingForJobKey() {
    return mBuilder.mOverwriteExisting;
  }

  /**
   * Returns whether this job can run only if there is network connectivity.
   * @return whether the job requires network
   */
  public boolean requiresNetwork() {
    return mBuilder.mNetworkRequired;
  }

  /**
   * Key and type are fixed at construction. Setters that don't fit the type either throw
   * (setExact, setOneTimeExecutionWindow, setPeriodic) or log and leave the field unchanged
   * (backoff on PERIODIC, network on EXACT).
   */
  public static final class Builder {

    // Required.
    private final JobType mJobType;
    private final String mJobKey;

    // Required but depends on job type.
    private long mStartTime;
    private long mEndTime;
    private long mInterval;

    // Backoff criteria, optional.
    private long mBackoffTime;
    private BackoffPolicy mBackoffPolicy;

    // Optional.
    private boolean mOverwriteExisting;

    // Optional requirements.
    // Not used on exact jobs.
    private boolean mNetworkRequired;

    private PersistableBundle mExtra;

    public Builder(String key, JobType jobType) {
      // A null or empty key throws IllegalStateException before any field is assigned.
      validateJobKey(key);
      mJobKey = key;
      mJobType = jobType;

      // -1 marks a time as not set, and build() checks for it. The setters only accept values
      // greater than zero, so a real time can never equal the marker.
      mStartTime = -1;
      mEndTime = -1;
      mInterval = -1;

      mBackoffTime = -1;
      mBackoffPolicy = null;

      mOverwriteExisting = false;

      mNetworkRequired = false;

      mExtra = null;
    }

    /**
     * For EXACT jobs this logs and returns false, so setNetworkRequired keeps the default of
     * false.
     */
    private boolean canSetOptionalRequirements() {
      if (mJobType == JobType.EXACT) {
        Log.w(TAG, String.format(
            "Cannot set optional requirements for %s because it is an exact job", mJobKey));
        return false;
      }
      return true;
    }

    /**
     * This covers only the network flag. Any new optional requirement has to be added here for
     * build() to warn about it on exact jobs.
     */
    private boolean optionalRequirementsSet() {
      return mNetworkRequired;
    }

    private void validateJobKey(String key) {
      if (TextUtils.isEmpty(key)) {
        throw new IllegalStateException("Job key cannot be empty");
      }
    }

    private void validateJobType(JobType required, JobType provided,
        String msgOnInvalid) {
      if (required != provided) {
        throw new UnsupportedOperationException(msgOnInvalid);
      }
    }

    private void validatePositiveTime(long time, String msgOnInvalid) {
      if (time <= 0) {
        throw new IllegalArgumentException(msgOnInvalid);
      }
    }

    /**
     * Rules per type: EXACT needs a start time, ONE_TIME needs a start strictly before its end,
     * and PERIODIC needs an interval. For any type, a backoff policy without a backoff time fails.
     */
    public JobMetadata build() {
      // Make sure a job key was set.
      validateJobKey(mJobKey);

      switch (mJobType) {
        case EXACT:
          if (mStartTime == -1) {
            throw new IllegalStateException(String.format(
                "No start time set for EXACT job with job key %s", mJobKey));
          }

          // Don't crash, but warn.
          if (optionalRequirementsSet()) {
            Log.w(TAG, "Optional requirements set for exact job will be ignored.");
          }
          break;
        case ONE_TIME:
          if (mStartTime == -1 || mEndTime == -1) {
            throw new IllegalStateException(String.format(
                "No start and/or end time set for ONE-TIME job with job key %s", mJobKey));
          }

          // Equal start and end are rejected here even though setOneTimeExecutionWindow accepts
          // them. For example, [1000, 1000] passes the setter but fails in build().
          if (mStartTime >= mEndTime) {
            throw new IllegalStateException(String.format(
                "Invalid execution window given for ONE-TIME job %s: [%d, %d]",
                mJobKey, mStartTime, mEndTime));
          }
          break;
        case PERIODIC:
          if (mInterval == -1) {
            throw new IllegalStateException(String.format(
                "No interval set for PERIODIC job with job key %s", mJobKey));
          }

          // Don't crash, but warn.
          if (mBackoffPolicy != null) {
            Log.w(TAG, "Backoff policy set for PERIODIC job will be ignored.");
          }
          break;
        default:
          throw new IllegalStateException(String.format("Unknown job type: %s", mJobType));
      }

      if (mBackoffPolicy != null && mBackoffTime == -1) {
        throw new IllegalStateException(String.format(
            "Backoff policy set but no backoff time provided for job type %s", mJobKey));
      }

      return new JobMetadata(this);
    }

    /**
     * Sets the backoff time to use for JobTypes other than periodic.
     * @param time the time, must be positive
     * @param policy the backoff policy, must not be null
     * @return the builder for chaining
     */
    public Builder setBackoffCriteria(long time, BackoffPolicy policy) {
      // On periodic jobs this is a logged no-op that still returns the builder, so chained calls
      // continue.
      if (mJobType == JobType.PERIODIC) {
        Log.w(TAG, String.format(
            "Cannot set backoff criteria for %s because it is a periodic job", mJobKey));
        return this;
      }

      // A null policy throws rather than meaning "no backoff". Leaving this method uncalled is the
      // way to have no backoff.
      if (policy == null) {
        Log.e(TAG, "Cannot have a null backoff policy");
        throw new NullPointerException(
            String.format(Locale.US, "Cannot have a null backoff policy for %s", mJobKey));
      }

      // Zero is rejected along with negative values.
      validatePositiveTime(time, String.format("Backoff time for %s cannot be negative", mJobKey));

      mBackoffTime = time;
      mBackoffPolicy = policy;
      return this;
    }

    /**
     * Use this function when setting up an exact job at a particular time.
     * @param time the time in Epoch Millis
     * @return the builder for chaining
     */
    public Builder setExact(long time) {
      validateJobType(JobType.EXACT, mJobType,
          String.format("Cannot call setExact for %s with JobType %s", mJobKey, mJobType));

      // The time must be greater than zero, which keeps it distinct from the -1 unset marker.
      validatePositiveTime(time, String.format("Start time for %s must be greater than zero",
          mJobKey));

      mStartTime = time;
      return this;
    }

    /**
     * Sets the bundle extra for any of the Job Types.
     * @param bundle the bundle for persistable data, may be null
     * @return the builder for chaining
     */
    public Builder setExtra(PersistableBundle bundle) {
      mExtra = bundle;
      return this;
    }

    /**
     * Use this function to set whether the job requires network connectivity when executed.
     * Ignored for exact jobs.
     * @param bool whether network is required
     * @return the builder for chaining
     */
    public Builder setNetworkRequired(boolean bool) {
      if (canSetOptionalRequirements()) {
        mNetworkRequired = bool;
      }
      return this;
    }

    /**
     * Use this function when setting up an one-time job with a time window in which it can run.
     * @param start the time in Epoch Millis when the job can start
     * @param end the time in Epoch Millis when the job can no longer run
     * @return the builder for chaining
     */
    public Builder setOneTimeExecutionWindow(long start, long end) {
      validateJobType(JobType.ONE_TIME, mJobType, String.format(
          "Cannot call setOneTimeExecutionWindow for %s with JobType %s", mJobKey, mJobType));

      validatePositiveTime(start, String.format("Start time for %s must be greater than zero",
          mJobKey));
      validatePositiveTime(end, String.format("End time for %s must be greater than zero",
          mJobKey));

      if (end < start) {
        throw new IllegalArgumentException(String.format(
            "Invalid execution window given [%d, %d]", start, end));
      }

      mStartTime = start;
      mEndTime = end;
      return this;
    }

    /**
     * Use this function to indicate whether this job will overwrite previously scheduled jobs.
     *
     * @param bool whether this job will overwrite, default is false
     * @return the builder for chaining
     */
    public Builder setOverwriteExisting(boolean bool) {
      mOverwriteExisting = bool;
      return this;
    }

    /**
     * Use this function when setting up an periodic job with a given interval.
     * @param interval the time between scheduled runs
     * @return the builder for chaining
     */
    public Builder setPeriodic(long interval) {
      validateJobType(JobType.PERIODIC, mJobType, String.format(
          "Cannot call setPeriodic for %s with JobType %s", mJobKey, mJobType));

      // Zero or negative intervals throw. A positive interval below the minimum is raised instead,
      // e.g. 60,000 ms (1 minute) becomes 900,000 ms.
      validatePositiveTime(interval, String.format(
          Locale.US, "Interval time for %s must be greater than %d minutes",
          mJobKey, TimeUnit.MILLISECONDS.toMinutes(MIN_PERIODIC_INTERVAL)));

      if (interval < MIN_PERIODIC_INTERVAL) {
        Log.w(TAG, String.format(Locale.US,
            "Interval set for %s is too frequent and will be set to every %d minutes",
            mJobKey, TimeUnit.MILLISECONDS.toMinutes(MIN_PERIODIC_INTERVAL)));
        interval = MIN_PERIODIC_INTERVAL;
      }

      mInterval = interval;
      return this;
    }
  }
}
