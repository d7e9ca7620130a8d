package com.okta.android.mobile.oktamobile.gcm;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.okta.lib.android.common.utilities.Log;

import javax.inject.Inject;

/**
 * Checks that Google Play services, which push messaging needs, is there and up to date.
 */
public class PlayServices {
    private static final String TAG = PlayServices.class.getSimpleName();
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    @Inject
    public PlayServices() {
    }

    public boolean isConnected(Context context) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)
                == ConnectionResult.SUCCESS;
    }

    /**
     * Shows Play services' own dialog to install, update or enable it, when the user can do that.
     */
    public void promptForServicesUpdate(Activity activity,
                                        DialogInterface.OnCancelListener onCancelListener) {
        GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
        int status = availability.isGooglePlayServicesAvailable(activity);
        if (!availability.isUserResolvableError(status)) {
            Log.w(TAG, "Play services not available and cannot be fixed by the user: " + status);
            return;
        }
        Dialog dialog = availability.getErrorDialog(activity, status,
                PLAY_SERVICES_RESOLUTION_REQUEST, onCancelListener);
        if (dialog != null) {
            dialog.show();
        }
    }
}
