package com.okta.android.mobile.oktamobile.ui.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.okta.android.mobile.oktamobile.R;
import com.okta.android.mobile.oktamobile.ui.OktaDialogFragment;

/**
 * Dialog with a title, a message and an accept and a decline button. A button without a listener
 * only closes the dialog; a button with one leaves closing to its listener.
 */
public class SimpleActionDialogFragment extends OktaDialogFragment {

    public static final String TAG = SimpleActionDialogFragment.class.getSimpleName();

    /**
     * Set only through newInstance or setListeners; unlike the texts they are not kept in the
     * arguments Bundle.
     */
    private View.OnClickListener acceptListener;
    private View.OnClickListener declineListener;
    private int declineButtonVisibility = View.VISIBLE;

    public static SimpleActionDialogFragment newInstance(String title, String message,
                                                         String acceptText, String declineText,
                                                         View.OnClickListener acceptListener,
                                                         View.OnClickListener declineListener) {
        SimpleActionDialogFragment fragment = new SimpleActionDialogFragment();
        fragment.setTexts(title, message, acceptText, declineText);
        fragment.setListeners(acceptListener, declineListener);
        return fragment;
    }

    /**
     * Stores the texts in the arguments, so they survive the framework recreating the fragment.
     */
    void setTexts(String title, String message, String acceptText, String declineText) {
        Bundle arguments = new Bundle(4);
        arguments.putString("title", title);
        arguments.putString("message", message);
        arguments.putString("accept", acceptText);
        arguments.putString("decline", declineText);
        setArguments(arguments);
    }

    /**
     * The layout must have the message, accept and decline views; the title view is optional.
     */
    int getLayoutId() {
        return R.layout.dialog_simple_action;
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutId(), container, false);
        Bundle arguments = getArguments();

        // A null or empty title hides the title view.
        TextView titleView = rootView.findViewById(R.id.simple_dialog_title);
        String title = arguments.getString("title");
        if (titleView != null) {
            titleView.setText(title);
            titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        }
        TextView messageView = rootView.findViewById(R.id.simple_dialog_message);
        messageView.setText(arguments.getString("message"));

        Button acceptButton = rootView.findViewById(R.id.simple_dialog_accept);
        acceptButton.setText(arguments.getString("accept"));
        acceptButton.setOnClickListener(view -> onButtonClicked(acceptListener, view));

        Button declineButton = rootView.findViewById(R.id.simple_dialog_decline);
        declineButton.setText(arguments.getString("decline"));
        declineButton.setVisibility(declineButtonVisibility);
        declineButton.setOnClickListener(view -> onButtonClicked(declineListener, view));

        return rootView;
    }

    private void onButtonClicked(View.OnClickListener listener, View view) {
        if (listener == null) {
            dismiss();
        } else {
            listener.onClick(view);
        }
    }

    /**
     * Takes View visibility constants. Call it before the dialog is shown.
     */
    public void setDeclineButtonVisibility(int visibility) {
        declineButtonVisibility = visibility;
    }

    public void setListeners(View.OnClickListener acceptListener, View.OnClickListener declineListener) {
        this.acceptListener = acceptListener;
        this.declineListener = declineListener;
    }
}
