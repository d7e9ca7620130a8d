package com.okta.android.mobile.oktamobile.ui.fragments;

import android.view.View;

/**
 * Tells the user that the PIN must be reset. It has only the confirm button and cannot be
 * cancelled, so the reset cannot be declined.
 */
public class ResetPinDialogFragment extends SimpleActionDialogFragment {

    public static final String TAG = ResetPinDialogFragment.class.getSimpleName();

    public static ResetPinDialogFragment newInstance(String title, String message, String confirmText,
                                                     View.OnClickListener confirmListener) {
        ResetPinDialogFragment fragment = new ResetPinDialogFragment();
        fragment.setTexts(title, message, confirmText, null);
        fragment.setListeners(confirmListener, null);
        fragment.setDeclineButtonVisibility(View.GONE);
        fragment.setCancelable(false);
        return fragment;
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    public void setConfirmListener(View.OnClickListener confirmListener) {
        setListeners(confirmListener, null);
    }
}
