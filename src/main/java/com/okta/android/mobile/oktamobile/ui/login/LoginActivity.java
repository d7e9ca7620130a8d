/*
 * Runs the sign-in screen where the user enters an org domain, username and password, and sends
 * users who are already signed in straight to PIN verification. Leaving the domain field cleanses
 * and validates the text, then fetchOrgSettings fetches the org settings, caches them in
 * currentOrganization and loads the org logo. Sign-in starts from the button or the password
 * field's done action and goes through verifyFieldsAndSignIn, which reuses the cached org or
 * fetches it again. Orgs on the idx pipeline, or with the mobile flag off, get a retained dialog
 * that offers the web dashboard instead of signing in. The keyboard listener and the
 * managed-restriction prefill are set up again on every resume.
 */
package com.okta.android.mobile.oktamobile.ui.login;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.android.volley.VolleyError;
import com.okta.android.mobile.oktamobile.OktaApp;
import com.okta.android.mobile.oktamobile.R;
import com.okta.android.mobile.oktamobile.callbackinterface.LogoListener;
import com.okta.android.mobile.oktamobile.callbackinterface.OnKeyboardVisibilityListener;
import com.okta.android.mobile.oktamobile.dagger.OktaComponent;
import com.okta.android.mobile.oktamobile.manager.AppRestrictionsManager;
import com.okta.android.mobile.oktamobile.manager.SignedInManager;
import com.okta.android.mobile.oktamobile.security.PubKeyManager;
import com.okta.android.mobile.oktamobile.storage.CrossIntentStorage;
import com.okta.android.mobile.oktamobile.ui.widget.LogoView;
import com.okta.android.mobile.oktamobile.utilities.IMEVisibilityManager;
import com.okta.android.mobile.oktamobile.utilities.NotificationUtil;
import com.okta.android.mobile.oktamobile.utilities.ServiceUtil;
import com.okta.android.mobile.oktamobile.utilities.Urls;
import com.okta.lib.android.common.utilities.Log;
import com.okta.lib.android.networking.api.external.callback.OrganizationSettingsCallback;
import com.okta.lib.android.networking.api.external.client.OrganizationClient;
import com.okta.lib.android.networking.api.external.model.FetchOrgUrlResponseModel;
import com.okta.lib.android.networking.utility.VolleyErrorHelper;
import com.okta.lib.android.networking.utility.WebUtils;

import javax.inject.Inject;

import okhttp3.HttpUrl;

public class LoginActivity extends SignInActivity implements LogoListener, View.OnFocusChangeListener {

    private static final String TAG = "LoginActivity";
    /**
     * Domain URL of the last fetch started from onFocusChange, compared case-insensitively so the
     * same domain is not fetched twice. It is "" after onCreate, and null when a sign-in
     * interrupted the change, so the next comparison always differs.
     */
    private String previousDomainString;
    /**
     * Org settings from the last successful fetch. Only fetchOrgSettings sets it, and it is
     * cleared whenever the domain URL changes, so null means there is no usable org for the
     * current domain yet.
     */
    private FetchOrgUrlResponseModel currentOrganization;
    /**
     * True only while verifyFieldsAndSignIn clears the domain focus; it tells that single
     * onFocusChange call to skip both the dialog and the fetch.
     */
    private boolean verifyingSignIn;
    public LogoView orgLogoView;
    private TextView textLayout;
    private EditText domain;
    private EditText username;
    private EditText password;

    @Inject
    AppRestrictionsManager appRestrictionsManager;
    @Inject
    OrganizationClient organizationClient;
    @Inject
    NotificationUtil notificationUtil;
    @Inject
    CrossIntentStorage crossIntentStorage;
    @Inject
    IMEVisibilityManager imeVisibilityManager;
    @Inject
    PubKeyManager pubKeyManager;
    @Inject
    ServiceUtil serviceUtil;
    @Inject
    SignedInManager signedInManager;

