/*
 * Applies a server policy command. init parses the "policyObject" JSON with Gson into password and
 * managed open-in policies, replacing the injected defaults, and process enforces them. process
 * does nothing unless the device is enrolled; otherwise it applies the passcode policy and, on a
 * work profile with an explicit open-in setting, sets data forwarding and pushes a device status
 * update. postProcess sends the ack to the server.
 */
package com.okta.android.mobile.oktamobile.command.handler;

import android.content.Context;

import com.google.gson.Gson;
import com.okta.android.mobile.oktamobile.client.command.CommandClient;
import com.okta.android.mobile.oktamobile.command.model.CommandModel;
import com.okta.android.mobile.oktamobile.command.model.GetPolicyModel;
import com.okta.android.mobile.oktamobile.command.model.MobileManagedOpenIn;
import com.okta.android.mobile.oktamobile.command.model.passcode.PasswordPolicies;
import com.okta.android.mobile.oktamobile.dagger.OktaComponent;
import com.okta.android.mobile.oktamobile.manager.PasscodePolicyManager;
import com.okta.android.mobile.oktamobile.manager.afw.AfwDeviceStatusUpdateManager;
import com.okta.android.mobile.oktamobile.manager.afw.AfwManager;
import com.okta.android.mobile.oktamobile.spydrsafe.core.deviceadmin.DeviceAdminHelper;
import com.okta.android.mobile.oktamobile.spydrsafe.server.ServerCommunicationException;
import com.okta.android.mobile.oktamobile.utilities.EnrollmentStateCollector;
import com.okta.lib.android.common.utilities.Log;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles a command from the server get device policies. Passcode requirements are currently
 * handled.
 */
public class GetPolicyCommand extends Command {
    private static final String TAG = GetPolicyCommand.class.getSimpleName();
    @Inject PasscodePolicyManager passcodePolicyManager;
    /**
     * These injected instances act as defaults: init overwrites passwordPolicies and
     * mobileManagedOpenIn only when the parsed model is non-null.
     */
    @Inject PasswordPolicies passwordPolicies;
    @Inject MobileManagedOpenIn mobileManagedOpenIn;
    @Inject DeviceAdminHelper deviceAdminHelper;
    @Inject CommandClient commandClient;
    @Inject AfwManager afwManager;
    @Inject EnrollmentStateCollector enrollmentStateCollector;
    @Inject AfwDeviceStatusUpdateManager afwDeviceStatusUpdateManager;

    /**
     * Initializes a simple policy command.
     */
    public GetPolicyCommand() {
    }

    @Override
    public void init(CommandModel commandModel, Context context) throws ServerCommunicationException {
        super.init(commandModel, context);
        // Get the passcode and open-in policies.
        JSONObject commandObject = commandModel.getCommandDictionaryJson();
        try {
            Gson gson = new Gson();
            // Gson reads the nested object's string form; a missing "policyObject" key throws
            // JSONException, which is rethrown below as a ServerCommunicationException.
            GetPolicyModel getPolicyModel = gson.fromJson(commandObject.getJSONObject("policyObject")
                    .toString(), GetPolicyModel.class);
            if(getPolicyModel != null) {
            	// Both fields are taken from the model even if its getters return null; process
            	// checks mobileManagedOpenIn for null before using it.
            	passwordPolicies = getPolicyModel.getPasswordPolicies();
                mobileManagedOpenIn = getPolicyModel.getMobileManagedOpenInPolicy();
            }
        } catch (JSONException e) {
            Log.e(TAG, "Error parsing the getPolicy command", e);
            throw new ServerCommunicationException("Error parsing the getPolicy command: " + e.getMessage());
        }
    }

    @Override
    public void inject(OktaComponent component) {
        component.inject(this);
    }

    @Override
    public void preProcess() {}

    @Override
    public void process() {
	    Log.d(TAG, "Applying passcode policies");
	    // The passcode policy should only be received if the device is enrolled
	    if (!enrollmentStateCollector.isDeviceEnrolled()) {
            // The IllegalStateException is passed only so the log gets a stack trace; returning
            // here skips both the passcode and the open-in policy, and no exception reaches the
            // caller.
            Log.e(TAG, "Cannot set passcode policy because device not enrolled", new IllegalStateException("Server sending commands but device not enrolled"));
            return;
        }
        // Apply to DevicePolicyManager.
		passcodePolicyManager.applyPasscodePolicy(passwordPolicies);

        // Apply mobile managed open-in policies
        if (enrollmentStateCollector.isWorkProfile() && mobileManagedOpenIn != null && mobileManagedOpenIn.getAllowOpenFromManagedToUnmanaged() != null) {
            // Reached only on a work profile when the server set
            // allow-open-from-managed-to-unmanaged explicitly; a null value leaves data forwarding
            // as it was. The device status update follows the change.
            afwManager.enableDataForwarding(mobileManagedOpenIn.getAllowOpenFromManagedToUnmanaged());
            afwDeviceStatusUpdateManager.updateDeviceStatus();
        }
    }

    @Override
    public void postProcess() {
	    Log.d(TAG, "Command processing complete. Sending ack.");
	    commandClient.reportAck(GetPolicyCommand.this, getCommandNetworkingListener());
    }
}
