/*
 * Shows a multi-factor web page and sends the user to the next screen when it completes. onCreate
 * reads the URL, an enrollment flag and optional extra headers from the launching intent,
 * registers this activity as a TokenManager listener, then calls loadPage. loadPage sets the
 * session and device cookies for the org base URL and loads the page. mfaDone passes an OAuth code
 * to TokenManager, and the token callbacks below choose the PIN screen. mfaDoneNoAuthCode and
 * mfaSignOut leave directly. onDestroy unregisters the listener and tears down the web view, after
 * which mfaWebView is null.
 */
package com.okta.android.mobile.oktamobile.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.okta.android.mobile.oktamobile.R;
import com.okta.android.mobile.oktamobile.callbackinterface.PinSettingsCallback;
import com.okta.android.mobile.oktamobile.callbackinterface.TokenCallback;
import com.okta.android.mobile.oktamobile.dagger.OktaComponent;
import com.okta.android.mobile.oktamobile.framework.OktaActivity;
import com.okta.android.mobile.oktamobile.manager.KeyboardManager;
import com.okta.android.mobile.oktamobile.manager.PinSettingsManager;
import com.okta.android.mobile.oktamobile.manager.SignedInManager;
import com.okta.android.mobile.oktamobile.manager.TokenManager;
import com.okta.android.mobile.oktamobile.storage.DeviceIdentifierStorage;
import com.okta.android.mobile.oktamobile.ui.activities.MainTabHostActivity;
import com.okta.android.mobile.oktamobile.ui.enrollment.EnrollmentActivity;
import com.okta.android.mobile.oktamobile.ui.widget.MFAWebView;
import com.okta.android.mobile.oktamobile.utilities.DeviceInfoCollector;
import com.okta.lib.android.common.utilities.Log;
import com.okta.lib.android.networking.framework.contract.BaseUrlStorage;
import com.okta.lib.android.networking.framework.storage.SessionStorage;
import com.okta.lib.android.networking.framework.token.Token;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

public class MFAActivity extends OktaActivity implements TokenCallback {
    private static final String TAG = MFAActivity.class.getName();

    @Inject
    TokenManager tokenManager;
    @Inject
    SignedInManager signedInManager;
    @Inject
    PinSettingsManager pinSettingsManager;
    @Inject
    KeyboardManager keyboardManager;
    @Inject
    DeviceInfoCollector deviceInfoCollector;
    @Inject
    SessionStorage sessionStorage;
    @Inject
    BaseUrlStorage baseURLStorage;
    @Inject
    DeviceIdentifierStorage deviceIdentifierStorage;
    /**
     * Set in onCreate and cleared in onDestroy, so code that can run after teardown must check it
     * for null.
     */
    MFAWebView mfaWebView = null;
    /**
     * Stays false until the first pageFinished call, so the factor-selecting script is injected
     * only once for each instance of this activity.
     */
    private boolean firstLoad = false;
    private boolean startedByEnrollment = false;
    /**
     * Filled from the intent's header extra in onCreate and sent as extra request headers on every
     * loadUrl call in loadPage; it stays empty when no extra was supplied.
     */
    private HashMap additionalHeaders = new HashMap();

    /**
     * The properties are copied into a new HashMap so they can travel as a Serializable extra. A
     * null map adds no extra at all, and a null mfaURL makes loadPage fall back to the apps home
     * page.
     */
    public static Intent createIntent(Context context, String mfaURL, Map mfaPageProperties) {
        Intent intent = new Intent(context, MFAActivity.class);
        intent.putExtra("MFA_URL", mfaURL);
        if (mfaPageProperties != null) {
            intent.putExtra("MFA_ADDITIONAL_HEADERS", new HashMap(mfaPageProperties));
        }
        return intent;
    }

    /**
     * Shared exit after a token is created. The keyboard is closed through the web view's window
     * token, which is skipped once onDestroy has cleared mfaWebView.
     */
    private void finishTokenCreatedSuccessfully(Intent intent) {
        startActivity(intent);
        // Skipped when onDestroy has already cleared the web view, because the window token comes
        // from that view.
        if (mfaWebView != null) {
            keyboardManager.closeSoftKeyboard(mfaWebView.getWindowToken());
        }
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        finish();
    }

    @Override
    protected void inject(OktaComponent component) {
        component.inject(this);
    }

    @Override
    public boolean isUnauthorizedLockoutApplicable() {
        return false;
    }

    public void loadPage(String url) {
        String orgUrl = baseURLStorage.getBaseURL();
        // With no org base URL, neither the cookie target nor the fallback page can be built, so
        // the user is signed out with the re-auth message.
        if (StringUtils.isBlank(orgUrl)) {
            Log.w(TAG, "Failed to fetch baseUrl from URLStorage, switching to login for storage reload");
            signedInManager.signOut(getString(R.string.default_reauth_message), this);
        } else {
            if (url == null) {
                // The fallback is the base URL with the apps_home resource text appended directly;
                // no separator is inserted between them.
                url = orgUrl.concat(getResources().getString(R.string.apps_home));
            }
            Token token = sessionStorage.getToken();

            // Without a session token there is nothing to authenticate the page with. A signed-in
            // user goes to VerifyPinActivity, anyone else goes to LoginActivity, and this activity
            // finishes.
            if (token != null) {
                token.toString();
                CookieManager cookieManager = CookieManager.getInstance();
                // Both cookies are scoped to the org base URL and are set before loadUrl, so the
                // first request already carries the session and device identity.
                cookieManager.setCookie(orgUrl, token.getValueString());
                cookieManager.setCookie(orgUrl, deviceIdentifierStorage.getDeviceIdentifierAsCookieValue());
                mfaWebView.loadUrl(url, additionalHeaders);
            } else {
                Log.w(TAG, "Null session token", new NullPointerException());
                final Intent startIntent;
                if (signedInManager.isSignedIn()) {
                    startIntent = new Intent(this, VerifyPinActivity.class);
                } else {
                    startIntent = new Intent(this, LoginActivity.class);
                }
                startActivity(startIntent);
                finish();
            }

        }

    }

