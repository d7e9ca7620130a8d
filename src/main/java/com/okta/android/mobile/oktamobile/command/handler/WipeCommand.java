/*
 * Handles a server command that erases the device. preProcess sends the acknowledgement to the
 * server, process then asks the device-admin helper to wipe data, and postProcess does nothing.
 */
package com.okta.android.mobile.oktamobile.command.handler;

import com.okta.android.mobile.oktamobile.client.command.CommandClient;
import com.okta.android.mobile.oktamobile.dagger.OktaComponent;
import com.okta.android.mobile.oktamobile.spydrsafe.core.deviceadmin.DeviceAdminHelper;
import com.okta.lib.android.common.utilities.Log;

import javax.inject.Inject;

public class WipeCommand extends Command {

    private static final String TAG = WipeCommand.class.getSimpleName();

    @Inject
    DeviceAdminHelper deviceAdminHelper;
    @Inject
    CommandClient commandClient;

    @Override
    public void inject(OktaComponent component) {
        component.inject(this);
    }

    @Override
    public void preProcess() {
        Log.d(TAG, "About to wipe the device. Sending ack before hand.");
        // The acknowledgement goes out in preProcess rather than postProcess because process
        // erases the device, so no later step can be counted on to report back.
        commandClient.reportAck(this, getCommandNetworkingListener());
    }

    @Override
    public void process() {
        Log.d(TAG, "Wiping the device now.");
        deviceAdminHelper.wipeData();
    }

    /**
     * This is empty on purpose, because the acknowledgement was already sent before the wipe.
     */
    @Override
    public void postProcess() {
    }
}
