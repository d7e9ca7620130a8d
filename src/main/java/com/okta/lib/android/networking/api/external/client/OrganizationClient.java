/*
 * Looks up an organization's settings by sending an asynchronous GET for the domain's
 * /.well-known/okta-organization document and reporting the outcome through an
 * OrganizationSettingsCallback. fetchOrganizationSettings builds the request and gives
 * OktaHttpClient an inner handler that sorts the result. Transport failures, non-successful status
 * codes, unparsable JSON and a missing org URL all go to the failure callback. Only a parsed model
 * with a non-empty org URL goes to the success callback.
 */
package com.okta.lib.android.networking.api.external.client;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.okta.lib.android.networking.api.external.callback.OrganizationSettingsCallback;
import com.okta.lib.android.networking.api.external.model.FetchOrgUrlResponseModel;
import com.okta.lib.android.networking.framework.client.http.OktaHttpCallback;
import com.okta.lib.android.networking.framework.client.http.OktaHttpClient;
import com.okta.lib.android.networking.framework.client.http.OktaHttpRequest;
import com.okta.lib.android.networking.framework.client.http.OktaHttpResponse;
import com.okta.lib.android.networking.framework.exception.FetchUrlOrgEmptyException;
import com.okta.lib.android.networking.framework.exception.FetchUrlOrgException;
import com.okta.lib.android.networking.utility.UserAgentManager;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class OrganizationClient {

    private final OktaHttpClient oktaHttpClient;
    private final UserAgentManager userAgentManager;
    private final Gson gson;

    @Inject
    public OrganizationClient(OktaHttpClient oktaHttpClient,
                              UserAgentManager userAgentManager,
                              Gson gson) {
        this.oktaHttpClient = oktaHttpClient;
        this.userAgentManager = userAgentManager;
        this.gson = gson;
    }

    private OktaHttpRequest createRequest(String domain, String appName) {
        final String url = String.format("%s/.well-known/okta-organization", domain);

        OktaHttpRequest oktaHttpRequest = new OktaHttpRequest(url, appName);
        userAgentManager.addOktaUserAgent(oktaHttpRequest);
        oktaHttpRequest.setTimeout(30 / 2, TimeUnit.SECONDS);
        return oktaHttpRequest;
    }

    public void fetchOrganizationSettings(String domain, String appName, final OrganizationSettingsCallback callback) {
        OktaHttpRequest oktaHttpRequest = createRequest(domain, appName);

        oktaHttpClient.get(oktaHttpRequest, new OrgSettingsCallbackHandler() {
            @Override
            void onOrganizationFailed(Exception e) {
                callback.onOrganizationSettingsRetrievalFailed(e);
            }

            @Override
            void onOrganizationRetrieved(FetchOrgUrlResponseModel fetchOrgUrlResponseModel) {
                callback.onOrganizationSettingsRetrieved(fetchOrgUrlResponseModel);
            }
        });
    }

    /**
     * An inner, non-static class, so it can use the outer class's injected Gson; it maps the raw
     * HTTP callbacks onto two abstract outcome methods.
     */
    abstract class OrgSettingsCallbackHandler implements OktaHttpCallback {

        abstract void onOrganizationFailed(Exception e);

        abstract void onOrganizationRetrieved(FetchOrgUrlResponseModel fetchOrgUrlResponseModel);

        @Override
        public void onSuccess(OktaHttpResponse response) {
            // onSuccess is called for any response that arrives, so the status must be checked
            // here; a failing status keeps its headers, body and code in the exception.
            if (!response.isSuccessful()) {
                onOrganizationFailed(new FetchUrlOrgException(
                        response.getHeaders(),
                        response.getBody(),
                        response.getCode()));
            } else {
                try {
                    FetchOrgUrlResponseModel fetchOrgUrlResponseModel =
                            gson.fromJson(response.getBody(), FetchOrgUrlResponseModel.class);
                    // Gson yields null for an empty body; that case and a null or zero-length org
                    // URL are both reported as an empty result.
                    if (fetchOrgUrlResponseModel == null
                            || TextUtils.isEmpty(fetchOrgUrlResponseModel.getOrgUrl())) {
                        onOrganizationFailed(new FetchUrlOrgEmptyException());
                    } else {
                        onOrganizationRetrieved(fetchOrgUrlResponseModel);
                    }

                } catch (JsonSyntaxException ex) {
                    // Malformed JSON goes to the failure callback instead of propagating out of
                    // onSuccess.
                    onOrganizationFailed(ex);
                }
            }
        }

        @Override
        public void onFailure(IOException e) {
            // Transport errors reach the caller's failure callback unchanged.
            onOrganizationFailed(e);
        }
    }
}
