package com.okta.android.mobile.oktamobile.ui.activities;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.okta.android.mobile.oktamobile.R;
import com.okta.android.mobile.oktamobile.callbackinterface.BackPressCallback;
import com.okta.android.mobile.oktamobile.dagger.OktaComponent;
import com.okta.android.mobile.oktamobile.framework.OktaActivity;
import com.okta.android.mobile.oktamobile.ui.fragments.DTChicletEnrollFragment;
import com.okta.android.mobile.oktamobile.ui.fragments.DTChicletErrorFragment;
import com.okta.android.mobile.oktamobile.ui.fragments.DTChicletOMFragment;
import com.okta.android.mobile.oktamobile.ui.fragments.DTChicletSecureDeviceFragment;
import com.okta.android.mobile.oktamobile.utilities.DeviceTrustUtil;
import com.okta.android.mobile.oktamobile.viewmodel.DeviceTrustViewModel;
import com.okta.android.mobile.oktamobile.viewmodel.DeviceTrustViewModelFactory;
import com.okta.lib.android.common.metrics.MetricTracker;
import com.okta.lib.android.common.utilities.Log;
import com.okta.lib.android.networking.api.external.model.DeviceTrustVerificationResult;

import java.util.HashMap;

import javax.inject.Inject;

/**
 * This class shows the user an error flow directly related to Device Trust.
 */
public class DeviceTrustChicletActivity extends OktaActivity {

    /**
     * Tag used in all the logging statements in this class.
     */
    private static final String TAG = DeviceTrustChicletActivity.class.getSimpleName();

    /**
     * Each constant is a key into the fragment cache, and its name() is also used as the fragment
     * tag and back stack entry name. Renaming a constant therefore changes those tags.
     */
    public enum ChicletSteps {
        /**
         * Initial problem where device is not secured.
         */
        DT_NOT_TRUSTED,
        /**
         * Secured but not enrolled problem.
         */
        DT_ENROLL_IN_MDM,
        /**
         * Issue related to where the user isn't using the Okta work profile.
         */
        DT_USE_WORK_PROFILE,
        /**
         * Issue where Okta is failing to give access.
         */
        DT_ACCESS_DENIED
    }

    /**
     * MetricTracker for tracking metric events.
     */
    @Inject
    MetricTracker metricTracker;
    /**
     * DeviceTrustViewModelFactory for creating an injectable DeviceTrustViewModel from DeviceTrustViewModel's constructor.
     */
    @Inject
    DeviceTrustViewModelFactory deviceTrustViewModelFactory;
    /**
     * Utility class that contains useful DT methods for this activity.
     */
    @Inject
    DeviceTrustUtil deviceTrustUtil;
    /**
     * DeviceTrustViewModel for storage of UI info related to showing the user error flow.
     */
    private DeviceTrustViewModel deviceTrustViewModel;
    /**
     * Map of each fragment for caching and navigation.
     */
    private HashMap<ChicletSteps, Fragment> fragmentMap;

    /**
     * Closes the error flow.
     */
    private void close() {
        // The metric is tracked first, and then the shared view model state is cleared and the
        // activity finishes.
        Log.i(TAG, "Closing chiclet error screen");
        metricTracker.track(deviceTrustUtil.buildMetricEvent("Close Icon Tap"));
        clearDTSyncCacheAndFinish();
    }

    /**
     * @param step Step that designates a specific fragment that needs to be retrieved.
     * @return Associated fragment with passed in step.
     */
    private Fragment getFragment(ChicletSteps step) {
        // One fragment instance is created per step and then reused for this activity's lifetime.
        // Returning to a step shows the same instance with the state it kept. onCreate starts with
        // an empty map.
        if(fragmentMap.containsKey(step)) {
            Log.d(TAG, "Found cached fragment");
            return fragmentMap.get(step);
        }
        Fragment frag;
        switch (step) {
            case DT_NOT_TRUSTED:
                Log.d(TAG, "Creating fragment for initial chiclet error step");
                frag = new DTChicletSecureDeviceFragment();
                break;
            case DT_ENROLL_IN_MDM:
                Log.d(TAG, "Creating fragment for enroll chiclet error step");
                frag = new DTChicletEnrollFragment();
                break;
            case DT_USE_WORK_PROFILE:
                Log.d(TAG, "Creating fragment for install okta mobile chiclet error step");
                frag = new DTChicletOMFragment();
                break;
            case DT_ACCESS_DENIED:
                Log.d(TAG, "Creating fragment for when it's a bad management hint");
                frag = new DTChicletErrorFragment();
                break;
            // This is reached only for a step that has no case here. Callers must handle the null
            // that results.
            default:
                Log.w(TAG, "Unable to create requested step");
                frag = null;
                break;
        }
        // Nulls are never cached, so an unknown step is retried and logged again on every request.
        if(frag != null) {
            fragmentMap.put(step, frag);
        }
        return frag;
    }

