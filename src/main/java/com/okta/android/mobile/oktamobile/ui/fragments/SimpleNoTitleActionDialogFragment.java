/*
 * Keeps the parent's layout and removes the title only by passing no title text.
 */
package com.okta.android.mobile.oktamobile.ui.fragments;

import android.view.View;

/**
 * SimpleActionDialogFragment that shows only a message and the two buttons.
 */
public class SimpleNoTitleActionDialogFragment extends SimpleActionDialogFragment {

    public static final String TAG = SimpleNoTitleActionDialogFragment.class.getSimpleName();

    public static SimpleNoTitleActionDialogFragment newInstance(String message, String acceptText,
                                                                String declineText,
                                                                View.OnClickListener acceptListener,
                                                                View.OnClickListener declineListener) {
        SimpleNoTitleActionDialogFragment fragment = new SimpleNoTitleActionDialogFragment();
        // With a null title, the parent's onCreateView sets the title view to GONE, because
        // TextUtils.isEmpty(null) is true. The decline button stays visible unless
        // setDeclineButtonVisibility is called.
        fragment.setTexts(null, message, acceptText, declineText);
        fragment.setListeners(acceptListener, declineListener);
        return fragment;
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }
}
