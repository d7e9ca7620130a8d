/*
 * Applies app restrictions for one package when the device is in a work profile. init extracts the
 * package identifier from the payload with Gson. process checks the profile and the identifier,
 * then asks ConfigurationManager to apply the restrictions. An error reported to its callback
 * schedules AfwAppRestrictionJob through MobileJobManager, and postProcess acknowledges the
 * command whatever that callback reports.
 */
package com.okta.android.mobile.oktamobile.command.handler;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.okta.android.mobile.oktamobile.callbackinterface.AsyncCallback;
import com.okta.android.mobile.oktamobile.client.command.CommandClient;
import com.okta.android.mobile.oktamobile.command.CommandException;
import com.okta.android.mobile.oktamobile.command.model.AppRestrictionsPayloadModel;
import com.okta.android.mobile.oktamobile.command.model.CommandModel;
import com.okta.android.mobile.oktamobile.dagger.OktaComponent;
import com.okta.android.mobile.oktamobile.framework.jobs.onetime.AfwAppRestrictionJob;
import com.okta.android.mobile.oktamobile.manager.afw.ConfigurationManager;
import com.okta.android.mobile.oktamobile.spydrsafe.server.ServerCommunicationException;
import com.okta.android.mobile.oktamobile.utilities.EnrollmentStateCollector;
import com.okta.lib.android.common.backgroundjob.MobileJobManager;
import com.okta.lib.android.common.utilities.Log;

import javax.inject.Inject;

/**
 * Applies app restrictions to the package named in the payload delivered from the service,
 * when in the work profile {@link com.okta.android.mobile.oktamobile.utilities.EnrollmentStateCollector},
 * and schedules an app restriction job if applying them fails
 */
public class AppRestrictionsCommand extends Command {

    private static final String TAG = AppRestrictionsCommand.class.getSimpleName();

    @Inject
    ConfigurationManager configurationManager;

    @Inject
    CommandClient commandClient;

    @Inject
    MobileJobManager mobileJobManager;

    @Inject
    EnrollmentStateCollector enrollmentStateCollector;

    private String packageId;

    @Override
    public void init(CommandModel commandModel, Context context)
            throws ServerCommunicationException {
        super.init(commandModel, context);

        Log.d(TAG, "Pulling app and restriction data from the command payload");
        Gson gson = new Gson();
        AppRestrictionsPayloadModel payloadModel = gson.fromJson(
                commandModel.getCommandDictionary(),
                AppRestrictionsPayloadModel.class);

        // Only the app identifier is kept from the payload model; a null or empty value makes
        // process throw.
        packageId = payloadModel.getAppIdentifier();
    }

    @Override
    public void inject(OktaComponent fullComponent) {
        fullComponent.inject(this);
    }

    @Override
    public void preProcess() {
        // nothing to do
    }

    @Override
    public void process() throws CommandException {
        // Both guards throw CommandException, so a command outside the work profile or without a
        // package is reported as a processing failure instead of doing nothing.
        if (enrollmentStateCollector.isWorkProfile()) {
            // TextUtils.isEmpty treats both null and "" as empty, so a payload missing the
            // identifier lands in the throwing branch.
            if (!TextUtils.isEmpty(packageId)) {
                Log.d(TAG, "Applying app restrictions to " + packageId);
                // Handle app restrictions
                configurationManager.setAppRestrictions(packageId, new AsyncCallback() {
                    @Override
                    public void onSuccess(Object successObject) {
                        // no-op
                    }

                    @Override
                    public void onError(Object error) {
                        // An error does not fail the command; it only schedules
                        // AfwAppRestrictionJob with its JOB_METADATA, and success needs no
                        // follow-up.
                        mobileJobManager.schedule(
                                "AfwAppRestrictionJob",
                                AfwAppRestrictionJob.JOB_METADATA);
                    }
                });
            } else {
                throw new CommandException(this, "Unable to apply package restrictions to " + packageId);
            }
        } else {
            throw new CommandException(this, "Unable to apply restrictions outside of the work profile");
        }
    }

    @Override
    public void postProcess() {
        // Sent regardless of what setAppRestrictions reports, since nothing here checks the
        // callback's outcome.
        commandClient.reportAck(this, getCommandNetworkingListener());
    }
}
