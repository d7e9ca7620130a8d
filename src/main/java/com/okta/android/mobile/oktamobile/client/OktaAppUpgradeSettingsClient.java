package com.okta.android.mobile.oktamobile.client;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.okta.lib.android.networking.api.internal.callback.AppUpgradeSettingsCallback;
import com.okta.lib.android.networking.api.internal.model.AppUpgradeSettingsModel;
import com.okta.lib.android.networking.api.internal.request.AppUpgradeSettingsRequest;
import com.okta.lib.android.networking.framework.client.OKApiClient;
import com.okta.lib.android.networking.utility.VolleyErrorHelper;

import java.util.Random;

import javax.inject.Inject;

import org.json.JSONObject;

public class OktaAppUpgradeSettingsClient {

    private static final String TAG = OktaAppUpgradeSettingsClient.class.getSimpleName();

    private final OKApiClient okApiClient;
    /**
     * One host is picked at random for each fetch, so successive fetches may reach different
     * hosts. The array must stay non-empty, because nextInt throws IllegalArgumentException on a
     * zero bound.
     */
    private String[] upgradeSettingsUrls = {"https://mobilesettings3.vendor.example",
                                            "https://mobilesettings1.vendor-emea.example"};

    /**
     * @param okApiClient initialized OkApiClient used to fetch upgrade configuration items
     */
    @Inject
    public OktaAppUpgradeSettingsClient(final OKApiClient okApiClient) {
        this.okApiClient = okApiClient;
    }

    /**
     * Uniform pick. With two entries, each host is chosen about half the time.
     */
    private String getAppUpgradeSettingUrl() {
        // A local run (tests, the server stand-in) names the host in this system property.
        String setting = System.getProperty("upgradesettings.url");
        if (setting != null) {
            return setting;
        }

        Random rand = new Random();
        int index = rand.nextInt(upgradeSettingsUrls.length);
        return upgradeSettingsUrls[index];
    }

    /**
     * Request configuration items to determine if blocking or optional upgrade
     * should be performed. A missing response body is reported as no upgrade.
     *
     * @param callback receives the upgrade settings or the error
     * @param appPackageId application package identification string
     * @param appSecurityVersion application security version
     * @param appVersion application version
     * @param osVersion operating system version
     */
    public void fetchAppUpgradeSettings(final AppUpgradeSettingsCallback callback,
                                        String appPackageId,
                                        String appSecurityVersion,
                                        String appVersion,
                                        String osVersion) {

        // The NONE model is built for every response but is used only when the response is null.
        final Response.Listener<JSONObject> responseListener = response -> {
            Gson gson = new Gson();
            AppUpgradeSettingsModel model = new AppUpgradeSettingsModel();
            model.setStatus(AppUpgradeSettingsModel.UpgradeType.NONE);

            // A non-null body is parsed by Gson into a new model, so the NONE status set above
            // does not apply to it.
            callback.onUpgradeSettingsReceived(response != null ? gson.fromJson(response.toString(), AppUpgradeSettingsModel.class) : model);
        };

        // The error is logged before the callback runs, so the log is written even if the callback
        // throws.
        final Response.ErrorListener errorListener = error -> {
            VolleyErrorHelper.logNetworkingErrorResponse(TAG, error);
            callback.onUpgradeSettingsFailed(error);
        };

        // The host is chosen once here and stays fixed for this request.
        AppUpgradeSettingsRequest request
                = new AppUpgradeSettingsRequest(getAppUpgradeSettingUrl(),
                                                appPackageId,
                                                appSecurityVersion,
                                                appVersion,
                                                osVersion,
                                                responseListener,
                                                errorListener);

        // Asynchronous. Volley later calls either the response listener or the error listener.
        this.okApiClient.enqueueRequest(request);
    }
}
