package com.okta.android.mobile.oktamobile.ui.fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.okta.android.mobile.oktamobile.R;

/**
 * Spinner with a message, shown while the app waits on work it started. Back cancels it; touching
 * outside does not.
 */
public class CustomProgressDialog extends Dialog {

    private final String message;

    public CustomProgressDialog(Context context, String message) {
        super(context);
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_custom_progress);
        setCanceledOnTouchOutside(false);
        ((TextView) findViewById(R.id.custom_progress_message)).setText(message);
    }
}
