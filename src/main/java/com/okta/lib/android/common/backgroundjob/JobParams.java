package com.okta.lib.android.common.backgroundjob;

import android.os.PersistableBundle;

import com.evernote.android.job.Job;

/**
 *  Public representation of the job parameters.
 */
public class JobParams {
  private PersistableBundle extras;
  private Job.Params jobParams;

  /**
   * Without library params, getTag returns "", isPeriodic returns false and getExtra returns an
   * empty bundle.
   */
  public JobParams() {
  }

  public JobParams(Job.Params params) {
    jobParams = params;
    if (jobParams != null) {
      extras = PersistableBundleUtil.convertPersistableBundleCompat(params.getExtras());
    }
  }

  /**
   * Never returns null. The bundle is created once and the same instance is returned afterwards,
   * so changes to it stay with this object.
   */
  public PersistableBundle getExtra() {
    if (extras == null) {
      extras = new PersistableBundle();
    }
    return extras;
  }

  /**
   * Returns the tag of the job.
   * @return The tag of the job. If the Job Params were not created by the library,
   * this returns an empty String.
   */
  public String getTag() {
    return jobParams != null ? jobParams.getTag() : "";
  }

  /**
   * Check if this job is periodic.
   * @return {@code true} if this job is periodic.
   * If the Job Params were not created by the library, this returns {@code false}.
   */
  public boolean isPeriodic() {
    return jobParams != null ? jobParams.isPeriodic() : false;
  }
}
