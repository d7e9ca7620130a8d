/*
 * Checks that the job creator turns each scheduling key into a job whose own key contains it, and
 * returns null for a key it does not know. The two job providers are assigned by hand before any
 * lookup, because the creator is built here without injection. The null constructor arguments only
 * have to get through construction and getJobKey.
 */
package com.okta.android.mobile.oktamobile.framework.jobs;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.okta.android.mobile.oktamobile.framework.jobs.onetime.AfwAppRestrictionJob;
import com.okta.android.mobile.oktamobile.framework.jobs.periodic.CommandCheckInJob;
import com.okta.lib.android.common.backgroundjob.SchedulableJob;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A scheduled job's key yields the job that serves it (the job manager requires the key to match). */
@RunWith(RobolectricTestRunner.class)
public class MobileJobCreatorTest {

    @Test
    public void createsTheJobServingEachKey() {
        MobileJobCreator creator = new MobileJobCreator();
        creator.commandCheckInJobProvider = () -> new CommandCheckInJob(null, null, null, null);
        creator.afwAppRestrictionJobProvider = () -> new AfwAppRestrictionJob(null, null);

        // The check is contains rather than equals, so a created job's key may carry more than the
        // key it was scheduled under, as long as that key appears inside it.
        for (String key : new String[] {"PeriodicCommandCheckInJob", "PushCommandCheckInJob",
                "AfwAppRestrictionJob"}) {
            SchedulableJob job = creator.createSchedulable(key);
            assertTrue(key, job.getJobKey().contains(key));
        }
        assertNull(creator.createSchedulable("UnknownJob"));
    }
}
