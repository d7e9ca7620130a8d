/*
 * Wraps OKApiClient so that every request enqueued through it carries an X-Device-Token header
 * holding the device identifier. Each of the four overloads handles one request type, adds the
 * header, and then passes the request to OKApiClient.
 */
package com.okta.android.mobile.oktamobile.client;

import com.okta.android.mobile.oktamobile.storage.DeviceIdentifierStorage;
import com.okta.lib.android.networking.framework.client.OKApiClient;
import com.okta.lib.android.networking.framework.request.OKBaseImageRequest;
import com.okta.lib.android.networking.framework.request.OKBaseJsonArrayRequest;
import com.okta.lib.android.networking.framework.request.OKBaseJsonObjectRequest;
import com.okta.lib.android.networking.framework.request.OKBaseRequestOperations;
import com.okta.lib.android.networking.framework.request.OKBaseStringRequest;

import javax.inject.Inject;

public class MdmApiClient {

    private final OKApiClient okApiClient;
    private final DeviceIdentifierStorage deviceIdentifierStorage;

    @Inject
    public MdmApiClient(final OKApiClient okApiClient, final DeviceIdentifierStorage deviceIdentifierStorage){
        this.okApiClient = okApiClient;
        this.deviceIdentifierStorage = deviceIdentifierStorage;
    }

    /**
     * The identifier is read from storage on each enqueue, so a changed identifier applies to
     * every later request.
     */
    private void addDeviceTokenHeader(OKBaseRequestOperations request) {
        request.addHeader("X-Device-Token", deviceIdentifierStorage.getDeviceIdentifier());
    }

    public void enqueueRequest(OKBaseImageRequest request) {
        // The header is added before enqueueing because the request may be sent as soon as it is
        // queued.
        addDeviceTokenHeader(request);
        okApiClient.enqueueRequest(request);
    }

    public void enqueueRequest(OKBaseJsonArrayRequest request) {
        addDeviceTokenHeader(request);
        okApiClient.enqueueRequest(request);
    }

    public void enqueueRequest(OKBaseJsonObjectRequest request) {
        addDeviceTokenHeader(request);
        okApiClient.enqueueRequest(request);
    }

    public void enqueueRequest(OKBaseStringRequest request) {
        addDeviceTokenHeader(request);
        okApiClient.enqueueRequest(request);
    }
}