    /**
     * When the keyboard appears, scrolls the login scroll view so the bottom of the input
     * container sits at the bottom of the visible window area; hiding the keyboard does nothing.
     */
    private final OnKeyboardVisibilityListener keyboardListener = isVisible -> {
        if (!isVisible) {
            return;
        }

        // Find the root scrollview and the input field container
        final ScrollView rootScrollView = findViewById(R.id.login_root_view);
        final LinearLayout rootInputFieldContainer = findViewById(R.id.input_container);

        if (rootScrollView == null || rootInputFieldContainer == null) {
            Log.e(TAG, "Unable to shift view to keep input fields in view", new IllegalStateException("Unable to find root scrollview or input container"));
        } else {
            // Find a reasonable scroll position that keeps our input in view.
            Rect visibleArea = new Rect();
            rootScrollView.getWindowVisibleDisplayFrame(visibleArea);
            int inputHeight = rootInputFieldContainer.getHeight();
            // When the inputs are taller than the visible area they cannot all fit, so the scroll
            // position is left as it is.
            if (inputHeight > visibleArea.height()) {
                return;
            }
            // Subtracting the spare room from the container's top lines its bottom up with the
            // visible bottom; for example, top 800, visible height 600 and input height 400 give
            // 800 - (600 - 400) = 600.
            int scrollPosition = rootInputFieldContainer.getTop() - (visibleArea.height() - inputHeight);

            // Posted to the view's queue so the scroll runs after this callback returns rather
            // than inside the visibility change.
            rootScrollView.post(() -> rootScrollView.scrollTo(0, scrollPosition));
        }
    };

    @Override
    protected void inject(OktaComponent component) {
        component.inject(this);
    }

    @Override
    public void logoDownloadFailed(VolleyError error) {
        // Only a failure caused by a malformed URL is shown on the domain field; other logo
        // failures leave the form untouched.
        if (VolleyErrorHelper.errorCausedByBadURL(error)) {
            domain.setError(getString(R.string.bad_domain_url));
        }
    }

