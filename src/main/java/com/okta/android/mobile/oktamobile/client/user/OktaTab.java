package com.okta.android.mobile.oktamobile.client.user;

import com.google.gson.annotations.SerializedName;
import com.okta.lib.android.networking.framework.model.BaseGsonMapping;

import java.util.ArrayList;
import java.util.List;

/**
 * One home tab, as answered by the home tabs request expanded with its items and their resources.
 */
public class OktaTab extends BaseGsonMapping {

    private String id;
    private String label;

    @SerializedName("_embedded")
    private Embedded embedded;

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    /**
     * @return the app links of the tab's items, in server order; empty if the tab has none
     */
    public List<AppLink> getAppLinks() {
        List<AppLink> appLinks = new ArrayList<>();
        if (embedded != null && embedded.items != null) {
            for (Item item : embedded.items) {
                if (item.embedded != null && item.embedded.resource != null) {
                    appLinks.add(item.embedded.resource);
                }
            }
        }
        return appLinks;
    }

    private static class Embedded {
        private List<Item> items;
    }

    private static class Item {
        @SerializedName("_embedded")
        private ItemEmbedded embedded;
    }

    private static class ItemEmbedded {
        private AppLink resource;
    }
}