    /**
     * Initializes the UI for this activity.
     */
    private void initUI() {
        Log.i(TAG, "Initializing UI for DT Chiclet error state");

        setContentView(R.layout.activity_dt_chiclet);

        ImageView close = findViewById(R.id.dt_close_button);
        close.setOnClickListener(view -> {
            Log.d(TAG, "close button clicked");
            close();
        });

        FrameLayout fragmentHolder = findViewById(R.id.dt_chiclet_fragment_holder);
        // If the holder already has a child, something is already showing, so the initial fragment
        // is not added on top of it.
        if (fragmentHolder.getChildCount() > 0) {
            Log.d(TAG, "Already had child fragment attached");
            return;
        }

        ChicletSteps defaultStep;
        // Only an invalid management hint goes straight to the access-denied screen. Every other
        // trust status starts at the secure-device step.
        if(deviceTrustViewModel.getTrustStatus() == DeviceTrustVerificationResult.INVALID_MANAGEMENT_HINT) {
            Log.i(TAG, "Invalid management hint so displaying appropriate UI");
            defaultStep = ChicletSteps.DT_ACCESS_DENIED;
        } else {
            Log.i(TAG, "Recoverable DT error so displaying appropriate UI");
            defaultStep = ChicletSteps.DT_NOT_TRUSTED;
        }
        Fragment target = getFragment(defaultStep);
        if (target == null) {
            Log.e(TAG, "unable to initialize error views",
                    new NullPointerException("Unable to initiate views for DT Chiclet error flow"));
            return;
        }

        Log.v(TAG, "Setting initial fragment");
        // The initial fragment is added without addToBackStack, so it has no back stack entry to
        // pop. Back on the first screen goes to the fragment's own handling or to the activity
        // default.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.dt_chiclet_fragment_holder, target, defaultStep.name())
                .commit();
    }

    /**
     * This clears the DT shared sync memory cache. This come from {@link DeviceTrustViewModel}.
     */
    public void clearDTSyncCacheAndFinish() {
        deviceTrustViewModel.clear();
        finish();
    }

    @Override
    protected void inject(final OktaComponent component) {
        component.inject(this);
    }

    @Override
    public void onBackPressed() {
        // Only the fragment currently in the holder can consume back. It returns true to keep the
        // screen, or false to let the activity pop the back stack or finish.
        Fragment fragment = getSupportFragmentManager().
                findFragmentById(R.id.dt_chiclet_fragment_holder);
        if (fragment == null) {
            super.onBackPressed();
        } else if(!(fragment instanceof BackPressCallback)) {
            super.onBackPressed();
        } else {
            boolean isBackPressConsumed = ((BackPressCallback) fragment).backPressed();
            if (!isBackPressConsumed) {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This must be assigned before initUI, which reads the trust status from it. It is
        // obtained through the factory because the view model has constructor dependencies.
        deviceTrustViewModel = ViewModelProviders.of(this, deviceTrustViewModelFactory).
                get(DeviceTrustViewModel.class);

        // The map must exist before initUI runs, because initUI resolves its first fragment
        // through getFragment.
        fragmentMap = new HashMap<>();

        initUI();
    }

    /**
     * This switches into to the passed in step by swapping a fragment inside the chicket flow.
     *
     * @param steps Step that you want to switch the user to.
     */
    public void switchTo(ChicletSteps steps) {
        Log.i(TAG, "Switching to step " + steps.name());

        Fragment targetFrag = getFragment(steps);
        if (targetFrag == null) {
            Log.e(TAG, "Unable to find step to switch to");
            return;
        }

        // Animations are given in order: enter, exit, pop enter, pop exit. The step name is pushed
        // onto the back stack so back returns to the previous step. commitAllowingStateLoss does
        // not throw after state is saved, but such a switch may not be restored.
        getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(
                        R.anim.slide_in_right,
                        R.anim.slide_out_left,
                        R.anim.slide_in_left,
                        R.anim.slide_out_right)
                .replace(R.id.dt_chiclet_fragment_holder, targetFrag, steps.name())
                .addToBackStack(steps.name())
                .commitAllowingStateLoss();
    }
}
