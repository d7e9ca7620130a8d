/*
 * Receives the outcome of an organization settings lookup: either the parsed response model or the
 * exception that ended it.
 */
package com.okta.lib.android.networking.api.external.callback;

import com.okta.lib.android.networking.api.external.model.FetchOrgUrlResponseModel;

public interface OrganizationSettingsCallback {

  void onOrganizationSettingsRetrievalFailed(Exception e);

  void onOrganizationSettingsRetrieved(FetchOrgUrlResponseModel response);

}
