/*
 * Displays a failure message passed in through the fragment arguments, optionally styled as a
 * toast with a charcoal background. The factories store the message and the toast flag in the
 * arguments, and onCreate reads them back. onCreateView shows the message, or, when it is missing
 * or empty, logs an error and shows a generic unknown-error string instead.
 */
package com.okta.android.mobile.oktamobile.ui.enrollment;

import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.okta.android.mobile.oktamobile.R;
import com.okta.lib.android.common.utilities.Log;

/**
 * Notification displayed for notification failure.
 */

public class NotificationFailureFragment extends Fragment {

    public static final String TAG = "NotificationFailureFragment";
    private static final String MESSAGE_KEY = "message";
    private static final String TOAST_KEY = "toast";

    private String mMessage;
    /**
     * Stays false when there are no arguments or the toast key is absent, as with newInstance.
     */
    private boolean mToast = false;

    public static NotificationFailureFragment newInstance(String message) {
        NotificationFailureFragment fragment = new NotificationFailureFragment();
        Bundle args = new Bundle();
        args.putString(MESSAGE_KEY, message);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Works like newInstance but also sets the toast flag, which changes only the background
     * color.
     */
    public static NotificationFailureFragment newToastInstance(String message) {
        NotificationFailureFragment fragment = new NotificationFailureFragment();
        Bundle args = new Bundle();
        args.putString(MESSAGE_KEY, message);
        args.putBoolean(TOAST_KEY, true);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mMessage = args.getString(MESSAGE_KEY);
            mToast = args.getBoolean(TOAST_KEY, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.notification_failure, container, false);
        if (mToast) {
            rootView.setBackgroundColor(getActivity().getColor(R.color.charcoal));
        }

        TextView view = (TextView) rootView.findViewById(R.id.notification_failure_message);
        // A null or empty message, including one from a fragment created without arguments, is
        // logged with an exception that is built but not thrown, and the view falls back to the
        // unknown_error text.
        if (view != null && !TextUtils.isEmpty(mMessage)) {
            Log.d(TAG, "setting error message to " + mMessage);
            view.setText(mMessage);
        } else if (view != null) {
            String error = "Could not show error notification";
            IllegalArgumentException exception = new IllegalArgumentException("No error message to show.");
            Log.e(TAG, error, exception);

            view.setText(getString(R.string.unknown_error));
        }

        // The no-op listener makes the root view consume clicks so they do not reach views beneath
        // it.
        rootView.setOnClickListener(clickView -> {
            Log.d(TAG, "Notification failure view clicked, no-op");
        });

        return rootView;
    }
}
