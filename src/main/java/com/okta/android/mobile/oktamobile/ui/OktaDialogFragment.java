/*
 * Shows a dialog fragment under the tag its subclass supplies, but skips it and returns false when
 * the fragment manager has already saved its state.
 */
package com.okta.android.mobile.oktamobile.ui;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.okta.lib.android.common.utilities.Log;

public abstract class OktaDialogFragment extends DialogFragment {

    public abstract String getFragmentTag();

    /**
     * Returns true only when the dialog was actually handed to the fragment manager.
     */
    public boolean show(FragmentManager fragmentManager) {
        boolean shown;
        if (fragmentManager.isStateSaved()) {
            Log.w(getFragmentTag(), "not showing dialog due to lifecycle being in saved state already");
            shown = false;
        } else {
            show(fragmentManager, getFragmentTag());
            shown = true;
        }
        return shown;
    }
}
