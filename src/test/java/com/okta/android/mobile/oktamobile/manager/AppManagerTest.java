/*
 * Checks that fetchApps stores the downloaded mobile configs and tells listeners how the download
 * went. The stub client answers synchronously, either with APPS or with a VolleyError when
 * serverFails is set. The first fetch stores the single config and reports success. The second
 * fetch fails: the listener hears of the failure, and the stored list keeps its one entry.
 */
package com.okta.android.mobile.oktamobile.manager;

import static org.junit.Assert.assertEquals;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.okta.android.mobile.oktamobile.appstore.MobileConfigStorage;
import com.okta.android.mobile.oktamobile.callbackinterface.AppsCallback;
import com.okta.android.mobile.oktamobile.client.app.AppClient;
import com.okta.android.mobile.oktamobile.client.app.MobileConfig;
import com.okta.android.mobile.oktamobile.framework.Clock;
import com.okta.android.mobile.oktamobile.framework.CommonPreferencesImpl;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app store tab lists the native apps the server assigns, and learns when the download fails. */
@RunWith(RobolectricTestRunner.class)
public class AppManagerTest {

    /**
     * A single mobile config, so a successful fetch leaves exactly one stored entry, with bundleId
     * com.example.mail.
     */
    private static final String APPS = "{\"mobileConfigs\":[{\"displayName\":\"Example Mail\","
            + "\"bundleId\":\"com.example.mail\",\"mobileClientAppInstances\":[{\"appInstanceId\":\"0oa3mail\"}]}]}";

    /**
     * Switched on between the two fetches, so one client covers both the success path and the
     * failure path.
     */
    private boolean serverFails;
    /**
     * Callbacks append to this string in order, so a single equality check covers both which
     * callbacks fired and their order.
     */
    private String result = "";

    private final AppClient appClient = new AppClient(null, null, null, null) {
        @Override
        public void getApps(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
            if (serverFails) {
                errorListener.onErrorResponse(new VolleyError("offline"));
                return;
            }
            try {
                listener.onResponse(new JSONObject(APPS));
            } catch (JSONException e) {
                throw new AssertionError(e);
            }
        }
    };

    @Test
    public void fetchedAppsAreStoredAndListenersTold() {
        // The AppLinkManager is given null collaborators; nothing in this test's fetchApps path
        // reaches them.
        MobileConfigStorage storage = new MobileConfigStorage(
                new AppLinkManager(new Clock(), null, null), new CommonPreferencesImpl(
                        RuntimeEnvironment.getApplication(), "OktaMobile_SharedPreferences"));
        AppManager manager = new AppManager(new Clock(), appClient, storage);
        manager.registerListener(new AppsCallback() {
            @Override
            public void appDownloadSuccess() {
                result += "ok ";
            }

            @Override
            public void appDownloadFail() {
                result += "fail ";
            }
        });

        manager.fetchApps();
        assertEquals(1, storage.get().size());
        assertEquals("com.example.mail", ((MobileConfig) storage.get().get(0)).bundleId);

        serverFails = true;
        manager.fetchApps();
        // "ok fail " means exactly one success callback followed by one failure callback.
        assertEquals("ok fail ", result);
        // Still one entry after the failure, so a failed download does not clear the configs
        // stored earlier.
        assertEquals(1, storage.get().size());
    }
}
