/*
 * Maps a scheduled job key to a job instance through injected Dagger providers. The background job
 * framework calls createSchedulable with the key, the switch picks the matching provider, and
 * provider.get supplies the job. Unknown keys are logged and yield null. Field injection must
 * finish before createSchedulable runs, or the providers are null.
 */
package com.okta.android.mobile.oktamobile.framework.jobs;

import com.okta.android.mobile.oktamobile.framework.jobs.onetime.AfwAppRestrictionJob;
import com.okta.android.mobile.oktamobile.framework.jobs.onetime.AppRegistrationJob;
import com.okta.android.mobile.oktamobile.framework.jobs.onetime.CMRegistrationJob;
import com.okta.android.mobile.oktamobile.framework.jobs.onetime.UpgradeJob;
import com.okta.android.mobile.oktamobile.framework.jobs.periodic.AfwDeviceStatusSyncJob;
import com.okta.android.mobile.oktamobile.framework.jobs.periodic.CommandCheckInJob;
import com.okta.android.mobile.oktamobile.framework.jobs.periodic.DeviceStateSyncJob;
import com.okta.android.mobile.oktamobile.framework.jobs.periodic.DeviceTrustRegisterListenerJob;
import com.okta.lib.android.common.backgroundjob.BaseJobCreator;
import com.okta.lib.android.common.backgroundjob.SchedulableJob;
import com.okta.lib.android.common.utilities.Log;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Builds the app's background job for the key it was scheduled with; each run gets a new job.
 */
public class MobileJobCreator extends BaseJobCreator {
    private static final String TAG = MobileJobCreator.class.getSimpleName();

    /**
     * Field-injected providers, one per job type; a job is only built when its key is requested,
     * not when this creator is made.
     */
    @Inject
    Provider<AfwAppRestrictionJob> afwAppRestrictionJobProvider;
    @Inject
    Provider<AppRegistrationJob> appRegistrationJobProvider;
    @Inject
    Provider<CMRegistrationJob> cmRegistrationJobProvider;
    @Inject
    Provider<CommandCheckInJob> commandCheckInJobProvider;
    @Inject
    Provider<DeviceStateSyncJob> deviceStateJobProvider;
    @Inject
    Provider<AfwDeviceStatusSyncJob> deviceStatusJobProvider;
    @Inject
    Provider<DeviceTrustRegisterListenerJob> deviceTrustListenerJobProvider;
    @Inject
    Provider<UpgradeJob> upgradeJobProvider;

    /**
     * The empty injectable constructor lets Dagger create the creator, and Dagger injects the
     * fields right after construction.
     */
    @Inject
    public MobileJobCreator() {
    }

    @Override
    public SchedulableJob createSchedulable(String jobKey) {
        Provider<? extends SchedulableJob> provider;
        // Keys must match exactly: a String switch is case-sensitive and throws
        // NullPointerException on a null key.
        switch (jobKey) {
            case "AfwAppRestrictionJob":
                provider = afwAppRestrictionJobProvider;
                break;
            case "AppRegistrationJob":
                provider = appRegistrationJobProvider;
                break;
            case "CMRegistrationJob":
                provider = cmRegistrationJobProvider;
                break;
            // Two keys share one job type: both the periodic and the push check-in build a
            // CommandCheckInJob.
            case "PeriodicCommandCheckInJob":
            case "PushCommandCheckInJob":
                provider = commandCheckInJobProvider;
                break;
            case "DeviceStateSyncJob":
                provider = deviceStateJobProvider;
                break;
            case "AfwDeviceStatusSyncJob":
                provider = deviceStatusJobProvider;
                break;
            case "DeviceTrustListenerJob":
                provider = deviceTrustListenerJobProvider;
                break;
            case "UpgradeJob":
                provider = upgradeJobProvider;
                break;
            // An unknown key, for example "UpgradeJobX", is logged as a warning and returns null
            // without building any job.
            default:
                Log.w(TAG, "No job for key " + jobKey);
                return null;
        }
        return provider.get();
    }
}
