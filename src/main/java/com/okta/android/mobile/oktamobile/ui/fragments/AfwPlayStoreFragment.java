/*
 * Shows, inside a scroll view, either a landing page whose button asks the host to open the work
 * Play Store, or a passcode page whose image, text and button depend on the policy display type.
 * onCreateView injects the dependencies and keeps the scroll container. onResume then calls
 * setContainerView, which picks the page from deviceAdminHelper.isPasscodeCompliant(). onPause
 * records the compliance state, so that if the device was non-compliant at pause and is compliant
 * at the next resume, the host callback switches to the app list. The callback is set and cleared
 * through registerCallback and unregisterCallback, and both places that use it check it for null.
 */
package com.okta.android.mobile.oktamobile.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.okta.android.mobile.oktamobile.OktaApp;
import com.okta.android.mobile.oktamobile.R;
import com.okta.android.mobile.oktamobile.callbackinterface.MainTabHostCallback;
import com.okta.android.mobile.oktamobile.manager.PasscodePolicyManager;
import com.okta.android.mobile.oktamobile.spydrsafe.core.deviceadmin.DeviceAdminHelper;
import com.okta.android.mobile.oktamobile.utilities.PasscodePolicyUtil;
import com.okta.lib.android.common.utilities.Log;

import javax.inject.Inject;

/**
 * Fragment that shows the Android for Work landing page with a button to open the Play Store,
 * or, when the device does not meet the passcode policy, a page asking the user to set a passcode.
 */
public class AfwPlayStoreFragment extends Fragment {

    /**
     * Log tag taken from the simple class name, also usable by callers as a fragment tag.
     */
    public static final String TAG = AfwPlayStoreFragment.class.getSimpleName();

    @Inject
    DeviceAdminHelper deviceAdminHelper;

    @Inject
    PasscodePolicyManager passcodePolicyManager;

    private ScrollView container;

    /**
     * Starts true, so the first resume never redirects; only onPause updates it.
     */
    private boolean previousPasscodeCompliance = true;

    @Inject PasscodePolicyUtil passcodePolicyUtil;

    /**
     * Null until registerCallback and again after unregisterCallback.
     */
    MainTabHostCallback mCallback;

