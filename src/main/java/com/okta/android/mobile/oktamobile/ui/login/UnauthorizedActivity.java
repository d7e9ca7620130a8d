/*
 * Lock screen for a user who is already known: it fetches the login id through UserManager, shows
 * it censored, and asks only for the password, which it passes to the parent's signIn. The user
 * can also confirm a dialog to deprovision and switch users. onCreate builds the UI once through
 * initUI, which wires the password field, logo, user info and actions in that order. A failed
 * sign-in either opens the password expiry dialog or shows a top notification fragment and turns
 * the password red. isLoginErrorState and currentNotification record that error state so the next
 * tap on the password field can undo it.
 */
package com.okta.android.mobile.oktamobile.ui.login;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.okta.android.mobile.oktamobile.OktaApp;
import com.okta.android.mobile.oktamobile.R;
import com.okta.android.mobile.oktamobile.callbackinterface.UserCallback;
import com.okta.android.mobile.oktamobile.client.user.User;
import com.okta.android.mobile.oktamobile.dagger.OktaComponent;
import com.okta.android.mobile.oktamobile.manager.EnrollmentManager;
import com.okta.android.mobile.oktamobile.manager.UserManager;
import com.okta.android.mobile.oktamobile.storage.CustomUrlStorage;
import com.okta.android.mobile.oktamobile.ui.enrollment.NotificationFailureFragment;
import com.okta.android.mobile.oktamobile.ui.fragments.SimpleActionDialogFragment;
import com.okta.android.mobile.oktamobile.ui.widget.LogoView;
import com.okta.android.mobile.oktamobile.utilities.DeviceInfoCollector;
import com.okta.android.mobile.oktamobile.utilities.StringUtils;
import com.okta.android.mobile.oktamobile.utilities.Urls;
import com.okta.android.mobile.oktamobile.utilities.UserAuthUtil;
import com.okta.lib.android.common.utilities.Log;
import com.okta.lib.android.networking.framework.contract.BaseUrlStorage;
import com.okta.lib.android.networking.utility.VolleyErrorHelper;

import javax.inject.Inject;

/**
 * Display an email, a logo, and a password field while the user is 'locked out'.
 */
public class UnauthorizedActivity extends SignInActivity {
    static final String TAG = "UnauthorizedActivity";

    /**
     * Set by onLoginFailed after a bad password and cleared by the next tap on the password field.
     * While it is true, that tap wipes the text, restores the normal color and removes the error
     * notification.
     */
    boolean isLoginErrorState = false;
    /**
     * Login id filled in asynchronously by initUserInfo. It stays null until that callback fires,
     * so a sign-in tried before then passes null as the username.
     */
    String username;

    EditText password;
    /**
     * Notification fragment currently attached to the top container, or null when none is tracked;
     * destroyNotification refuses any other fragment.
     */
    Fragment currentNotification;

    @Inject
    BaseUrlStorage baseURLStorage;

    @Inject
    CustomUrlStorage customURLStorage;

    @Inject
    DeviceInfoCollector deviceInfoCollector;

    @Inject
    EnrollmentManager enrollmentManager;

    @Inject
    StringUtils stringUtils;

    @Inject
    UserAuthUtil userAuthUtil;

    @Inject
    UserManager userManager;

    private void initLogo() {
        LogoView unauthorizedLogoView = (LogoView) findViewById(R.id.unauthorized_logo);
        // The logo is skipped in a unit test environment as well as when the view is missing, and
        // both cases log the same error.
        if (unauthorizedLogoView != null && !deviceInfoCollector.isUnitTestEnv()) {
            unauthorizedLogoView.initialize((OktaApp) getApplication());
            unauthorizedLogoView.fetchLogo(baseURLStorage.getBaseURL(), null);
            return;
        }
        Log.e(TAG, "Unable to set up logo");
    }