    public void mfaDone(String oAuthCode) {
        // No result is returned here. The outcome arrives through the TokenCallback methods below,
        // because onCreate registered this activity as a listener.
        tokenManager.createTokenFromOAuthCode(oAuthCode);
    }

    public void mfaDoneNoAuthCode() {
        Intent openTabs;
        // startedByEnrollment comes from the triggered_by_enrollment extra. When it is set, the
        // flow goes back to EnrollmentActivity instead of the main tabs.
        if (startedByEnrollment) {
            openTabs = new Intent(this, EnrollmentActivity.class);
        } else {
            openTabs = MainTabHostActivity.createIntent(this);
        }
        // Forwards the flag from the launching intent unchanged, defaulting to false.
        openTabs.putExtra("arrived_from_verify_pin_activity",
                getIntent().getBooleanExtra("arrived_from_verify_pin_activity",
                        false));
        startActivity(openTabs);
        overridePendingTransition(R.anim.stay, R.anim.slide_out_bottom);
        finish();
    }

    public void mfaSignOut() {
        // Only navigates to login; signedInManager is not called on this path.
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mfa);
        mfaWebView = (MFAWebView) findViewById(R.id.mfa_web_view);

        // In a unit-test environment the web view is left uninitialized.
        if (!deviceInfoCollector.isUnitTestEnv()) {
            mfaWebView.initializeWebView(this);
        }

        String mfaUrl = null;

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mfaUrl = bundle.getString("MFA_URL");
            startedByEnrollment = bundle.getBoolean("triggered_by_enrollment", false);
            // The extra is read as a serialized map; if it is absent or null, additionalHeaders
            // stays empty.
            if (bundle.containsKey("MFA_ADDITIONAL_HEADERS")) {
                HashMap<String, String> headerMap =
                        (HashMap<String, String>) bundle.getSerializable("MFA_ADDITIONAL_HEADERS");
                if (headerMap != null) {
                    additionalHeaders.putAll(headerMap);
                }
            }
        }

        // The listener must be registered before loadPage, because loadPage may finish this
        // activity. onDestroy always unregisters it.
        tokenManager.registerListener(this);
        loadPage(mfaUrl);
    }

    @Override
    protected void onDestroy() {
        // Flushes the cookies set in loadPage to persistent storage before the activity goes away.
        CookieManager.getInstance().flush();
        tokenManager.unregisterListener(this);

        // The view is detached from its parent before it is destroyed. Nulling the field lets
        // later callbacks detect the teardown.
        if (mfaWebView != null && mfaWebView.getParent() != null) {
            ((ViewGroup) mfaWebView.getParent()).removeView(mfaWebView);
            mfaWebView.destroy();
            mfaWebView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onMFARequiredForToken(String mfaRedirectUrl) {
        // Any call to this method throws, so it ends in a crash rather than a redirect.
        throw new RuntimeException("This callback should be never called");
    }

    @Override
    public void onTokenCreatedSuccessfully() {
        final Class<? extends OktaActivity> intentClass;
        // A signed-in user goes straight to VerifyPinActivity. Otherwise the PIN settings are
        // fetched first, so NewPinActivity can apply the org's rules. The task flags clear the
        // back stack, so back cannot return here.
        if (signedInManager.isSignedIn()) {
            intentClass = VerifyPinActivity.class;
        } else {
            intentClass = NewPinActivity.class;
        }
        final Intent intent = new Intent(this, intentClass);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        if (intentClass == VerifyPinActivity.class) {
            finishTokenCreatedSuccessfully(intent);
        } else {
            pinSettingsManager.fetchPinSettings(new PinSettingsCallback() {
                @Override
                public void onPinSettingsFailed() {
                    // On failure, NewPinActivity gets no settings extras and falls back to its
                    // defaults: a length of 4 and simple PINs allowed.
                    finishTokenCreatedSuccessfully(intent);
                }

                @Override
                public void onPinSettingsReceived(int pinLength, int pinTimeOut, boolean allowSimplePin) {
                    intent.putExtra("PIN_LENGTH", pinLength);
                    intent.putExtra("pinTimeOut", pinTimeOut);
                    intent.putExtra("ALLOW_SIMPLE_PIN", allowSimplePin);
                    finishTokenCreatedSuccessfully(intent);
                }
            });
        }
    }

    @Override
    public void onTokenCreationFailed(VolleyError error) {
        // Token creation failed, so a short toast is shown and the user is signed out through
        // signedInManager.
        Toast.makeText(this, R.string.login_failed_toast, Toast.LENGTH_SHORT).show();
        signedInManager.signOut(this);
    }

    @Override
    public void onTokenCreationTimeout() {
        // Same exit as a failure, but the toast reports that there is no internet connection.
        Toast.makeText(this, R.string.no_internet, Toast.LENGTH_SHORT).show();
        signedInManager.signOut(this);
    }

    public void pageFinished() {
        // Flipped before the script is injected, so page loads triggered by the script do not
        // inject it again.
        if (!firstLoad) {
            firstLoad = true;
            //Preselect the Okta soft token factor so the user doesn't have to
            mfaWebView.loadUrl("javascript:$(\"#factor_selector\").val(\"OKTA_SOFT_TOKEN\").trigger(\"change\");");
        }
    }

}
