/*
 * Shows a list of MobileConfig entries as rows with an icon, a name, a description and an action
 * label that depends on whether the app is installed, uninstalled or disabled. The constructor
 * injects the storage and the store manager from the application component, so it needs a Context
 * whose application is OktaApp. getView also casts that Context to Activity to inflate rows.
 * Tapping the label or the row looks up the package state again and then launches the app, opens
 * the store and records the bundle id, or does nothing.
 */
package com.okta.android.mobile.oktamobile.appstore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.okta.android.mobile.oktamobile.OktaApp;
import com.okta.android.mobile.oktamobile.R;
import com.okta.android.mobile.oktamobile.client.app.MobileConfig;
import com.okta.android.mobile.oktamobile.manager.AppStoreManager;
import com.okta.android.mobile.oktamobile.manager.AppStoreManager.PackageState;
import com.okta.android.mobile.oktamobile.storage.ManagedAppsStorage;

import java.util.List;

import javax.inject.Inject;

public class AppItemListAdapter extends ArrayAdapter {
	private int layoutResourceId;
	private Context context;

	@Inject ManagedAppsStorage managedAppsStorage;
	@Inject AppStoreManager appStoreManager;

	public AppItemListAdapter(final Context context, final int layoutResourceId,
			final List objects) {
		super(context, layoutResourceId, objects);
		((OktaApp) context.getApplicationContext()).getComponent().inject(this);

		this.layoutResourceId = layoutResourceId;
		this.context = context;
	}

	private void setAppButtonText(final AppItemHolder holder, final String bundleId) {
		final PackageState packageState = appStoreManager.isPackageInstalled(getContext(), bundleId);

		// The default colors are restored first because DISABLED turns the text gray, and a
		// recycled row would otherwise keep that color.
		holder.txtInstall.setTextColor(holder.defaultInstallColors);
		switch (packageState) {
		case INSTALLED:
			holder.txtInstall.setText(R.string.app_Open);
			// Only installed apps get an icon; in other states the icon stays cleared by getView.
			holder.imgIcon.setImageDrawable(appStoreManager.getApplicationIcon(getContext(), bundleId));
			break;
		case UNINSTALLED:
			holder.txtInstall.setText(R.string.app_Install);
			break;
		case DISABLED:
			holder.txtInstall.setText(R.string.app_Disabled);
			holder.txtInstall.setTextColor(Color.GRAY);
			break;
		}
	}

	@Override
	public View getView(final int position, View row, final ViewGroup parent) {
		AppItemHolder holder;

		if (row == null) {
			final LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			row = inflater.inflate(layoutResourceId, parent, false);

			holder = new AppItemHolder();
			holder.imgIcon = (ImageView) row.findViewById(R.id.imgIcon);
			holder.txtName = (TextView) row.findViewById(R.id.txtAppName);
			holder.txtDesc = (TextView) row.findViewById(R.id.txtAppDesc);
			holder.txtInstall = (TextView) row.findViewById(R.id.txtInstall);
			holder.defaultInstallColors = holder.txtInstall.getTextColors();

			row.setTag(holder);
		} else {
			holder = (AppItemHolder) row.getTag();
		}

		final MobileConfig item = (MobileConfig) this.getItem(position);

		holder.imgIcon.setImageDrawable(null); // Clear the icon so a recycled row doesn't keep a stale one
		holder.txtName.setText(item.displayName);
		holder.txtDesc.setText(item.description);

		setAppButtonText(holder, item.bundleId);

		OnClickListener onClickListener = new OnClickListener() {
			@Override
			public void onClick(final View v) {
				handleAppButtonClick(item.bundleId);
			}
		};

		holder.txtInstall.setOnClickListener(onClickListener);
		row.setOnClickListener(onClickListener);

		return row;
	}

	void handleAppButtonClick(final String bundleId) {
		// The state is read again at click time rather than reusing the one shown, so an app
		// installed since the row was drawn opens instead of going to the store.
		final PackageState packageState = appStoreManager.isPackageInstalled(getContext(), bundleId);

		switch (packageState) {
		case INSTALLED:
			final Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(bundleId);
			// getLaunchIntentForPackage returns null for a package with no launcher activity, and
			// in that case the tap does nothing.
			if (launchIntent != null) {
				context.startActivity(launchIntent);
			}
			break;
		case UNINSTALLED:
			appStoreManager.startPlayStore(getContext(), bundleId);
			// The bundle id is recorded as soon as the store opens, before any install is
			// confirmed.
			managedAppsStorage.add(bundleId);
			break;
		case DISABLED:
			break;
		}
	}

	@SuppressWarnings("unchecked")
	public void setData(final List data) {
		clear();
		addAll(data);
		notifyDataSetChanged();
	}

	static class AppItemHolder {
		ImageView imgIcon;
		TextView txtName;
		TextView txtDesc;
		TextView txtInstall;
		ColorStateList defaultInstallColors;
	}
}
