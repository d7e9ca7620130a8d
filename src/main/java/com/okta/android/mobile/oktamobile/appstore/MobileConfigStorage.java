/*
 * Keeps the mobile config list as a JSON string in shared preferences and maps app links to
 * Android package names. set() stores the JSON, reads it back through get() and rebuilds the
 * in-memory lookup map. get() parses the JSON with Gson and keeps only configs that have at least
 * one app instance. getAndroidPackageName answers from that map, so it returns null until set()
 * has run on this instance, even if JSON was already stored.
 */
package com.okta.android.mobile.oktamobile.appstore;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.okta.android.mobile.oktamobile.client.app.MobileClientAppInstances;
import com.okta.android.mobile.oktamobile.client.app.MobileConfig;
import com.okta.android.mobile.oktamobile.client.app.MobileConfigList;
import com.okta.android.mobile.oktamobile.client.user.AppLink;
import com.okta.android.mobile.oktamobile.framework.CommonPreferences;
import com.okta.android.mobile.oktamobile.manager.AppLinkManager;
import com.okta.lib.android.common.utilities.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Named;

public class MobileConfigStorage {

	private static final String TAG = MobileConfigStorage.class.getSimpleName();

	private Map appLinkToPackageName;
	private final AppLinkManager appLinkManager;
	private final CommonPreferences commonPreferences;

	@Inject
	public MobileConfigStorage(final AppLinkManager appLinkManager,
							   @Named ("OktaMobile_SharedPreferences")
							   final CommonPreferences commonPreferences) {
		this.appLinkManager = appLinkManager;
		this.commonPreferences = commonPreferences;
	}

	/**
	 * Builds a map to the bundle id, keyed by app instance id and link id, or by the app
	 * instance id alone when there is no link id and that instance is unique to the bundle id
	 */
	private Map buildAppLinkToPackageNameMap(final List mobileConfigs) {
		final Map map = new HashMap();
		final Set uniqueAppInstances = new HashSet();

		for (final MobileConfig mobileConfig : (List<MobileConfig>) mobileConfigs) {
			for (final MobileClientAppInstances instance : mobileConfig.mobileClientAppInstances) {
				final String appInstanceId = instance.appInstanceId;
				final String linkId = mobileConfig.getLinkId();

				// A link id gives a combined key, e.g. instance abc with link 42 gives abc-42.
				if (!TextUtils.isEmpty(linkId)) {
					map.put(appInstanceId + "-" + linkId, mobileConfig.getBundleId());
				} else if (!uniqueAppInstances.contains(appInstanceId) &&
						appLinkManager.getCountOfAppInstanceInAllAppLinks(appInstanceId) == 1) {
					map.put(appInstanceId, mobileConfig.getBundleId());
				} else {
					map.remove(appInstanceId);
				}

				uniqueAppInstances.add(appInstanceId);
			}
		}

		return map;
	}

	private String getAsString() {
		return commonPreferences.getString("mobileconfigslist");
	}

	private List getAssignedMobileConfigs(final MobileConfigList list) {
		List assignedMobileConfigs = new ArrayList();

		for (final MobileConfig mobileConfig : list.getMobileConfigs()) {
			List mobileClientAppInstances = mobileConfig.mobileClientAppInstances;
			// Configs with a null or empty instance list are dropped here, so they never reach the
			// lookup map.
			if (mobileClientAppInstances != null && !mobileClientAppInstances.isEmpty()) {
				assignedMobileConfigs.add(mobileConfig);
			}
		}

		return assignedMobileConfigs;
	}

	public void clear() {
		commonPreferences.removeKey("mobileconfigslist");
	}

	public List get() {
		final String json = getAsString();

		// When no JSON is stored, the result is an empty list rather than null.
		if (json == null) {
			return new ArrayList();
		}

		final Gson gson = new Gson();
		final MobileConfigList list = gson.fromJson(json, MobileConfigList.class);

		return getAssignedMobileConfigs(list);
	}

	/**
	 * @return package name for the app belonging to this appLink, or null if there is no such app
	 */
	public String getAndroidPackageName(final AppLink appLink) {
		// A link with an empty URL gets no package, even if its ids are in the map.
		if ((appLinkToPackageName == null) ||
				TextUtils.isEmpty(appLink.getLinkUrl())) {
			Log.d(TAG, "appLinkToPackageName or appLink is null");
			return null;
		}

		Log.v(TAG, "Checking if " + appLink.getAppInstanceId() +
				" is in " + appLinkToPackageName.toString());

		String packageName = (String) appLinkToPackageName.get(appLink.getStorageKey());
		// A miss on the storage key falls back to the bare instance id entry, which the builder
		// writes only for instances used by a single app link.
		if (packageName == null) {
			packageName = (String) appLinkToPackageName.get(appLink.getAppInstanceId());
		}

		return packageName;
	}

	public boolean hasNativeAppSupport(final AppLink appLink) {
		return getAndroidPackageName(appLink) != null;
	}

	public void set(final String json) {
		commonPreferences.set("mobileconfigslist", json);
		appLinkToPackageName = buildAppLinkToPackageNameMap(get());
		Log.v(TAG, "AppLink to package name: " + appLinkToPackageName.toString());
	}
}
