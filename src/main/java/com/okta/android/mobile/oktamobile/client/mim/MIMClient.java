package com.okta.android.mobile.oktamobile.client.mim;

import android.os.Build;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.okta.android.mobile.oktamobile.callbackinterface.FeatureFlagCallback;
import com.okta.android.mobile.oktamobile.client.MdmApiClient;
import com.okta.android.mobile.oktamobile.client.device.UpdateDeviceInfoRequest;
import com.okta.android.mobile.oktamobile.gcm.GcmRegistrationStorage;
import com.okta.android.mobile.oktamobile.manager.EnrollmentManager;
import com.okta.android.mobile.oktamobile.manager.OrgSettingsManager;
import com.okta.android.mobile.oktamobile.utilities.DeviceInfoCollector;
import com.okta.android.mobile.oktamobile.utilities.DeviceStateUtil;
import com.okta.android.mobile.oktamobile.utilities.EnrollmentStateCollector;
import com.okta.lib.android.common.utilities.Log;
import com.okta.lib.android.networking.framework.client.http.OktaHttpClient;
import com.okta.lib.android.networking.framework.client.http.OktaHttpRequest;
import com.okta.lib.android.networking.framework.client.http.OktaHttpResponse;
import com.okta.lib.android.networking.framework.contract.BaseUrlStorage;
import com.okta.lib.android.networking.framework.request.AuthHeaderGenerator;
import com.okta.lib.android.networking.framework.storage.CachedApiTokenStorage;
import com.okta.lib.android.networking.framework.storage.SessionStorage;
import com.okta.lib.android.networking.framework.token.MimToken;
import com.okta.lib.android.networking.utility.UserAgentManager;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The {@code MIMClient} initiates requests to the MIM APIs.
 */
public class MIMClient implements FeatureFlagCallback {

    private static final String TAG = MIMClient.class.getSimpleName();

    private final MdmApiClient mdmApiClient;
    private final CachedApiTokenStorage cachedApiTokenStorage;
    private final SessionStorage sessionStorage;
    private final EnrollmentStorage enrollmentStorage;
    private final BaseUrlStorage baseUrlStorage;
    private final DeviceInfoCollector deviceInfoCollector;
    private final GcmRegistrationStorage gcmRegistrationStorage;
    private final OrgSettingsManager orgSettingsManager;
    private final EnrollmentStateCollector enrollmentStateCollector;
    private final OktaHttpClient oktaHttpClient;
    private final UserAgentManager userAgentManager;
    private final EnrollmentManager enrollmentManager;
    private final DeviceStateUtil deviceStateUtil;


    /**
     * Set by isEnrollmentAllowed and read only once both feature answers have arrived. A second
     * isEnrollmentAllowed call before then replaces the listeners the first caller passed.
     */
    private Response.Listener enrollmentRestrictionsFeatureFlaglistener;
    private Response.ErrorListener enrollmentRestrictionsFeatureFlagErrorListener;
    /**
     * A null value means the answer has not arrived yet. Both are reset to null when
     * isEnrollmentAllowed is called and once the enrollment-info request has been enqueued.
     */
    private Boolean enrollmentRestrictionsFeatureFlag;
    private Boolean enrollmentRestrictionsAndroidOrgSetting;

    /**
     * Constructor for a MIMClient.
     *
     * @param mdmApiClient              the calling client.
     * @param cachedApiTokenStorage     the storage for the API token.
     * @param deviceInfoCollector       provides the information about the device.
     * @param gcmRegistrationStorage    hold the GCM registration ID.
     * @param enrollmentStorage         keeps track of the enrollments in the MIM server.
     * @param baseUrlStorage            the storage for the server's base URL.
     * @param deviceStateUtil           provides the device state of the device.
     * @param orgSettingsManager        provides the org settings for the device.
     * @param enrollmentStateCollector  collects the state of the enrollment.
     * @param enrollmentManager  {@link EnrollmentManager}
     */
    @Inject
    public MIMClient(MdmApiClient mdmApiClient, UserAgentManager userAgentManager,
                     CachedApiTokenStorage cachedApiTokenStorage, SessionStorage sessionStorage, EnrollmentStorage enrollmentStorage,
                     BaseUrlStorage baseUrlStorage, DeviceInfoCollector deviceInfoCollector,
                     GcmRegistrationStorage gcmRegistrationStorage, DeviceStateUtil deviceStateUtil,
                     OrgSettingsManager orgSettingsManager, EnrollmentStateCollector enrollmentStateCollector,
                     OktaHttpClient oktaHttpClient, EnrollmentManager enrollmentManager) {
        this.mdmApiClient = mdmApiClient;
        this.baseUrlStorage = baseUrlStorage;
        this.cachedApiTokenStorage = cachedApiTokenStorage;
        this.sessionStorage = sessionStorage;
        this.enrollmentStorage = enrollmentStorage;
        this.deviceInfoCollector = deviceInfoCollector;
        this.gcmRegistrationStorage = gcmRegistrationStorage;
        this.deviceStateUtil = deviceStateUtil;
        this.orgSettingsManager = orgSettingsManager;
        this.enrollmentStateCollector = enrollmentStateCollector;
        this.oktaHttpClient = oktaHttpClient;
        this.userAgentManager = userAgentManager;
        this.enrollmentManager = enrollmentManager;
    }

