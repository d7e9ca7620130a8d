/*
 * Keeps all of SimpleActionDialogFragment's handling of texts, listeners and buttons, and swaps
 * only the layout and the tag.
 */
package com.okta.android.mobile.oktamobile.ui.fragments;

import android.view.View;

import com.okta.android.mobile.oktamobile.R;

/**
 * SimpleActionDialogFragment for longer messages: the message is left-aligned and scrolls.
 */
public class SimpleMessageActionDialogFragment extends SimpleActionDialogFragment {

    public static final String TAG = SimpleMessageActionDialogFragment.class.getSimpleName();

    /**
     * Needed because the parent's factory builds a plain SimpleActionDialogFragment. The texts go
     * into the arguments Bundle, but the listeners are held only in fields.
     */
    public static SimpleMessageActionDialogFragment newInstance(String title, String message,
                                                                String acceptText, String declineText,
                                                                View.OnClickListener acceptListener,
                                                                View.OnClickListener declineListener) {
        SimpleMessageActionDialogFragment fragment = new SimpleMessageActionDialogFragment();
        fragment.setTexts(title, message, acceptText, declineText);
        fragment.setListeners(acceptListener, declineListener);
        return fragment;
    }

    /**
     * The parent's onCreateView inflates whatever this returns and finds its views by the same
     * ids, so this layout must use those ids.
     */
    @Override
    int getLayoutId() {
        return R.layout.dialog_simple_message_action;
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }
}
