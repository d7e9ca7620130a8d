/*
 * Checks both ways buildBaseURLForDomain forms an org base URL. A bare tenant name is trimmed,
 * lower-cased and placed into the baseurltemplate_https string resource. A full URL is switched to
 * https and loses its trailing slash.
 */
package com.okta.lib.android.networking.utility;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void tenantNameIsFormedIntoTheOrgUrl() {
        assertEquals(String.format(context.getString(com.okta.lib.android.networking.R.string.baseurltemplate_https), "acme"),
                WebUtils.buildBaseURLForDomain(" Acme ", context));
    }

    @Test
    public void fullUrlIsForcedToHttpsWithoutTrailingSlash() {
        assertEquals("https://acme.example.com", WebUtils.buildBaseURLForDomain("http://acme.example.com/", context));
    }
}
