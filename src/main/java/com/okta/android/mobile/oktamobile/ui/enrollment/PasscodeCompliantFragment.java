package com.okta.android.mobile.oktamobile.ui.enrollment;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.okta.android.mobile.oktamobile.OktaApp;
import com.okta.android.mobile.oktamobile.R;
import com.okta.android.mobile.oktamobile.afw.AfWUtil;

import javax.inject.Inject;

/**
 * Confirmation dialog shown when the passcode is already compliant. Closing it by the OK button or
 * by cancelling also finishes the hosting activity.
 */
public class PasscodeCompliantFragment extends DialogFragment {

    public static final String TAG = PasscodeCompliantFragment.class.getSimpleName();

    @Inject
    AfWUtil afWUtil;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection happens after inflation but must stay ahead of the afWUtil.isWorkProfile()
        // check.
        View rootView = inflater.inflate(R.layout.fragment_passcode_compliant, null);
        ((OktaApp) getActivity().getApplicationContext()).getComponent().inject(this);

        // Show different title and description incase device is managed (work profile).
        // Default title and description are for non managed (work profile) devices.
        if (afWUtil.isWorkProfile()) {
            TextView title = rootView.findViewById(R.id.passcode_compliant_title);
            title.setText(getString(R.string.afw_passcode_compliant_title));
            TextView description = rootView.findViewById(R.id.passcode_compliant_description);
            description.setText(getString(R.string.afw_passcode_compliant_description));
        }

        Button okButton = rootView.findViewById(R.id.passcode_compliant_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return rootView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Every dismissal ends here, so the activity is finished whichever way the dialog closed,
        // unless the dialog is only being torn down for a configuration change.
        if (getActivity() != null && !getActivity().isChangingConfigurations()) {
            getActivity().finish();
        }
    }
}
