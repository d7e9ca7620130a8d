package com.okta.lib.android.networking.api.internal.model;

import com.okta.lib.android.networking.framework.model.BaseGsonMapping;

/**
 * Answer of the upgrade check: whether an upgrade is forced, encouraged or not needed, and the
 * message to show.
 */
public class AppUpgradeSettingsModel extends BaseGsonMapping {

    public enum UpgradeType {
        NONE,
        ENCOURAGE_UPGRADE,
        FORCE_UPGRADE
    }

    private UpgradeType status;
    private String message;

    public String getMessage() {
        return message;
    }

    public UpgradeType getStatus() {
        return status;
    }

    public void setStatus(UpgradeType status) {
        this.status = status;
    }
}
