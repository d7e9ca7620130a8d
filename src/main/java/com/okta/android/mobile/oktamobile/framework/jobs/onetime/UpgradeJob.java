/*
 * Schedules and runs a one-time background job that reacts either to an update of this app or to
 * an update of the OS. getAppUpgrade and getOSUpgrade build the same job description and differ
 * only in an extra that names the triggering intent action. exec reads that extra back and runs
 * the matching branch. Each branch compares a version stored in the persistent preferences with
 * the current one, runs one-off steps for versions below a threshold, stores the new version and
 * then requests the policy profiles again.
 */
package com.okta.android.mobile.oktamobile.framework.jobs.onetime;

import android.content.Intent;
import android.os.Build;
import android.os.PersistableBundle;
import android.text.TextUtils;

import com.okta.android.mobile.oktamobile.BuildConfig;
import com.okta.android.mobile.oktamobile.framework.CommonPreferences;
import com.okta.android.mobile.oktamobile.manager.afw.AfwManager;
import com.okta.android.mobile.oktamobile.manager.mim.MIMManager;
import com.okta.android.mobile.oktamobile.utilities.AppUpgradeUtil;
import com.okta.lib.android.common.backgroundjob.JobMetadata;
import com.okta.lib.android.common.backgroundjob.JobParams;
import com.okta.lib.android.common.backgroundjob.SchedulableJob;
import com.okta.lib.android.common.utilities.Log;

import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Named;

public class UpgradeJob extends SchedulableJob {

    private static final String TAG = SchedulableJob.class.getSimpleName();

    /**
     * Key of the extra that carries the triggering intent action; exec branches on its value, so
     * both factory methods and exec must use this same key.
     */
    private static final String UPGRADE_EXTRA_KEY = "UPGRADE_TYPE";

    private static final JobMetadata.JobType JOB_TYPE = JobMetadata.JobType.ONE_TIME;

    /**
     * Five minutes, or 300000 ms, used as the upper end of the one-time execution window.
     */
    private static final long WINDOW_OPEN_TIME_MILLIS = TimeUnit.MINUTES.toMillis(5);

    private final AppUpgradeUtil appUtil;

    private final CommonPreferences prefs;

    private final CommonPreferences persistentPrefs;

    private final MIMManager mimManager;

    private final AfwManager afwManager;

    /**
     * Holds only the tag "UpgradeJob", the same tag the builder uses, and getJobKey returns it.
     */
    private HashSet jobKeySet;


    /**
     * prefs receives the retry counter written before each policy pull, while persistentPrefs
     * keeps the migration and SDK version markers that decide which steps run.
     */
    @Inject
    public UpgradeJob(AppUpgradeUtil appUtil,
                      MIMManager mimManager,
                      @Named("OktaMobile_SharedPreferences") CommonPreferences prefs,
                      AfwManager afwManager,
                      @Named("OktaMobile_PersistentPreferences") CommonPreferences persistentPrefs) {
        super();
        this.appUtil = appUtil;
        this.mimManager = mimManager;
        this.prefs = prefs;
        this.afwManager = afwManager;
        this.persistentPrefs = persistentPrefs;
        jobKeySet = new HashSet(Arrays.asList("UpgradeJob"));
    }

    /**
     * Tags the run with ACTION_MY_PACKAGE_REPLACED so that exec takes the app-migration branch.
     */
    public static JobMetadata getAppUpgrade() {
        PersistableBundle extra = new PersistableBundle();
        extra.putString(UPGRADE_EXTRA_KEY, Intent.ACTION_MY_PACKAGE_REPLACED);
        return getJobMetadata()
               .setExtra(extra)
               .build();
    }

    /**
     * Shared settings for both triggers: network required, execution window from 1 to
     * WINDOW_OPEN_TIME_MILLIS, overwrite requested, and exponential backoff starting at one minute
     * (60000 ms).
     */
    private static JobMetadata.Builder getJobMetadata() {
        return new JobMetadata.Builder("UpgradeJob", JOB_TYPE)
                .setNetworkRequired(true)
                .setOneTimeExecutionWindow(1, WINDOW_OPEN_TIME_MILLIS)
                .setOverwriteExisting(true)
                .setBackoffCriteria(TimeUnit.MINUTES.toMillis(1), JobMetadata.BackoffPolicy.EXPONENTIAL);
    }


    /**
     * Tags the run with ACTION_BOOT_COMPLETED; exec then acts only when the stored SDK level is
     * below the running one, so a plain reboot on the same OS changes nothing.
     */
    public static JobMetadata getOSUpgrade() {
        PersistableBundle extra = new PersistableBundle();
        extra.putString(UPGRADE_EXTRA_KEY, Intent.ACTION_BOOT_COMPLETED);
        return getJobMetadata()
                .setExtra(extra)
                .build();
    }

    /**
     * Sets the shared "pullPolicyProfileRetryCount" key to 3 and then pulls policy profiles with a
     * null argument; both branches call this only after their new version has been stored.
     */
    private void pullPolicyRequest() {
        prefs.set("pullPolicyProfileRetryCount", 3);
        mimManager.pullPolicyProfiles(null);
    }

    @Override
    public Result exec(JobParams params) {
        Log.i(TAG, "UpgradeJob invoked");
        // Null params, a null extra or a missing key all yield an empty string, which matches
        // neither branch, so exec just returns SUCCESS.
        String upgradeType = (params != null && params.getExtra() != null) ?  params.getExtra().getString(UPGRADE_EXTRA_KEY, "") : "";
        //Application is upgraded
        if(TextUtils.equals(upgradeType, Intent.ACTION_MY_PACKAGE_REPLACED)) {
            // The default of -1 means no marker was ever stored, which counts as below 1; for
            // example, a stored 0 runs migration 1, while a stored 1 skips it.
            int migrationVersion = persistentPrefs.getInt("migration_version", -1);
            Log.d(TAG, "Stored migration version:" + migrationVersion);
            if (migrationVersion < 1) {
                appUtil.handleMigrationVersion1();
            }
            // Written whether or not the migration ran, so the next app update compares against
            // this build's migration version.
            persistentPrefs.set("migration_version", BuildConfig.MIGRATION_VERSION.intValue());
            pullPolicyRequest();
        }
        //OS is upgraded
        if(TextUtils.equals(upgradeType, Intent.ACTION_BOOT_COMPLETED)) {
            // The default of -1 makes the first recorded boot look like an upgrade from below
            // every version code, so both the O and the M steps run.
            int oldVersion = persistentPrefs.getInt("os_sdk_version", -1);
            int currentVersion = Build.VERSION.SDK_INT;
            // For example, stored 23 with current 26 enables Chrome (23 < O, which is 26) but
            // skips the M step (23 is not below M, which is 23).
            if(oldVersion < currentVersion) {
                // afwManager is null on a device without managed users (no work profile)
                if(oldVersion < Build.VERSION_CODES.O && afwManager != null) {
                    afwManager.enableChromeBrowser();
                }
                if(oldVersion < Build.VERSION_CODES.M) {
                    appUtil.handleSdkMUpgrade();
                }
                // Saved only when the level rose, so later boots at the same SDK level fail the
                // comparison above and skip every step.
                persistentPrefs.set("os_sdk_version", currentVersion);
                pullPolicyRequest();
            }
        }
        // Both branches and the no-match case end here with SUCCESS.
        return Result.SUCCESS;
    }

    @Override
    public HashSet getJobKey() {
        return jobKeySet;
    }

}