    private void initUI() {
        // The layout must be set before any lookup, and password is found first because
        // initUserActions and the click listener use it with no null check.
        setContentView(R.layout.activity_unauthorized);

        password = (EditText) findViewById(R.id.unauthorized_password);
        password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                Log.v(TAG, "password field clicked");
                // Only the first tap after a failed sign-in does anything; later taps change
                // nothing until onLoginFailed sets the flag again.
                if (isLoginErrorState) {
                    password.setText("");
                    password.setTextColor(getResources().getColor(R.color.text));
                    isLoginErrorState = false;
                    destroyNotification(currentNotification);
                }
            }
        });

        initLogo();
        initUserInfo();
        initUserActions();
    }

    private void initUserActions() {
        // Urls are built once at setup, so both sign-in listeners keep the base and custom URLs
        // read here even if storage changes later.
        final Urls urls = Urls.getUrls(baseURLStorage.getBaseURL(), customURLStorage.getCustomURL());
        password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView textView, final int actionId, final KeyEvent event) {
                // IME_NULL covers the Enter key on a hardware keyboard as well as the soft
                // keyboard's done action.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL) {
                    signIn(urls, username, password.getText().toString());
                }
                // Returning false leaves the event unconsumed, so the editor's default handling
                // still runs after signIn starts.
                return false;
            }
        });

        Button signInButton = (Button) findViewById(R.id.signin_button);
        if (signInButton != null) {
            signInButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    signIn(urls, username, password.getText().toString());
                }
            });
        } else {
            Log.e(TAG, "Unable to find sign-in button");
        }

        TextView switchUserButton = (TextView) findViewById(R.id.unauthorized_switch_user);
        if (switchUserButton != null) {
            final View.OnClickListener dismissAction = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.i(TAG, "Deprovisioning to switch users");
                    enrollmentManager.deprovisionManuallyTriggered();
                }
            };
            // The dialog is built once and reused by every tap on the switch-user link; only
            // confirming runs dismissAction, and the negative button gets a null action.
            final SimpleActionDialogFragment switchUserDialog =
                    SimpleActionDialogFragment.newInstance(getResources().getString(R.string.switch_users_warning_title),
                                                           getResources().getString(R.string.switch_users_warning_message),
                                                           getResources().getString(R.string.switch_users_warning_confirm_button),
                                                           getResources().getString(R.string.no),
                                                           dismissAction,
                                                           null);

            switchUserButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switchUserDialog.show(getSupportFragmentManager(), SimpleActionDialogFragment.TAG);
                }
            });
        } else {
            Log.e(TAG, "Unable to find switch user button");
        }
    }

    private void initUserInfo() {
        // The result may arrive after initUI returns. Only onLoginIdFetched changes state, and an
        // error leaves username null.
        userManager.getUserLogin(new UserCallback() {
            @Override
            public void onLoginIdFetched(final String loginId) {
                username = loginId;
                TextView usernameView = (TextView) findViewById(R.id.unauthorized_user_email);
                if (usernameView != null) {
                    // Only a censored form of the login id is shown, while the raw value is kept
                    // in username for sign-in.
                    usernameView.setText(stringUtils.censorString(loginId));
                    return;
                }
                Log.e(TAG, "Unable to find username field");
            }

            @Override
            public void onUserProfileFetched(final User user) {
            }

            @Override
            public void onError(final VolleyError error) {
                // The exception exists only to attach a stack trace to the log line; the
                // VolleyError itself is not logged.
                Log.e(TAG, "Unable to find username on lock screen", new IllegalStateException("Unable to find username when in lock state"));
            }
        });
    }

    private void showErrorNotification(String message) {
        showNotification(NotificationFailureFragment.newInstance(message));
    }

    private void showNotification(Fragment notification) {
        if (notification == null) {
            Log.w(TAG, "Tried to show a null notification");
            return;
        }

        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.animator.pull_in_top, R.animator.push_out_top, R.animator.pull_in_top, R.animator.push_out_top);
        // The fragment is added when nothing is tracked and replaced otherwise, so the container
        // holds the new notification in place of the tracked one.
        if (currentNotification == null) {
            fragmentTransaction.add(R.id.top_notification_container, notification);
        } else {
            fragmentTransaction.replace(R.id.top_notification_container, notification);
        }
        fragmentTransaction.commit();
        // Running the pending transaction at once attaches the fragment before currentNotification
        // points at it, so a destroyNotification right after sees matching state.
        getFragmentManager().executePendingTransactions();
        currentNotification = notification;
    }

    @Override
    protected void inject(final OktaComponent oktaComponent) {
        oktaComponent.inject(this);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "Starting OktaMobile for Android.");
        initUI();
    }

    @Override
    public void onLoginFailed(VolleyError e) {
        dismissCustomProgressDialogue();

        String errorCode = VolleyErrorHelper.getErrorCode(TAG, e);
        // One specific error code opens the password expiry dialog instead of the notification.
        // That branch does not set the error state, so the field keeps its text and color.
        if (TextUtils.equals(errorCode, "E0000064")) {
            userAuthUtil.displayPasswordExpiryDialog(UnauthorizedActivity.this,
                                                     baseURLStorage.getBaseURL());
        } else {
            showErrorNotification(getString(R.string.bad_password));
            password.setTextColor(getResources().getColor(R.color.error_red));
            isLoginErrorState = true;
        }
    }

    @Override
    public boolean isUnauthorizedLockoutApplicable() {
        // Always false for this screen, reporting that unauthorized lockout does not apply to the
        // lock screen itself.
        return false;
    }

    void destroyNotification(Fragment notification) {
        // Only the tracked notification is removed; a null or stale reference is logged and
        // ignored, leaving currentNotification as it was.
        if (notification == null || notification != currentNotification) {
            Log.w(TAG, "Tried to remove a null notification or one that was not the current notification");
            return;
        }
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.animator.pull_in_top, R.animator.push_out_top, R.animator.pull_in_top, R.animator.push_out_top);
        fragmentTransaction.remove(notification);
        fragmentTransaction.commit();
        getFragmentManager().executePendingTransactions();
        // Cleared only after the removal has run, so showNotification will add rather than replace
        // next time.
        currentNotification = null;
    }
}
