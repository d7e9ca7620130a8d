package com.okta.android.mobile.oktamobile.client.app;

import com.okta.lib.android.networking.framework.model.BaseGsonMapping;

import java.util.List;

/**
 * The native apps answer: the list of mobile app configurations.
 */
public class MobileConfigList extends BaseGsonMapping {

    private List<MobileConfig> mobileConfigs;

    public List<MobileConfig> getMobileConfigs() {
        return mobileConfigs;
    }
}
