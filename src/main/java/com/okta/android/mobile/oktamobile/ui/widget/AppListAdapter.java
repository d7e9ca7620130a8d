/*
 * Binds a list of App entries to rows that show each app's logo and label, and turns taps into
 * actions. A click opens the app natively, in BrowserActivity or through a choice dialog. A long
 * click requests the app's assignment and shows it in a dialog once the asynchronous callback
 * arrives. Opening is gated by canOpenApp: until allowAppOpen is called, a tapped link is only
 * stored in appToOpen behind a progress dialog. The owner must call onResume and onPause so the
 * adapter is registered as an AppAssignmentManager listener only while visible, and onSuccess,
 * onError and onTimeout each dismiss the progress dialog that showAppSettings raised.
 */
package com.okta.android.mobile.oktamobile.ui.widget;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.okta.android.mobile.oktamobile.OktaApp;
import com.okta.android.mobile.oktamobile.R;
import com.okta.android.mobile.oktamobile.appstore.MobileConfigStorage;
import com.okta.android.mobile.oktamobile.callbackinterface.AppAssignmentGetAppCallback;
import com.okta.android.mobile.oktamobile.client.appassignment.AppAssignment;
import com.okta.android.mobile.oktamobile.client.user.AppLink;
import com.okta.android.mobile.oktamobile.framework.OktaActivity;
import com.okta.android.mobile.oktamobile.manager.AppAssignmentManager;
import com.okta.android.mobile.oktamobile.manager.AppStoreManager;
import com.okta.android.mobile.oktamobile.storage.OpenPreferenceStorage;
import com.okta.android.mobile.oktamobile.ui.activities.BrowserActivity;
import com.okta.android.mobile.oktamobile.ui.fragments.AppAssignmentDialogFragment;
import com.okta.android.mobile.oktamobile.ui.fragments.AppOpenDialogFragment;
import com.okta.android.mobile.oktamobile.ui.fragments.NoNativeAppDialogFragment;
import com.okta.android.mobile.oktamobile.utilities.BitmapCache;
import com.okta.android.mobile.oktamobile.utilities.DeviceInfoCollector;
import com.okta.android.mobile.oktamobile.utilities.DeviceTrustUtil;
import com.okta.android.mobile.oktamobile.webview.App;
import com.okta.lib.android.common.metrics.MetricTracker;
import com.okta.lib.android.common.utilities.Log;
import com.okta.lib.android.networking.framework.client.api.VolleyClient;
import com.okta.lib.android.networking.framework.contract.BaseUrlStorage;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class AppListAdapter extends ArrayAdapter implements AppAssignmentGetAppCallback {

    private static final String TAG = AppListAdapter.class.getSimpleName();
    /**
     * Shared by every row's NetworkImageView so fetched logos go through one request queue and one
     * bitmap cache.
     */
    private ImageLoader imageLoader;

    @Inject AppAssignmentManager appAssignmentManager;
    @Inject AppStoreManager appStoreManager;
    @Inject OpenPreferenceStorage openPreferenceStorage;
    @Inject DeviceInfoCollector deviceInfoCollector;
    @Inject DeviceTrustUtil deviceTrustUtil;
    @Inject MobileConfigStorage mobileConfigStorage;
    @Inject BaseUrlStorage baseUrlStorage;
    @Inject MetricTracker metricTracker;
    @Inject VolleyClient client;

    /**
     * Must be an Activity, because getView casts it to get a layout inflater.
     */
    private Context context;
    private int layoutResourceId;
    /**
     * Same list object the superclass was given; getView casts each element to App, so any other
     * element type fails with ClassCastException when its row is bound.
     */
    private List data;
    private OktaActivity appActivity;
    /**
     * Set to true only by allowAppOpen; nothing in this class sets it back to false.
     */
    private boolean canOpenApp = false;
    /**
     * Holds only the latest link tapped before opening was allowed; a second early tap overwrites
     * the first.
     */
    private AppLink appToOpen = null;

    public AppListAdapter(Context context, int layoutResourceId, List data, OktaActivity appActivity) {
        // The component must fill the @Inject fields right after the superclass call, because
        // deviceInfoCollector and client are read on the following lines.
        super(context, layoutResourceId, data);
        ((OktaApp) context.getApplicationContext()).getComponent().inject(this);
        // In a unit-test environment no loader is built, so imageLoader stays null and getView
        // sets no logo URL.
        if (!deviceInfoCollector.isUnitTestEnv()) {
            RequestQueue requestQueue = client.getQueue();
            imageLoader = new ImageLoader(requestQueue, new BitmapCache(20));
        }
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.data = data;
        this.appActivity = appActivity;
    }

    /**
     * An adapter with no rows for the given activity, for a restored dialog that lost the list's
     * adapter.
     */
    public static AppListAdapter forActivity(Activity activity) {
        // The cast throws ClassCastException unless activity is an OktaActivity; the new ArrayList
        // becomes the same list object in data and in the superclass.
        return new AppListAdapter(activity, R.layout.applist_item_row, new ArrayList<>(), (OktaActivity) activity);
    }

    private String getPackageName(AppLink appLink) {
        return mobileConfigStorage.getAndroidPackageName(appLink);
    }

    /**
     * Picks the target from native support, install state and any stored preference. No native
     * support goes to the browser. With no preference, an installed app gets AppOpenDialogFragment
     * and a missing one the browser. A stored true preference launches an installed app or shows
     * NoNativeAppDialogFragment. A stored false preference opens the browser. For example, stored
     * true with the package absent shows the no-native-app dialog, not the browser.
     */
    private void handleOpenApp(AppLink appLink) {
        boolean appInstalled;
        // If sync is still underway do not open the app; remember it instead
        if (!this.canOpenApp) {
            Log.i(TAG, "Sync still in progress. Not opening app");

            // The progress dialog stays up and the tap is not acted on here; getAppToOpen returns
            // the stored link afterwards.
            String syncAppsMessage = context.getString(R.string.default_loading_message);
            appActivity.showCustomProgressDialogue(syncAppsMessage);
            this.setAppToOpen(appLink);
            return;
        }

        if(!mobileConfigStorage.hasNativeAppSupport(appLink)) {
            showInBrowserActivity(appLink, appActivity);
            return;
        }

        appInstalled = isNativeAppInstalled(appLink);

        // containsPreference separates an unset preference from a stored false one, which picks
        // between the dialog branches and the preference branches below.
        boolean appPreference = openPreferenceStorage.containsPreference(appLink);
        if(!appPreference && appInstalled) {//if no user preference found and app is installed, ask where to open
            DialogFragment appOpenDialogFragment = AppOpenDialogFragment.newInstance(appLink, this);
            appOpenDialogFragment.show(appActivity.getFragmentManager().beginTransaction(), "appOpenDialogFragment");

        } else if(!appPreference && !appInstalled) {
            showInBrowserActivity(appLink, appActivity);

        } else {//a user preference was found
            boolean preference = openPreferenceStorage.getPreference(appLink);
            if(preference && appInstalled) {
                launchApp(getPackageName(appLink));

            } else if(preference && !appInstalled) { // preference is set but the native app is not installed
                DialogFragment noNativeAppDialogFragment = NoNativeAppDialogFragment.newInstance(appLink, this);
                noNativeAppDialogFragment.show(appActivity.getFragmentManager().beginTransaction(), "noNativeAppDialogFragment");

            }else {
                showInBrowserActivity(appLink, appActivity);
            }
        }
    }

    private boolean isNativeAppInstalled(AppLink appLink){
        boolean appInstalled;
        String packageName = getPackageName(appLink);
        // Only the INSTALLED state counts; every other PackageState is treated as not installed.
        appInstalled = appStoreManager.isPackageInstalled(this.getContext(), packageName)
                == AppStoreManager.PackageState.INSTALLED;
        return appInstalled;
    }

    private void launchApp(String packageName) {
        // getLaunchIntentForPackage returns null when the package is absent or has no launcher
        // entry; the tap then does nothing and shows no message.
        Intent myIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (myIntent != null) {
            context.startActivity(myIntent);
        }
    }


    /**
     * The request is asynchronous; its result comes back through the AppAssignmentGetAppCallback
     * methods below, which dismiss the progress dialog shown here.
     */
    private void showAppSettings(AppLink appLink) {
        String appAssignmentId = appLink.getAppAssignmentId();
        appAssignmentManager.getAppAssignment(appAssignmentId);

        String appSettingRetrievalMessage = context.getResources().getString(R.string.appsetting_retrieve);
        appActivity.showCustomProgressDialogue(appSettingRetrievalMessage);
    }

    /**
     * Only lifts the gate; a link already saved in appToOpen is not opened by this call.
     */
    public void allowAppOpen() {
        this.canOpenApp = true;
    }

    public AppLink getAppToOpen() {
        return appToOpen;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        final AppHolder holder;

        if(row == null) {
            // Inflated with attachToRoot false so the parent adapter view attaches the row itself.
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);

            holder = new AppHolder();
            holder.logo = (NetworkImageView) row.findViewById(R.id.applist_row_logo);
            holder.label = (TextView) row.findViewById(R.id.applist_row_label);

            // The listeners are created once per inflated row and read appHolder.appLink at click
            // time, so a recycled row acts on whichever link was bound to it last.
            AppHolder appHolder = holder;
            holder.rowSelectableLayout = (RelativeLayout) row.findViewById(R.id.applist_row_selectable);
            holder.rowSelectableLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handleOpenApp(appHolder.appLink);
                }
            });

            holder.rowSelectableLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showAppSettings(appHolder.appLink);
                    return true;
                }
            });

            // The holder rides on the row as its tag, so a recycled convertView skips inflation
            // and the findViewById lookups.
            row.setTag(holder);
        } else {
            holder = (AppHolder) row.getTag();
        }



        // Every bound field is set on each call, new row or recycled, so a reused row never keeps
        // the previous app's logo, label or link.
        App app = ((App) data.get(position));

        // With no loader (unit-test environment) the logo view keeps no URL: it would load it at layout.
        if (imageLoader != null) {
            holder.logo.setImageUrl(app.getAppLink().getLogoUrl(), imageLoader);
        }
        holder.label.setText(app.getAppLink().getLabel());

        holder.appLink = ((App) data.get(position)).getAppLink();

        return row;
    }

    @Override
    public void onError() {
        appActivity.dismissCustomProgressDialogue();
    }

    public void onPause() {
        appAssignmentManager.unregisterListener(this);
    }

    public void onResume() {
        appAssignmentManager.registerListener(this);
    }

    @Override
    public void onSuccess(AppAssignment appAssignment) {
        appActivity.dismissCustomProgressDialogue();

        DialogFragment appAssignmentDialogFragment = AppAssignmentDialogFragment.newInstance(appAssignment);
        if (appActivity != null) {
            // The dialog is tagged with the assignment id, so each app's assignment dialog has its
            // own tag.
            appAssignmentDialogFragment.show(appActivity.getFragmentManager(), appAssignment.getId());
        }
    }

    @Override
    public void onTimeout() {
        appActivity.dismissCustomProgressDialogue();
    }

    public void setAppToOpen(AppLink appToOpen) {
        this.appToOpen = appToOpen;
    }

    /**
     *  Open applications in-browser activity if the native app is not available
     *
     * @param appLink appLink from api, contains url used by webview and app label which is the title of view
     * @param activity activity that starts the browser activity
     *
     */
    public void showInBrowserActivity(AppLink appLink, Activity activity) {
        // The app name goes to the log and the label extra, while the label becomes the chiclet
        // name in the callback URI.
        String appLabel = appLink.getAppName();
        String chipletName = appLink.getLabel();
        String appInstanceId = appLink.getAppInstanceId();

        // The metric is sent on every browser open, including in a unit-test environment.
        metricTracker.track(deviceTrustUtil.buildMetricEvent("Selected Chiclet"));

        Log.i(TAG,String.format("Starting Browser activity from chiclet for appName=%s",appLabel));

        Intent intent = new Intent(activity, BrowserActivity.class);
        // With FLAG_ACTIVITY_CLEAR_TOP, if a BrowserActivity is already in the task, the
        // activities above it are finished rather than another copy stacking on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // if isUnitTestEnv is set, just start the browser activity
        if(!deviceInfoCollector.isUnitTestEnv()){
            // Outside a unit-test environment the intent gets the three extras below; in one it
            // carries none.
            Resources resources = OktaApp.getContext().getResources();
            int pluginVersion = resources.getInteger(R.integer.pluginVersion);

            String baseURL = baseUrlStorage.getBaseURL();

            //Without a base URL the user is signed out
            if(baseURL == null) {
                // Signing out returns before startActivity, so no browser opens.
                appActivity.signOut(resources.getString(R.string.no_base_url_error));
                return;
            }

            // The base URL is prefixed to R.string.callback_uri formatted with pluginVersion,
            // chipletName and appInstanceId in that order, so the format's placeholders must match
            // those three values.
            String callbackUri = baseURL.concat(
                String.format(resources.getString(R.string.callback_uri), pluginVersion, chipletName, appInstanceId));

            App app = new App(appLink);
            appLink = app.getAppLink();
            // The cast throws ClassCastException at runtime unless the AppLink returned by App
            // implements Parcelable.
            intent.putExtra("appLink", (Parcelable) appLink);
            intent.putExtra("label", appLabel);
            intent.putExtra("callBackUri", callbackUri);
        }

        activity.startActivity(intent);
        // Android applies overridePendingTransition to the transition just started, so it must
        // directly follow startActivity.
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Per-row cache of the inflated views plus the link currently bound, stored as the row's tag.
     */
    private class AppHolder {
        NetworkImageView logo;
        TextView label;
        RelativeLayout rowSelectableLayout;
        AppLink appLink;
    }
}