    @Override
    public void logoDownloadedSuccessfully(Bitmap loadedLogo) {
        this.hideHelpText();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Log.i(TAG, "Back button pressed on LoginActivity.");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "Starting OktaMobile for Android.");
        // A signed-in user goes to PIN verification and initUI is skipped, so the views are never
        // inflated on this path.
        if (signedInManager.isSignedIn()) {
            switchToActivity(VerifyPinActivity.class);
        } else {
            this.initUI();
            previousDomainString = "";
            currentOrganization = null;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        /*
         * The domain is processed only when the user clears focus on the domain field, I.E. by
         * moving to the next field.
         */
        String cleanDomain = WebUtils.cleanseDomain(domain.getText().toString());
        // This runs on both focus gain and focus loss, so after either one the field shows the
        // cleansed text.
        domain.setText(cleanDomain);
        String domainURL = WebUtils.buildBaseURLForDomain(cleanDomain, getBaseContext());
        // Gaining focus, or an empty domain, returns the screen to its hint state with the default
        // logo; everything below runs only when focus leaves a non-empty domain.
        if (hasFocus || TextUtils.isEmpty(domainURL)) {
            Log.d(TAG, "Domain field in focus or empty domain string");
            this.showHelpText();
            return;
        }

        // Validates the domain by building an OkHttp URL from the parsed scheme and host. A scheme
        // other than http or https, or a missing host, throws, and the user gets the domain error
        // notification.
        try {
            // Try and parse the URI
            Uri uri = Uri.parse(domainURL);
            // Try and create an HttpUrl object. An Illegal argument exception will be thrown if the url is not absolute
            new HttpUrl.Builder().scheme(uri.getScheme()).host(uri.getHost()).build();
        } catch (IllegalArgumentException | NullPointerException e) {
            Log.d(TAG, "Invalid domain entered", e);
            notificationUtil.showErrorNotification(getString(R.string.login_fields_domain_error_toast));
            return;
        }

        // Make sure secure protocol was used, unless we are in a synthtest build
        if (!serviceUtil.isSynthTestBuild() && !WebUtils.isProtocolAllowed(domainURL)) {
            Log.w(TAG, "protocol was not HTTPS, prompting user to use https");
            // An error set here blocks verifyFieldsAndSignIn, which proceeds only while the domain
            // field has no error.
            domain.setError(getString(R.string.insecure_protocol));
            return;
        }

        // if domain URL is not changed from previous entry, show cached org logo or launch OM disabled notification
        if (domainURL.equalsIgnoreCase(previousDomainString)) {
            Log.d(TAG, "Domain has not changed from previous entry");
            // An unchanged domain makes no request. The cached org reopens the dialog only outside
            // sign-in, because verifyFieldsAndSignIn shows the dialog itself.
            if (currentOrganization != null && !verifyingSignIn) {
              if (currentOrganization.getPipeline().equalsIgnoreCase("idx") || !currentOrganization.getOmEnabledFlag()) {
                showOmDisabledDialog(currentOrganization);
              }
            }
            this.hideHelpText();
            return;
        }
        // The URL is recorded before fetching, so leaving the field again with the same domain
        // does not start a second request.
        previousDomainString = domainURL;
        // The old org is dropped at once, so verifyFieldsAndSignIn cannot sign in against the
        // previous domain while the new fetch is pending.
        this.currentOrganization = null;
        // During sign-in the org is fetched by verifyFieldsAndSignIn instead. The domain is not
        // recorded, so a later focus change fetches it if sign-in stops before that fetch.
        if (verifyingSignIn) {
            previousDomainString = null;
            return;
        }

        // Fetch the Okta org URL
        fetchOrgSettings(domainURL, new OrganizationSettingsCallback() {
            @Override
            public void onOrganizationSettingsRetrievalFailed(Exception e) {
                Log.e(TAG, "Fetch orgUrl failed, will not fetch logo", e);
            }

            @Override
            public void onOrganizationSettingsRetrieved(FetchOrgUrlResponseModel orgResponse) {
                Log.i(TAG, "fetching logo");
                // The logo is fetched with this activity as its listener, so a bad-URL failure
                // marks the domain field and a success hides the hint text.
                orgLogoView.fetchLogo(orgResponse.getOrgUrl(), LoginActivity.this);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the register call in onResume, so the keyboard listener is attached only
        // while the screen is in the foreground.
        imeVisibilityManager.clear();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Show any error message left for the login screen.
        String serverErrorMessage = crossIntentStorage.popString(getClass(), "login_dialog_message");
        if (!TextUtils.isEmpty(serverErrorMessage)) {
            Log.i(TAG, "Detected a notification message for the login screen");
            notificationUtil.showErrorNotification(serverErrorMessage);
        }

        imeVisibilityManager.register(findViewById(R.id.login_root_view), keyboardListener);

        appRestrictionsManager.updateRestrictionsBundle();
        // The prefill from managed app restrictions runs on every resume and overwrites typed text
        // whenever the restriction holds a non-empty value.
        updateEditText(domain, "siteName", appRestrictionsManager);
        updateEditText(username, "username", appRestrictionsManager);
    }

    /**
     * Checks run in this order: domain focus flush, empty fields, connectivity, domain error, then
     * the cached org. For example, with a valid domain and currentOrganization null, it fetches
     * the org and signs in from the callback only for a v1 org with the mobile flag on; other orgs
     * already get the dialog from fetchOrgSettings.
     */
    public void verifyFieldsAndSignIn() {
        // Force a focus change on the domain edit text. This ensures we grab needed values first.
        if (domain.hasFocus()) {
            // Clearing focus fires onFocusChange, so the domain is cleansed and validated before
            // the checks below read its error and the cached org. The fetch is left to this method.
            verifyingSignIn = true;
            domain.clearFocus();
            verifyingSignIn = false;
        }

        // Ensures that the next empty field gets the focus.
        if (setFocusOnEmptyField()) {
            // The first empty field, checked in domain, username, password order, has already
            // taken focus.
            notificationUtil.toast(getString(R.string.login_fields_empty_toast), 0);
            return;
        }

        if (!serviceUtil.isInternetConnected(this)) {
            notificationUtil.toast(getString(R.string.no_internet), 0);
            return;
        }

        // Only sign in when the domain field has no error and is not empty
        if (TextUtils.isEmpty(domain.getError()) && !TextUtils.isEmpty(domain.getText().toString())) {
            // An org whose org URL is empty falls through to the final else and is reported as a
            // failed login.
            if (currentOrganization != null && !TextUtils.isEmpty(currentOrganization.getOrgUrl())) {
                if (currentOrganization.getPipeline().equalsIgnoreCase("idx") || !currentOrganization.getOmEnabledFlag()) {
                    showOmDisabledDialog(currentOrganization);
                    return;
                }
                // Sign In if we have the currentOrganization set
                signIn(Urls.getUrls(currentOrganization.getOrgUrl(), currentOrganization.getVanityUrl()), username.getText().toString(),
                        password.getText().toString());
            } else if (currentOrganization == null && !TextUtils.isEmpty(domain.getText().toString())) {
                // If the currentOrganization was NOT set, make a call to try and retrieve it again
                final String domainURL = WebUtils.buildBaseURLForDomain(WebUtils.cleanseDomain(domain.getText().toString()), getBaseContext());
                fetchOrgSettings(domainURL, new OrganizationSettingsCallback() {
                    @Override
                    public void onOrganizationSettingsRetrievalFailed(Exception e) {
                        Log.e(TAG, "Failed retrieval organization settings", e);
                        // Toasts and sign-in go through runOnUiThread because this code does not
                        // fix which thread delivers the callback.
                        runOnUiThread(() -> notificationUtil.toast(getString(R.string.login_failed_toast), 0));
                    }

                    @Override
                    public void onOrganizationSettingsRetrieved(FetchOrgUrlResponseModel orgResponse) {
                        if (orgResponse.getPipeline().equalsIgnoreCase("v1") && orgResponse.getOmEnabledFlag()) {
                            // currentOrganization here is the same object as orgResponse, since
                            // fetchOrgSettings stores it before calling this callback.
                            runOnUiThread(() -> signIn(Urls.getUrls(currentOrganization.getOrgUrl(), currentOrganization.getVanityUrl()), username.getText().toString(),
                                    password.getText().toString()));
                        }
                    }
                });
            } else {
                Log.e(TAG, "No baseUrl found, will not sign in");
                notificationUtil.toast(getString(R.string.login_failed_toast), 0);
            }
        } else {
            // Either the domain is empty or onFocusChange left an error on it, so focus returns
            // there for the user to correct it.
            notificationUtil.showErrorNotification(getString(R.string.login_fields_domain_error_toast));
            domain.requestFocus();
        }
    }

    /**
     * Resets the form after the disabled-org dialog; showHelpText puts back the hint and the
     * default logo.
     */
    private void clearFields() {
        domain.setText("");
        username.setText("");
        password.setText("");
        showHelpText();
        domain.requestFocus();
    }

    /**
     * Non-Okta domains are registered as the exception domain for the length of the request. The
     * exception domain is cleared again in both callbacks, before the caller's callback runs, and
     * when the request cannot be started.
     */
    private void fetchOrgSettings(final String domainURL, final OrganizationSettingsCallback callback) {
        // The URL is parsed once, so the same Uri decides the exception domain at setup and on
        // every cleanup path.
        final Uri domainHolder = Uri.parse(domainURL);
        if (!serviceUtil.isOktaDomain(domainHolder)) {
            pubKeyManager.setExceptionDomain(domainURL);
        }

        Log.i(TAG, "Fetching org settings");
        try {
            organizationClient.fetchOrganizationSettings(domainURL, "OktaMobile", new OrganizationSettingsCallback() {
                @Override
                public void onOrganizationSettingsRetrievalFailed(Exception e) {
                    if (!serviceUtil.isOktaDomain(domainHolder)) {
                        pubKeyManager.clearExceptionDomain();
                    }

                    if (callback != null) {
                        callback.onOrganizationSettingsRetrievalFailed(e);
                    }
                }

                @Override
                public void onOrganizationSettingsRetrieved(FetchOrgUrlResponseModel orgResponse) {
                    Log.i(TAG, "Fetch org settings succeeded");
                    if (!serviceUtil.isOktaDomain(domainHolder)) {
                        pubKeyManager.clearExceptionDomain();
                    }

                    // Stored before the dialog and the caller's callback run, so both see the new
                    // org.
                    currentOrganization = orgResponse;
                    boolean omEnabledFlag = orgResponse.getOmEnabledFlag();
                    // idx orgs always get the dialog, while v1 and unrecognized pipelines get it
                    // only when the mobile flag is false. The caller's callback still runs
                    // afterwards in every case.
                    if (orgResponse.getPipeline().equalsIgnoreCase("idx")) {
                        Log.i(TAG, "idx org found");
                        showOmDisabledDialog(orgResponse);
                    } else {
                        if (orgResponse.getPipeline().equalsIgnoreCase("v1")) {
                            Log.i(TAG, "v1 org found");
                        } else {
                            Log.e(TAG, "Unrecognized org pipeline");
                        }
                        if (!omEnabledFlag) {
                            showOmDisabledDialog(orgResponse);
                        }
                    }

                    if (callback != null) {
                        callback.onOrganizationSettingsRetrieved(orgResponse);
                    }
                }
            });
        } catch (IllegalArgumentException iae) {
            if (!serviceUtil.isOktaDomain(domainHolder)) {
                pubKeyManager.clearExceptionDomain();
            }
            Log.e(TAG, "fetchOrganizationSettings() caused an exception. Malformed URL: "
                    + domainURL, iae);
            notificationUtil.toast(getString(R.string.login_failed_toast), 0);
        } catch (Exception e) {
            if (!serviceUtil.isOktaDomain(domainHolder)) {
                pubKeyManager.clearExceptionDomain();
            }
            Log.e(TAG, "fetchOrganizationSettings() caused an unknown exception. URL: "
                    + domainURL, e);
            notificationUtil.toast(getString(R.string.login_failed_toast), 0);
        }
    }

    /**
     * Hides the hint and, when an org is cached, reloads its logo with null as the listener,
     * unlike onFocusChange, which passes this activity.
     */
    private void hideHelpText() {
        Log.d(TAG, "Hiding help text");
        textLayout.setVisibility(View.INVISIBLE);
        if (currentOrganization != null) {
            orgLogoView.fetchLogo(currentOrganization.getOrgUrl(), null);
        }
    }

    private void initUI() {
        this.setContentView(R.layout.activity_login);
        textLayout = findViewById(R.id.login_logo_hint_text);
        orgLogoView = findViewById(R.id.logo_frame);
        domain = findViewById(R.id.login_domain);
        username = findViewById(R.id.login_username);
        password = findViewById(R.id.login_password);

        domain.setOnFocusChangeListener(this);
        // Hook the IME signin event
        password.setOnEditorActionListener((v, actionId, event) -> {
            // IME_NULL covers the Enter key on a hardware keyboard as well as the soft keyboard's
            // done action; returning false leaves the event unconsumed.
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL) {
                verifyFieldsAndSignIn();
            }
            return false;
        });

        // Initialize the logo view
        orgLogoView.initialize((OktaApp) getApplication());
        initVersionLabel();

        Button signIn = findViewById(R.id.signin_button);
        if (signIn == null) {
            Log.e(TAG, "Could not find sign in button", new IllegalStateException("Unable to find sign in button"));
        } else {
            // Handler for the signin button on the form
            signIn.setOnClickListener(view -> verifyFieldsAndSignIn());
        }
    }

    private void initVersionLabel() {
        TextView textVersion = findViewById(R.id.login_version);
        if (textVersion == null) {
            Log.e(TAG, "Could not find version label", new IllegalStateException("Unable to find version label"));
            return;
        }
        textVersion.setText(versionManager.getAppVersion());
    }

    /**
     * Returns true after moving focus to the first empty field, checked in domain, username,
     * password order; returns false when all three hold text.
     */
    private boolean setFocusOnEmptyField() {
        EditText emptyField = null;
        if (TextUtils.isEmpty(domain.getText())) {
            emptyField = domain;
        } else if (TextUtils.isEmpty(username.getText())) {
            emptyField = username;
        } else if (TextUtils.isEmpty(password.getText())) {
            emptyField = password;
        }

        if (emptyField != null) {
            emptyField.requestFocus();
            return true;
        }
        return false;
    }

    private void showHelpText() {
        Log.d(TAG, "Showing help text");
        textLayout.setVisibility(View.VISIBLE);
        orgLogoView.setDefaultLogo();
    }

    private void showOmDisabledDialog(final FetchOrgUrlResponseModel currentOrg) {
        final DialogInterface.OnClickListener dashboardListener = (dialog, id) -> {
            Log.i(TAG, "Launching dashboard in browser");
            // The vanity URL is preferred, and the org URL is used only when no vanity URL is set.
            String dashboardUrl = currentOrg.getVanityUrl();
            if (TextUtils.isEmpty(dashboardUrl)) {
                dashboardUrl = currentOrg.getOrgUrl();
            }

            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
            browserIntent.setData(Uri.parse(dashboardUrl));
            // The dialog outlives a rotation, so the buttons act on the activity that shows it now.
            LoginActivity shownOn = (LoginActivity) ((Dialog) dialog).getOwnerActivity();
            shownOn.startActivity(browserIntent);
            shownOn.clearFields();
            dialog.dismiss();
        };
        final DialogInterface.OnClickListener cancelListener = (dialog, id) -> {
            ((LoginActivity) ((Dialog) dialog).getOwnerActivity()).clearFields();
            dialog.dismiss();
        };
        // Listeners must be set before show, because onCreateDialog reads them when the dialog is
        // built. The fragment is retained, so a rotation rebuilds the dialog with the same ones.
        OMDisabledDialog dialog = new OMDisabledDialog();
        dialog.setListeners(dashboardListener, cancelListener);
        dialog.setRetainInstance(true);
        dialog.show(getSupportFragmentManager(), "OM Disabled Dialog");
    }

    /**
     * A null or empty restriction value leaves the field as it is.
     */
    private void updateEditText(EditText field, String property, AppRestrictionsManager appRestrictionsManager) {
        String value = appRestrictionsManager.getValueString(property);
        if (!TextUtils.isEmpty(value)) {
            Log.i(TAG, "Updating " + property);
            field.setText(value, TextView.BufferType.EDITABLE);
        }
    }

    /**
     * Retained dialog fragment with a dashboard button and a close button; its buttons use the
     * listeners that setListeners stored before onCreateDialog built the dialog.
     */
    public static class OMDisabledDialog extends DialogFragment {
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the Builder class for convenient dialog construction
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.OMDisabledDialogStyle);
            builder.setMessage(R.string.om_login_block_message)
                    .setPositiveButton(R.string.open_dashboard, positiveListener)
                    .setNegativeButton(R.string.browser_close, negativeListener);
            // Create the AlertDialog object and return it
            return builder.create();
        }

        /**
         * Must be called before show. The listeners live only in fields, not in the arguments
         * bundle, so they survive a rotation only because the fragment is retained.
         */
        public void setListeners(DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
            this.positiveListener = positiveListener;
            this.negativeListener = negativeListener;
        }
    }
}
