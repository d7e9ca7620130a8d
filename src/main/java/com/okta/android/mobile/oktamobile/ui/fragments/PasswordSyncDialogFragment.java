/*
 * Runs a password check in a dialog. submit reads the login and password, builds the org URLs from
 * the base and custom URL storages, and starts an AuthManager login; the LoginCallBack methods
 * then report back. Results reach this fragment only between onResume and onPause, while it is
 * registered with AuthManager. A success or an accepted password closes the dialog and hands the
 * password to the callback. A failure or timeout shows an error and re-enables the buttons. The
 * login id is fetched from UserManager while the view is built.
 */
package com.okta.android.mobile.oktamobile.ui.fragments;

import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.okta.android.mobile.oktamobile.callbackinterface.UserCallback;
import com.okta.android.mobile.oktamobile.client.user.User;
import com.okta.android.mobile.oktamobile.manager.AuthManager;
import com.okta.android.mobile.oktamobile.manager.KeyboardManager;
import com.okta.android.mobile.oktamobile.manager.UserManager;
import com.okta.android.mobile.oktamobile.storage.CustomUrlStorage;
import com.okta.android.mobile.oktamobile.utilities.Urls;
import com.okta.lib.android.common.utilities.Log;
import com.okta.lib.android.networking.framework.contract.BaseUrlStorage;

import javax.inject.Inject;

/**
 * Asks the signed-in user for the password again and checks it with an AuthManager login. The
 * result goes to the PasswordSyncCallback: success with the password, or cancel. It cannot be
 * dismissed any other way.
 */
public class PasswordSyncDialogFragment extends DialogFragment implements LoginCallBack {

    public static final String TAG = PasswordSyncDialogFragment.class.getSimpleName();

    @Inject
    AuthManager authManager;

    @Inject
    BaseUrlStorage baseURLStorage;

    @Inject
    CustomUrlStorage customURLStorage;

    @Inject
    UserManager userManager;

    @Inject
    KeyboardManager keyboardManager;

    /**
     * Set after construction through setPasswordSyncCallback and not kept in the arguments. Every
     * use checks it for null.
     */
    private PasswordSyncCallback callback;

    /**
     * Null until the login id is known; the username input is used until then.
     */
    private String username;
    /**
     * Captured at each submit and passed to the callback on success, so it is the value the login
     * was checked with.
     */
    private String password;

    private EditText usernameInput;
    private EditText passwordInput;
    private TextView messageField;
    private Button submitButton;
    private Button cancelButton;

    /**
     * setCancelable(false) stops back presses and outside taps from dismissing the dialog. The
     * only exits are the cancel button and a verified login.
     */
    public static PasswordSyncDialogFragment newInstance(String message) {
        PasswordSyncDialogFragment fragment = new PasswordSyncDialogFragment();
        Bundle arguments = new Bundle(1);
        arguments.putString("message", message);
        fragment.setArguments(arguments);
        fragment.setCancelable(false);
        return fragment;
    }

    public void setPasswordSyncCallback(PasswordSyncCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Collaborators are needed as soon as onCreateView calls userManager, so injection runs
        // here, after the superclass call.
        super.onCreate(savedInstanceState);
        ((OktaApp) getActivity().getApplicationContext()).getComponent().inject(this);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.password_sync_fragment, container, false);

        messageField = rootView.findViewById(R.id.password_sync_fragment_message);
        messageField.setText(getArguments().getString("message"));
        usernameInput = rootView.findViewById(R.id.password_sync_username_input);
        passwordInput = rootView.findViewById(R.id.password_sync_password_input);
        // Done, or a hardware enter reported as IME_NULL, submits. Returning false lets the
        // default editor action still run.
        passwordInput.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL) {
                submit();
            }
            return false;
        });
        submitButton = rootView.findViewById(R.id.password_sync_submit_button);
        submitButton.setOnClickListener(v -> submit());
        cancelButton = rootView.findViewById(R.id.password_sync_cancel_button);
        cancelButton.setOnClickListener(v -> {
            close();
            if (callback != null) {
                callback.onPasswordSyncCanceled();
            }
        });

        TextView usernameView = rootView.findViewById(R.id.password_sync_fragment_username);
        // The reply may come after the view is shown. Until onLoginIdFetched runs, username stays
        // null and submit reads the input field; onError leaves that input visible.
        userManager.getUserLogin(new UserCallback() {
            @Override
            public void onLoginIdFetched(String loginId) {
                // The username is fixed, so it is shown as text instead of an input.
                username = loginId;
                usernameView.setText(loginId);
                usernameView.setVisibility(View.VISIBLE);
                usernameInput.setVisibility(View.GONE);
            }

            @Override
            public void onUserProfileFetched(User user) {
            }

            @Override
            public void onError(VolleyError error) {
                Log.w(TAG, "Unable to find the login id; asking for the username too");
            }
        });
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // While the fragment is paused it is not registered, so a login result that arrives then
        // is not handled here.
        authManager.unregisterListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        authManager.registerListener(this);
    }

    @Override
    public void onLoginFailed(VolleyError error) {
        // Failure and timeout both use displayError, which restores the buttons that submit
        // disabled.
        displayError(getString(R.string.login_failed_toast));
    }

    @Override
    public void onLoginSucceeded() {
        onPasswordVerified();
    }

    @Override
    public void onLoginTimeout() {
        Log.e(TAG, "timeout occurred during validate creds..");
        displayError(getString(R.string.login_timedOut_toast));
    }

    @Override
    public void onMFARequiredForLogin(String message) {
        // The password was accepted; the second factor is not needed to sync it.
        onPasswordVerified();
    }

    private void onPasswordVerified() {
        // Closing is requested before the callback runs, and the callback gets the password
        // captured at submit.
        close();
        if (callback != null) {
            callback.onPasswordSyncSuccess(password);
        }
    }

    private void close() {
        // Hides the keyboard using the password field's window token. dismissAllowingStateLoss
        // still dismisses if the activity has already saved its state.
        keyboardManager.closeSoftKeyboard(passwordInput.getWindowToken());
        dismissAllowingStateLoss();
    }

    /**
     * Re-enables both buttons that submit disabled, so the user can retry.
     */
    private void displayError(String error) {
        messageField.setText(error);
        messageField.setTextColor(getResources().getColor(R.color.error_red));
        submitButton.setEnabled(true);
        cancelButton.setEnabled(true);
    }

    private void submit() {
        password = passwordInput.getText().toString();
        // A fetched login id takes priority over the input. For example, with username still null
        // and the input empty, the check below shows the empty-fields error and no login starts.
        String login = username != null ? username : usernameInput.getText().toString();
        if (TextUtils.isEmpty(login) || TextUtils.isEmpty(password)) {
            displayError(getString(R.string.login_fields_empty_toast));
            return;
        }
        Urls urls = Urls.getUrls(baseURLStorage.getBaseURL(), customURLStorage.getCustomURL());
        // The buttons are disabled only after the login starts. This blocks a second submit or a
        // cancel until a LoginCallBack result either re-enables them or closes the dialog.
        authManager.login(urls, login, password);
        submitButton.setEnabled(false);
        cancelButton.setEnabled(false);
    }
}
