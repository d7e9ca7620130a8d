package com.okta.android.mobile.oktamobile.client.app;

import com.okta.lib.android.networking.framework.model.BaseGsonMapping;

/**
 * An app instance a {@link MobileConfig} is assigned through.
 */
public class MobileClientAppInstances extends BaseGsonMapping {

    public String appInstanceId;
}