    /**
     * This is the V2 request. It authenticates with the cached API token, unlike V3, which uses
     * the session token.
     */
    private void enqueueGetEnrollmentInfoRequest() {
        MIMDeviceInfoModel deviceState = deviceStateUtil.getDeviceState();
        GetEnrollmentInfoRequest request = new GetEnrollmentInfoRequest(baseUrlStorage.getBaseURL(), deviceState.toJSON(),
                enrollmentRestrictionsFeatureFlaglistener, enrollmentRestrictionsFeatureFlagErrorListener, cachedApiTokenStorage.getToken());
        mdmApiClient.enqueueRequest(request);
    }

    private void enqueueGetEnrollmentInfoV3Request() {
        MIMDeviceInfoModel deviceState = deviceStateUtil.getDeviceState();
        // This is the V3 request. It authenticates with the session token instead of the cached
        // API token.
        GetEnrollmentInfoV3Request request = new GetEnrollmentInfoV3Request(baseUrlStorage.getBaseURL(), deviceState.toJSON(),
                enrollmentRestrictionsFeatureFlaglistener, enrollmentRestrictionsFeatureFlagErrorListener, sessionStorage.getToken());
        mdmApiClient.enqueueRequest(request);
    }


    /**
     * If we have received feature flag and org setting callbacks queue up the next GetEnrollmentInfo request.
     * <p>
     * If feature flag OMM_ENROLLMENT_RESTRICTION is on and OMM_ENROLLMENT_RESTRICTION_ANDROID_VERSION is 1.1.0
     * use the V3 endpoint, otherwise use the V2 endpoint.
     */
    private void enqueueGetEnrollmentInfoWhenReady() {
        // Whichever of the two callbacks arrives second sends the request. The first one only
        // records its answer and returns here.
        if(enrollmentRestrictionsAndroidOrgSetting==null || enrollmentRestrictionsFeatureFlag ==null) {
            Log.d(TAG, "Enrollment Restrictions feature not turned on");
            return;
        }

        // Both values are non-null past the check above, so unboxing cannot throw. Only true and
        // true selects V3; every other combination falls back to V2.
        boolean useV3 = enrollmentRestrictionsFeatureFlag && enrollmentRestrictionsAndroidOrgSetting;
        enrollmentRestrictionsFeatureFlag = null;
        enrollmentRestrictionsAndroidOrgSetting = null;
        if (useV3) {
            enqueueGetEnrollmentInfoV3Request();
        } else {
            enqueueGetEnrollmentInfoRequest();
        }
    }


    /**
     * Queues up an enrollment request.
     *
     * @param successListener the callback for when the request is successful.
     * @param errorListener   the callback for when the request fails.
     */
    public void enroll(Response.Listener successListener, Response.ErrorListener errorListener) {
        Log.d(TAG, "enroll client! Getting ready to hit the enrollment endpoint on server");
        JSONObject postObj = new JSONObject();

        try {
            // A null push token leaves "pushToken" out of the body, because org.json's put removes
            // the name for a null value.
            postObj.put("oktaMobileId", deviceInfoCollector.getOktaId())
                    .put("deviceUDID", deviceInfoCollector.getAndroidId())
                    .put("serial", deviceInfoCollector.getSerial())
                    .put("deviceType", deviceInfoCollector.getDeviceTypeString())
                    .put("platform", "ANDROID")
                    .put("pushToken", gcmRegistrationStorage.getRegistrationId())
                    .put("deviceName", android.os.Build.MODEL)
                    .put("managedType", enrollmentStateCollector.getManagedType());


            // The flag is set before the request is even enqueued, so it stays true whatever the
            // server later answers.
            if (gcmRegistrationStorage.getRegistrationId() != null) {
                gcmRegistrationStorage.setServerWasUpdated(true);
            }
        } catch (JSONException e) {
            Log.e(TAG, e.getLocalizedMessage());
            return;
        }
        MIMEnrollmentRequest request =
                new MIMEnrollmentRequest(baseUrlStorage.getBaseURL(), postObj, successListener,
                        errorListener, cachedApiTokenStorage.getToken());
        Log.d(TAG, "enroll client! URL is: " + request.getUrl());

        mdmApiClient.enqueueRequest(request);
    }

