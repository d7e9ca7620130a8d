/*
 * Stores a native apps answer with three configs through MobileConfigStorage. It then checks that
 * reading it back yields only the config whose mobileClientAppInstances list is not empty.
 */
package com.okta.android.mobile.oktamobile.appstore;

import static org.junit.Assert.assertEquals;

import com.okta.android.mobile.oktamobile.client.app.MobileConfig;
import com.okta.android.mobile.oktamobile.framework.CommonPreferencesImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Of the native apps answer, only configs assigned through an app instance are offered. */
@RunWith(RobolectricTestRunner.class)
public class MobileConfigStorageTest {

    @Test
    public void nativeAppsAnswerKeepsOnlyAssignedConfigs() {
        MobileConfigStorage storage = new MobileConfigStorage(null, new CommonPreferencesImpl(
                RuntimeEnvironment.getApplication(), "OktaMobile_SharedPreferences"));
        // Mail has one app instance, Games an empty instance list and Chat no instance key at all,
        // so both the empty and the missing list are covered.
        storage.set("{\"mobileConfigs\":["
                + "{\"displayName\":\"Mail\",\"bundleId\":\"com.example.mail\",\"linkId\":\"0oa3link\","
                + "\"mobileClientAppInstances\":[{\"appInstanceId\":\"0oa3mail\"}]},"
                + "{\"displayName\":\"Games\",\"bundleId\":\"com.example.games\",\"mobileClientAppInstances\":[]},"
                + "{\"displayName\":\"Chat\",\"bundleId\":\"com.example.chat\"}]}");

        List configs = storage.get();

        // Games and Chat are dropped, leaving Mail as the only config.
        assertEquals(1, configs.size());
        MobileConfig mail = (MobileConfig) configs.get(0);
        assertEquals("com.example.mail", mail.getBundleId());
        // The kept config still carries its app instance list as parsed from the stored text.
        assertEquals("0oa3mail", mail.getMobileClientAppInstances().get(0).appInstanceId);
    }
}
