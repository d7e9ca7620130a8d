package com.okta.android.mobile.oktamobile.command.model.wifi;

/**
 * The settings every wifi payload format has.
 */
public interface WifiConfigurationModel {

    String getSSID();

    boolean isHiddenWifi();
}
