package com.okta.android.mobile.oktamobile.utilities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.okta.android.mobile.oktamobile.R;

import javax.inject.Inject;

/**
 * Sign-in helpers shared by the screens that take a password.
 */
public class UserAuthUtil {

    @Inject
    public UserAuthUtil() {
    }

    /**
     * Tells the user the password has expired; when the org URL is known, the positive button
     * opens it in the browser, where the password can be changed.
     */
    public void displayPasswordExpiryDialog(final Activity activity, final String orgUrl) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setMessage(R.string.login_password_expiry_message)
                .setNegativeButton(R.string.cancel, null);
        if (!TextUtils.isEmpty(orgUrl)) {
            builder.setPositiveButton(R.string.ok, (dialog, which) -> activity.startActivity(
                    new Intent(Intent.ACTION_VIEW, Uri.parse(orgUrl))));
        }
        builder.show();
    }
}
