/*
 * Lists the display labels of installed apps, read through the package manager taken from the
 * given context at construction.
 */
package com.okta.android.mobile.oktamobile.utilities;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Dumb class that collects a list of app names from a user's apps and returns them.
 */

public class AppInventoryCollector {

    private PackageManager mPackageManager;

    public AppInventoryCollector(Context context) {
        mPackageManager = context.getPackageManager();
    }

    public List getInstalledApps() {
        List<String> appNames = new ArrayList<>();
        // Labels come from getApplicationLabel, and empty ones are skipped, so the list can be
        // shorter than the number of packages. Duplicate labels are kept.
        List<ApplicationInfo> packages = mPackageManager.getInstalledApplications(PackageManager.GET_META_DATA);
        for (ApplicationInfo packageInfo : packages) {
            CharSequence label = mPackageManager.getApplicationLabel(packageInfo);
            if (!TextUtils.isEmpty(label.toString())) {
                appNames.add(label.toString());
            }
        }
        return appNames;
    }
}
