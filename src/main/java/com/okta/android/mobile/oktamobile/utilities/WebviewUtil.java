/*
 * Shows an alert dialog for a WebView SSL error, with a localized message built from the failing
 * URL's host and the primary error code. displaySSLErrorDialog first gets an empty themed dialog
 * from getAlertDialog and a message from getErrorMessageFromSslError, then fills in the title,
 * text and one button. The SslErrorHandler is only acted on inside the dialog callbacks, so the
 * WebView load waits until the user dismisses the dialog.
 */
package com.okta.android.mobile.oktamobile.utilities;

import android.app.AlertDialog;
import android.content.Context;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;

import com.okta.android.mobile.oktamobile.R;
import com.okta.lib.android.common.utilities.Log;

import java.net.MalformedURLException;
import java.net.URL;

import javax.inject.Inject;

public class WebviewUtil {

    private static final String TAG = WebviewUtil.class.getSimpleName();

    @Inject
    public WebviewUtil() {
    }

    /**
     * Builds the message in three parts: the ssl_error template with the host filled in, then the
     * ssl_error_code label, then one reason string picked by the primary error.
     */
    private String getErrorMessageFromSslError(Context context, SslError error) {
        URL url;
        String reason;
        try {
            // A URL that cannot be parsed is logged and not rethrown, and the ssl_error_badUrl
            // text then fills the host slot instead, so a message is produced for any input URL.
            url = new URL(error.getUrl());
        } catch (MalformedURLException e) {
            Log.e(TAG, "MalformedURLException while parsing URL in webview ", e);
            url = null;
        }
        reason = String.format(context.getString(R.string.ssl_error),
                               url != null ? url.getHost() :
                               context.getString(R.string.ssl_error_badUrl));

        reason += context.getString(R.string.ssl_error_code);

        // getPrimaryError returns a single code, so exactly one reason string is appended; codes
        // without their own case fall to default.
        switch (error.getPrimaryError()) {
        case SslError.SSL_EXPIRED:
            reason += context.getString(R.string.ssl_expired);
            break;
        case SslError.SSL_IDMISMATCH:
            reason += context.getString(R.string.ssl_idmismatch);
            break;
        case SslError.SSL_NOTYETVALID:
            reason += context.getString(R.string.ssl_notyetvalid);
            break;
        case SslError.SSL_DATE_INVALID:
            reason += context.getString(R.string.ssl_notyetvalid);
            break;
        case SslError.SSL_UNTRUSTED:
            reason += context.getString(R.string.ssl_untrusted);
            break;
        default:
            reason += context.getString(R.string.ssl_notyetvalid);
            break;
        }

        return reason;
    }

    public void displaySSLErrorDialog(final Context context, final SslErrorHandler handler,
            SslError error) {
        final AlertDialog alertDialog = getAlertDialog(context);
        String errorMessage = getErrorMessageFromSslError(context, error);
        alertDialog.setTitle(context.getString(R.string.ssl_error_title));
        alertDialog.setMessage(errorMessage);
        // Both the OK button and a back-press or outside-tap cancel call handler.cancel(), so
        // every way of closing the dialog cancels the load and none lets it proceed.
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string
                .button_OK), (dialog, which) -> handler.cancel());
        alertDialog.setOnCancelListener(dialog -> handler.cancel());
        alertDialog.show();
    }
    /**
     * Returns a new, empty dialog using the app's LightDialogTheme; the caller supplies the title,
     * message and buttons.
     */
    public AlertDialog getAlertDialog(Context context) {
        return new AlertDialog.Builder(context, R.style.LightDialogTheme).create();
    }
}
