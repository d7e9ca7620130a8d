/*
 * Collects a password, plus a username in the default mode, and checks them by calling
 * authManager.login. The result arrives through the LoginCallBack methods, which this fragment
 * receives only while it is resumed. A wifi mode, switched on by setWifiArguments, takes the
 * username from the arguments, shows it read-only, and reports success or cancel to a
 * PasswordSyncCallback. Submitting disables both buttons; a failure or timeout re-enables them
 * through displayError. In wifi mode, a login that needs MFA also counts as success.
 */
package com.okta.android.mobile.oktamobile.ui.enrollment;

import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.okta.android.mobile.oktamobile.OktaApp;
import com.okta.android.mobile.oktamobile.R;
import com.okta.android.mobile.oktamobile.callbackinterface.LoginCallBack;
import com.okta.android.mobile.oktamobile.callbackinterface.PasswordSyncCallback;
import com.okta.android.mobile.oktamobile.manager.AuthManager;
import com.okta.android.mobile.oktamobile.storage.CustomUrlStorage;
import com.okta.android.mobile.oktamobile.utilities.Urls;
import com.okta.android.mobile.oktamobile.utilities.UserAuthUtil;
import com.okta.lib.android.common.utilities.Log;
import com.okta.lib.android.networking.framework.contract.BaseUrlStorage;
import com.okta.lib.android.networking.utility.VolleyErrorHelper;

import javax.inject.Inject;

public class PasswordSyncFragment extends Fragment implements LoginCallBack, TextView.OnEditorActionListener {

    private static final String TAG = PasswordSyncFragment.class.getSimpleName();

    @Inject
    AuthManager authManager;

    @Inject
    BaseUrlStorage baseURLStorage;

    @Inject
    CustomUrlStorage customURLStorage;

    @Inject
    UserAuthUtil userAuthUtil;

    /**
     * Both this field and the flag below are set only by setWifiArguments. The callback stays null
     * in the default mode, and every use of it is guarded by the flag.
     */
    PasswordSyncCallback callback;
    boolean isWifiPasswordSyncFragment = false;

    private EditText usernameInput;
    private EditText passwordInput;
    private TextView messageField;
    private Button submitButton;
    private Button cancelButton;
    /**
     * These hold the values from the latest submit. In wifi mode, username is set from the
     * arguments instead, and pass is handed to the callback on success.
     */
    private String username;
    private String pass;

    /**
     * Shows the error in red and re-enables the buttons that submit disabled, so the user can
     * retry.
     */
    private void displayError(String error) {
        messageField.setText(error);
        messageField.setTextColor(getResources().getColor(R.color.error_red));
        submitButton.setEnabled(true);
        cancelButton.setEnabled(true);
    }

    /**
     * Requires arguments containing "username.key", as setWifiArguments provides. The username
     * input is hidden because in wifi mode submit never reads it.
     */
    public void initWifiPasswordSyncUI(View rootView) {
        TextView message = (TextView) rootView.findViewById(R.id.password_sync_fragment_message);
        message.setText(R.string.verify_password_message);
        username = getArguments().getString("username.key");
        TextView usernameMessage = (TextView) rootView.findViewById(R.id.password_sync_fragment_username);
        usernameMessage.setText(username);
        usernameMessage.setVisibility(View.VISIBLE);
        EditText editText = rootView.findViewById(R.id.password_sync_username_input);
        editText.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        // inflate layout
        View rootView = inflater.inflate(R.layout.password_sync_fragment, container, false);
        ((OktaApp) getActivity().getApplicationContext()).getComponent().inject(this);
        // The wifi setup writes its text into the same message view looked up below; that text
        // stays until displayError replaces it.
        if (isWifiPasswordSyncFragment) {
            initWifiPasswordSyncUI(rootView);
        }

        messageField = (TextView) rootView.findViewById(R.id.password_sync_fragment_message);

        usernameInput = (EditText) rootView.findViewById(R.id.password_sync_username_input);

        passwordInput = (EditText) rootView.findViewById(R.id.password_sync_password_input);
        // Lets the keyboard's action key submit without tapping the button.
        passwordInput.setOnEditorActionListener(this);

        submitButton = (Button) rootView.findViewById(R.id.password_sync_submit_button);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        cancelButton = (Button) rootView.findViewById(R.id.password_sync_cancel_button);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In the default mode, the cancel button has no action in this class.
                if (isWifiPasswordSyncFragment) {
                    callback.onPasswordSyncCanceled();
                }
            }
        });
        return rootView;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // IME_NULL covers the Enter key, whose actionId is 0. Returning false leaves the key to
        // normal handling as well.
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL) {
            submit();
        }
        return false;
    }

    @Override
    public void onLoginFailed(final VolleyError error) {
        // If the extracted error code equals this value, the password expiry dialog is shown, and
        // the generic failure message is still displayed below.
        String errorCode = VolleyErrorHelper.getErrorCode(TAG, error);
        if (TextUtils.equals(errorCode, "E0000064")) {
            userAuthUtil.displayPasswordExpiryDialog(getActivity(), baseURLStorage.getBaseURL());
        }
        displayError(getString(R.string.login_failed_toast));
    }

    @Override
    public void onLoginSucceeded() {
        // In the default mode, success has no effect here and both buttons stay disabled.
        if (isWifiPasswordSyncFragment) {
            callback.onPasswordSyncSuccess(pass);
        }
    }

    @Override
    public void onLoginTimeout() {
        Log.e(TAG, "timeout occurred during validate creds..");
        displayError(getString(R.string.login_timedOut_toast));
    }

    /**
     * A login that requires MFA is treated as a verified password, and the entered password is
     * passed on.
     */
    @Override
    public void onMFARequiredForLogin(String message) {
        if (isWifiPasswordSyncFragment) {
            callback.onPasswordSyncSuccess(pass);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so login results arriving while paused do not
        // reach this fragment.
        authManager.unregisterListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        authManager.registerListener(this);
    }

    /**
     * Must run before the fragment is added, as WifiPasswordSyncActivity does, because
     * onCreateView checks the flag and reads the arguments.
     */
    public void setWifiArguments(Bundle arguments, PasswordSyncCallback callback) {
        isWifiPasswordSyncFragment = true;
        this.callback = callback;
        setArguments(arguments);
    }

    /**
     * The Urls are built from the stored base URL and custom URL. Disabling both buttons prevents
     * a second submit while a login is pending; the outcome comes back through the LoginCallBack
     * methods.
     */
    void submit() {
        pass = passwordInput.getText().toString();
        if (!isWifiPasswordSyncFragment) {
            username = usernameInput.getText().toString();
        }
        Urls urls = Urls.getUrls(baseURLStorage.getBaseURL(), customURLStorage.getCustomURL());
        authManager.login(urls, username, pass);
        submitButton.setEnabled(false);
        cancelButton.setEnabled(false);
    }
}
