package com.okta.android.mobile.oktamobile.client.appassignment;

import com.okta.lib.android.networking.framework.model.BaseGsonMapping;

/**
 * Metadata of one app assignment credential field.
 */
public class AppAssignmentMetaDataElement extends BaseGsonMapping {

    private boolean editable;

    public boolean isEditable() {
        return editable;
    }
}