    /**
     * Queue up an enrollment request and check if the enrollment is allowed.
     *
     * @param successListener the callback for when the request is successful.
     * @param errorListener   the callback for when the request fails.
     */
    public void isEnrollmentAllowed(Response.Listener successListener, Response.ErrorListener errorListener) {
        enrollmentRestrictionsFeatureFlaglistener = successListener;
        enrollmentRestrictionsFeatureFlagErrorListener = errorListener;
        enrollmentRestrictionsFeatureFlag = null;
        enrollmentRestrictionsAndroidOrgSetting = null;

        // The defaults are false and "0". "0" never matches "1.1.0", so an org without the setting
        // ends up on V2.
        orgSettingsManager.checkFeatureFlag(this, "OMM_ENROLLMENT_RESTRICTION", false);
        orgSettingsManager.checkOrgSetting(this, "OMM_ENROLLMENT_RESTRICTION_ANDROID_VERSION", String.class,"0");
    }

    @Override
    public void onFailure(String orgSetting) {
        // Only the named check is marked off. Any other name changes no state but still triggers
        // the readiness check.
        if (orgSetting.equals("OMM_ENROLLMENT_RESTRICTION")) {
            enrollmentRestrictionsFeatureFlag = Boolean.FALSE;
        } else if (orgSetting.equals("OMM_ENROLLMENT_RESTRICTION_ANDROID_VERSION")) {
            enrollmentRestrictionsAndroidOrgSetting = Boolean.FALSE;
        }

        enqueueGetEnrollmentInfoWhenReady();
    }

    @Override
    public void onFeatureFlagChecked(String featureFlagName, boolean enabled) {
        Log.d(TAG, "Got feature flag: " + featureFlagName + " with value: " + enabled);

        // Callbacks for other flags are ignored, so they neither record a value nor send a
        // request.
        if(!featureFlagName.equals("OMM_ENROLLMENT_RESTRICTION")) {
            return;
        }
        enrollmentRestrictionsFeatureFlag = enabled;

        enqueueGetEnrollmentInfoWhenReady();
    }

    @Override
    public void onOrgSettingChecked(String settingName, Object value) {
        // The value must be a String, or this cast throws ClassCastException.
        onOrgSettingChecked(settingName, (String) value);
    }

    public void onOrgSettingChecked(String settingName, String value) {
        Log.d(TAG, "Got org setting: " + settingName + " with value: " + value);

        if(!settingName.equals("OMM_ENROLLMENT_RESTRICTION_ANDROID_VERSION")) {
            return;
        }
        // The value must be non-null. The match is exact apart from case, so "1.1" or "1.1.1" both
        // count as false and select V2.
        enrollmentRestrictionsAndroidOrgSetting = value.equalsIgnoreCase("1.1.0");

        enqueueGetEnrollmentInfoWhenReady();
    }


    /**
     * Request the server for the profiles that are applied on the device.
     *
     * @param enrollmentId    the enrollment ID the request is made for.
     * @param successListener the callback for when the request is successful.
     * @param errorListener   the callback for when the request fails.
     */
    public void pullPolicyProfiles(String enrollmentId, Response.Listener successListener, Response.ErrorListener errorListener) {
        // A JSON failure here is only logged, and the request is still sent with whatever body was
        // built. checkout throws instead.
        JSONObject postObj = new JSONObject();
        try {
            JSONObject enrollmentObject = new JSONObject();
            enrollmentObject.put("status", "GETPOLICYPROFILE");
            postObj.put("enrollment", enrollmentObject);
        } catch (JSONException e) {
            Log.e(TAG, e.getLocalizedMessage());
        }
        MIMUpdateEnrollmentRequest updateEnrollmentRequest =
                new MIMUpdateEnrollmentRequest(baseUrlStorage.getBaseURL(), postObj, successListener,
                        errorListener, enrollmentStorage.getMimToken(), enrollmentId);
        mdmApiClient.enqueueRequest(updateEnrollmentRequest);
    }