    /**
     * Inject and view the required layout from the resource.
     *
     * @param sourceViewToInject The resource to be injected into the container.
     */
    private View inflateInnerView(int sourceViewToInject) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Looks the argument up as a view id among the container's descendants; when nothing
        // matches, existing children are removed first because a ScrollView accepts only one
        // direct child.
        View view = container.findViewById(sourceViewToInject);
        if (view == null) {
            if (container.getChildCount() > 0) {
                container.removeAllViews();
            }
            // With attachToRoot true, inflate returns the container itself rather than the new
            // layout, so callers' findViewById searches the whole container.
            view = inflater.inflate(sourceViewToInject, container, true);
        }
        return view;
    }

    /**
     * Initializes the view to show the user that they need to update the lock screen security method.
     */
    private void initNonCompliantUi() {
        View view = inflateInnerView(R.layout.afw_enrollment_passcode_compliance);
        final ImageView passcodeWarning = view.findViewById(R.id.afw_passcode_warning_image);
        final TextView passcodeWarningTitle = view.findViewById(R.id.afw_passcode_warning_title);
        final TextView passcodeNotCompliant = view.findViewById(R.id.afw_passcode_not_compliant);
        final Button setPasscodeButton = view.findViewById(R.id.afw_set_device_passcode);

        // WORK_ONLY and DEVICE_AND_WORK each get their own image and strings; DEVICE_ONLY and
        // every other value share the device image, and the inner switch gives DEVICE_ONLY its own
        // strings and any other value the native-safe strings.
        final PasscodePolicyManager.PasscodeType displayType =
                passcodePolicyUtil.getPolicyComplianceDisplayType();
        switch (displayType) {
            case WORK_ONLY:
                passcodeWarning.setImageResource(R.drawable.gra_work_password);
                passcodeWarningTitle.setText(R.string.set_work_password_title);
                passcodeNotCompliant.setText(R.string.set_work_password_description);
                setPasscodeButton.setText(R.string.set_work_password_button);
                break;
            case DEVICE_AND_WORK:
                passcodeWarning.setImageResource(R.drawable.gra_both_password);
                passcodeWarningTitle.setText(R.string.set_both_password_title);
                passcodeNotCompliant.setText(R.string.set_both_password_description);
                setPasscodeButton.setText(R.string.set_both_password_button);
                break;
            case DEVICE_ONLY:
            default:
                passcodeWarning.setImageResource(R.drawable.gra_device_password);
                switch (displayType) {
                    case DEVICE_ONLY:
                        passcodeWarningTitle.setText(R.string.set_device_password_title);
                        passcodeNotCompliant.setText(R.string.set_device_password_description);
                        setPasscodeButton.setText(R.string.set_device_password_button);
                        break;
                    default:
                        passcodeWarningTitle.setText(R.string.set_device_native_safe_password_title);
                        passcodeNotCompliant.setText(R.string.set_device_native_safe_password_description);
                        setPasscodeButton.setText(R.string.set_device_native_safe_password_button);
                        break;
                }
                break;
        }

        setPasscodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only DEVICE_ONLY opens the device passcode settings; WORK_ONLY, DEVICE_AND_WORK
                // and any other type open the profile passcode settings, using the type captured
                // when this page was built.
                if (displayType == PasscodePolicyManager.PasscodeType.DEVICE_ONLY) {
                    deviceAdminHelper.openDevicePasscodeSettings();
                } else {
                    deviceAdminHelper.openProfilePasscodeSettings();
                }
            }
        });
    }

    /**
     * Inflate the appropriate container view based on whether or not the device meets the
     * required password policy.
     */
    private void setContainerView() {
        // The container is null until onCreateView assigns it, so a call before then only logs and
        // returns.
        if (container == null) {
            Log.w(TAG, "Tried to set the container view with a null container");
            return;
        }
        Log.i(TAG, "Creating enrollment landing page view");

        if (deviceAdminHelper.isPasscodeCompliant()) {
            // The passcode became compliant since the fragment was paused, so send the user
            // to the My Apps fragment.
            if (!previousPasscodeCompliance && mCallback != null) {
                Log.i(TAG, "Passcode became compliant, redirecting to My Apps fragment");
                mCallback.switchFragments(R.id.action_applist_option, true);
            }

            // After a redirect the landing page is still inflated. Example: paused non-compliant
            // (false), passcode set in settings, resume compliant, so
            // switchFragments(R.id.action_applist_option, true) runs and then this page is built.
            // If compliance was already true at pause, there is no redirect.
            Log.d(TAG, "Passcode is Compliant. Showing AFW Landing Page");
            View view = inflateInnerView(R.layout.afw_enrollment_landing);
            Button btn = view.findViewById(R.id.afw_launch_playstore_button);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The callback is read at click time, so a callback registered after the page
                    // was built is still used.
                    if (mCallback != null) {
                        mCallback.onClickOpenPlayForWork();
                    }
                }
            });
        } else {
            Log.d(TAG, "Passcode is not compliant. Creating new passcode landing view");
            initNonCompliantUi();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.v(TAG, "Creating view");

        // Tell dagger to inject the activity to the fields that request it
        ((OktaApp) getActivity().getApplicationContext()).getComponent().inject(this);

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        ViewGroup view =
                (ViewGroup) inflater.inflate(R.layout.fragment_afw_enrollment_landing_page,
                        container,
                        false /* attachToRoot */
                );

        // Kept so setContainerView can swap the scroll view's single child on each resume.
        this.container = view.findViewById(R.id.afw_landing_scrollview);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Read again by the next setContainerView to detect a change from non-compliant to
        // compliant.
        previousPasscodeCompliance = deviceAdminHelper.isPasscodeCompliant();
        Log.d(TAG, "Pausing with passcode compliance state of " + previousPasscodeCompliance);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page is rebuilt on every resume, so it reflects a passcode the user has just set in
        // the system settings.
        setContainerView();
    }

    /**
     * Registers callback
     *
     * @param mainTabHostCallback the callback to register
     */
    public void registerCallback(MainTabHostCallback mainTabHostCallback) {
        mCallback = mainTabHostCallback;
    }

    /**
     * Unregisters callback
     *
     * @param mainTabHostCallback the callback to unregister
     */
    public void unregisterCallback(MainTabHostCallback mainTabHostCallback) {
        // Clears the callback whatever argument is passed.
        mCallback = null;
    }
}
