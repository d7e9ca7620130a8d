/*
 * Deserializes a home tabs answer with Gson into a list of OktaTab and checks that each tab's app
 * links come from the resources embedded under its items, in item order.
 */
package com.okta.android.mobile.oktamobile.client.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The home tabs answer, expanded with items and resources, gives each tab's app links. */
@RunWith(RobolectricTestRunner.class)
public class OktaTabTest {

    @Test
    public void tabsAnswerGivesAppLinksPerTab() {
        // The second tab has no _embedded block at all, which covers the missing-items case.
        String json = "[{\"id\":\"tab1\",\"label\":\"Work\",\"_embedded\":{\"items\":["
                + "{\"id\":\"0oa2wiki\",\"_embedded\":{\"resource\":{\"label\":\"Wiki\",\"appInstanceId\":\"0oa2wiki\"}}},"
                + "{\"id\":\"0oa3mail\",\"_embedded\":{\"resource\":{\"label\":\"Mail\",\"appInstanceId\":\"0oa3mail\"}}}]}},"
                + "{\"id\":\"tab2\",\"label\":\"Empty\"}]";

        List<OktaTab> tabs = new Gson().fromJson(json, new TypeToken<List<OktaTab>>() { }.getType());

        assertEquals("Work", tabs.get(0).getLabel());
        List<AppLink> links = tabs.get(0).getAppLinks();
        assertEquals(2, links.size());
        assertEquals("0oa3mail", links.get(1).getAppInstanceId());
        // A tab without embedded items yields an empty list, not null; a null here would throw
        // before the assertion.
        assertTrue(tabs.get(1).getAppLinks().isEmpty());
    }
}
