/*
 * Displays the app_tampered_warning layout and logs that it was launched; it wires no listeners,
 * injects nothing and sets no result.
 */
package com.okta.android.mobile.oktamobile.ui.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.okta.android.mobile.oktamobile.R;
import com.okta.lib.android.common.utilities.Log;

public class TamperActivity extends AppCompatActivity {
    private static final String TAG = "TamperActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "Tamper activity launched");
        setContentView(R.layout.app_tampered_warning);
    }
}
