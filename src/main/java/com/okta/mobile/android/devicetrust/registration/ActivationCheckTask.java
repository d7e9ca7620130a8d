/*
 * Fetches the activation token that the registration client reports for one device, as a Callable
 * meant to run off the caller's thread. The device model must be set through setDeviceInfoModel
 * before call runs. call checks the model first and then hands it straight to the client, whose
 * result or IOException passes through unchanged.
 */
package com.okta.mobile.android.devicetrust.registration;

import com.okta.lib.android.networking.api.external.client.DeviceRegistrationClient;
import com.okta.lib.android.networking.api.external.model.DeviceInfoModel;
import com.okta.lib.android.networking.framework.exception.ValidationException;

import java.io.IOException;
import java.util.concurrent.Callable;

import javax.inject.Inject;

/**
 * A background task that will check to see if there's an activation token associated with the device.
 */
public class ActivationCheckTask implements Callable<String> {

    private final DeviceRegistrationClient deviceRegistrationClient;
    /**
     * Stays null until the setter runs, and while it is null call throws ValidationException.
     */
    private DeviceInfoModel deviceInfoModel;

    @Inject
    public ActivationCheckTask(DeviceRegistrationClient deviceRegistrationClient) {
        this.deviceRegistrationClient = deviceRegistrationClient;
    }

    @Override
    public String call() throws ValidationException, IOException {
        if (deviceInfoModel == null) {
            throw new ValidationException("Need device information to check for activation token");
        }
        return deviceRegistrationClient.getActivationToken(deviceInfoModel);
    }

    public void setDeviceInfoModel(DeviceInfoModel deviceInfoModel) {
        this.deviceInfoModel = deviceInfoModel;
    }
}
