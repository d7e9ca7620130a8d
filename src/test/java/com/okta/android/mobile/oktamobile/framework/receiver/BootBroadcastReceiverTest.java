/*
 * Shows that a boot-completed broadcast leads to a policy request on the server. The receiver is
 * called directly. The test then runs the pending "UpgradeJob" jobs and polls the stub server
 * until the enrollment's command list has grown, and finally checks that the newest command is a
 * GetPolicy request.
 */
package com.okta.android.mobile.oktamobile.framework.receiver;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.evernote.android.job.Job;
import com.google.gson.JsonObject;
import com.okta.android.mobile.oktamobile.EnrolledDevice;
import com.okta.android.mobile.oktamobile.OrgServerRule;

import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.OrgServer;

/** Boot schedules the OS upgrade job, which asks the server for the policy again. */
@RunWith(RobolectricTestRunner.class)
public class BootBroadcastReceiverTest {

    @Rule public final OrgServerRule server = OrgServerRule.enrolledDevice();

    @Test
    public void bootRunsTheUpgradeJobWhichPullsThePolicy() throws Exception {
        new BootBroadcastReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent(Intent.ACTION_BOOT_COMPLETED));

        // A single-element list means the boot broadcast left exactly one UpgradeJob to run, and
        // that it succeeded.
        assertEquals(Collections.singletonList(Job.Result.SUCCESS), EnrolledDevice.runJobs("UpgradeJob", null));
        // The request reaches the server off the test thread, so the test polls until more than
        // one command exists before it reads the last one.
        EnrolledDevice.waitFor(() -> OrgServer.commands(EnrolledDevice.ENROLLMENT).size() > 1);

        List<JsonObject> commands = OrgServer.commands(EnrolledDevice.ENROLLMENT);
        assertEquals("GetPolicy", commands.get(commands.size() - 1).getAsJsonObject("dictionary").get("requestType").getAsString());
    }
}