    /**
     * Marks the enrollment as CHECKOUT, authenticated with the stored MIM token. A JSON failure
     * throws and enqueues nothing.
     */
    public void checkout(String enrollmentId, Response.Listener successListener, Response.ErrorListener errorListener) {
        JSONObject postObj = new JSONObject();
        try {
            JSONObject enrollmentObject = new JSONObject();
            enrollmentObject.put("status", "CHECKOUT");
            postObj.put("enrollment", enrollmentObject);
        } catch (JSONException e) {
            Log.e(TAG, e.getLocalizedMessage());
            throw new RuntimeException(e);
        }
        MIMUpdateEnrollmentRequest updateEnrollmentRequest =
                new MIMUpdateEnrollmentRequest(baseUrlStorage.getBaseURL(), postObj, successListener,
                        errorListener, enrollmentStorage.getMimToken(), enrollmentId);
        mdmApiClient.enqueueRequest(updateEnrollmentRequest);
    }

    /**
     * Queues up a device info update request.
     *
     * @param successListener the callback for when the request is successful.
     * @param errorListener   the callback for when the request fails.
     */
    public void updateDeviceState(Response.Listener successListener, Response.ErrorListener errorListener) {
        // Failures found before sending are reported synchronously on the calling thread through
        // errorListener. successListener is only reached through the enqueued request.
        VolleyError error = null;

        if (cachedApiTokenStorage.getToken() != null) {
            MIMDeviceInfoModel deviceInfo = deviceStateUtil.getDeviceState();

            // An empty id is rejected the same as null, because the id is part of the update
            // request.
            if (deviceInfo.getOktaMobileId() == null || deviceInfo.getOktaMobileId().isEmpty()) {
                String errorMessage = "Cannot updateDeviceState as OktaMobileId null";
                Log.e(TAG, errorMessage,
                        new NullPointerException(errorMessage));
                error = new VolleyError(errorMessage);
            } else {
                UpdateDeviceInfoRequest request = new UpdateDeviceInfoRequest(deviceInfo.getOktaMobileId(),
                        baseUrlStorage.getBaseURL(), deviceInfo.toJSON(), successListener, errorListener,
                        cachedApiTokenStorage.getToken());

                mdmApiClient.enqueueRequest(request);
            }
        } else {
            String errorMessage = "Token not available. Device is locked or user not authenticated.";
            Log.w(TAG, errorMessage);
            error = new VolleyError(errorMessage);
        }
        if (error != null) {
            errorListener.onErrorResponse(error);
        }
    }

    /**
     * Updates an existing enrollment with a push token. Please note that this method will block the calling thread
     * during execution.
     *
     * @param enrollmentId the enrollment ID that needs to be updated.
     * @param pushToken    the push token to store with the enrollment.
     * @return {@code true} on success; {@code false} otherwise.
     */
    public boolean updatePushToken(String enrollmentId, String pushToken) {
        // Every failure path returns false: no MIM token, a JSON error, a non-2xx response or an
        // IOException.
        boolean updated = false;

        MimToken mimToken = enrollmentStorage.getMimToken();

        if (mimToken == null) {
            Log.e(TAG, "Unable to find mim token", new NullPointerException());
            return updated;
        }

        JSONObject enrollmentObject = new JSONObject();
        JSONObject postObj = new JSONObject();
        try {
            enrollmentObject.put("pushToken", pushToken);
            postObj.put("enrollment", enrollmentObject);//Request body contains new push token
        } catch (JSONException e) {
            Log.e(TAG, e.getLocalizedMessage(), e);
            return updated;
        }

        // Built only to derive the URL. It is never enqueued, which is why both listeners are
        // null.
        MIMUpdateEnrollmentRequest updateEnrollmentRequest =
                new MIMUpdateEnrollmentRequest(baseUrlStorage.getBaseURL(), postObj, null,
                        null, enrollmentStorage.getMimToken(), enrollmentId);

        // The headers come from the token read above. The request object reads the token from
        // storage again separately.
        Map<String, String> headers = AuthHeaderGenerator.getTokenHeadersList(mimToken);

        final OktaHttpRequest request =
                new OktaHttpRequest(updateEnrollmentRequest.getUrl(), deviceInfoCollector.getAppName());
        userAgentManager.addOktaUserAgent(request);
        // put blocks the calling thread for up to this timeout.
        request.setTimeout(30, TimeUnit.SECONDS);
        request.setHeaders(headers);
        request.setBody(postObj.toString());

        try {
            final OktaHttpResponse response = oktaHttpClient.put(request);

            if (!response.isSuccessful()) {
                Log.e(TAG, response.getBody());
                // A 401 or 403 is treated as the server revoking the enrollment, and the device is
                // deprovisioned. Other error codes are only logged.
                if (response.getCode() == 401 || response.getCode() == 403) {
                    enrollmentManager.deprovisionTriggeredByServer();
                }
            } else {
                updated = true;
            }
        } catch (IOException e) {
            Log.e(TAG, "updatePushToken IOException", e);
        }

        return updated;
    }

}
