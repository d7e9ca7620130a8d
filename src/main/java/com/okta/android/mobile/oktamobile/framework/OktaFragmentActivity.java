/*
 * Keeps at most one fragment in the R.id.fragment_holder container and tracks it in
 * activeFragment. showFragment and destroyFragment wrap their fragment transactions in a Job run
 * through the inherited uiJobHandler, so they follow the suspend, resume and kill calls
 * OktaActivity makes on pause, resume and stop. Showing a new fragment first removes the current
 * one synchronously, so the holder never has two fragments at once.
 */
package com.okta.android.mobile.oktamobile.framework;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;

import com.okta.android.mobile.oktamobile.R;
import com.okta.android.mobile.oktamobile.framework.jobs.Job;
import com.okta.lib.android.common.utilities.Log;

/**
 * Base activity for activities that show a single fragment at a time
 * in the fragment holder.
 */
public abstract class OktaFragmentActivity extends OktaActivity {
    private static final String TAG = OktaFragmentActivity.class.getSimpleName();

    public Fragment activeFragment;

    /**
     * executePendingTransactions forces the removal to finish now, so a following add finds the
     * holder empty; it runs inside jobs on the UI handler.
     */
    private void destroyFragmentSynchronous(Fragment fragment) {
        Log.v(TAG, "removing old fragment");
        FragmentManager fragmentManager = getFragmentManager();
        fragmentManager.beginTransaction().remove(fragment).commit();
        fragmentManager.executePendingTransactions();
        activeFragment = null;
    }

    public void destroyFragment(final Fragment fragment) {
        // Only the currently active fragment can be removed; a null or stale fragment is ignored.
        if (fragment != null && fragment == activeFragment) {
            Runnable destroyRunnable = new Runnable() {
                @Override
                public void run() {
                    destroyFragmentSynchronous(fragment);
                }
            };

            Job job = new Job(destroyRunnable);
            uiJobHandler.runJob(job);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set even if super.onCreate has just redirected to a lock screen and called
        // finish().
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_holder);
    }

    public void showFragment(final Fragment fragment) {
        // The check against activeFragment happens at call time, not when the job runs: calling
        // showFragment(A) then showFragment(B) before either runs queues both, and B's job then
        // removes A before adding B.
        if (fragment != null && fragment != activeFragment) {
            Runnable showFragmentRunnable = new Runnable() {
                @Override
                public void run() {
                    Log.v(TAG, "Switching fragments");
                    if (activeFragment != null) {
                        destroyFragmentSynchronous(activeFragment);
                    }

                    FragmentManager fragmentManager = getFragmentManager();
                    fragmentManager.beginTransaction()
                            .add(R.id.fragment_holder, fragment)
                            .commit();

                    fragmentManager.executePendingTransactions();

                    // Assigned only after the add has been executed, so activeFragment never names
                    // a fragment whose transaction is still pending.
                    activeFragment = fragment;
                }
            };

            Job job = new Job(showFragmentRunnable);
            uiJobHandler.runJob(job);
        }
    }
}
