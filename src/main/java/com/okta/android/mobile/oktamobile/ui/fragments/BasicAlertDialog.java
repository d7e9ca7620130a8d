/*
 * Shows an alert dialog with a title, a message and one OK button. On first creation the two
 * strings are taken from the injected CrossIntentStorage under this class's key; after that they
 * travel through the saved-instance bundle, so a recreated dialog keeps its text without reading
 * storage again.
 */
package com.okta.android.mobile.oktamobile.ui.fragments;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.okta.android.mobile.oktamobile.OktaApp;
import com.okta.android.mobile.oktamobile.R;
import com.okta.android.mobile.oktamobile.storage.CrossIntentStorage;

import javax.inject.Inject;

/**
 * Dialog that displays simple text information
 */
public class BasicAlertDialog extends DialogFragment {
    /**
     * This must be injected before onCreate runs, since onCreate reads it when there is no saved
     * state. It is package-private
     * so the inject adapter can assign it directly.
     */
    @Inject
    CrossIntentStorage crossIntentStorage;

    private String dialogMessage;
    private String dialogTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning here keeps the bundle values, which may be null, from being replaced by
        // storage lookups.
        if (savedInstanceState != null) {
            dialogMessage = savedInstanceState.getString("login_dialog_message");
            dialogTitle = savedInstanceState.getString("login_dialog_title");
            return;
        }
        // A missing key leaves the field null, and the dialog then shows no message or no title.
        if(crossIntentStorage.keyExists(getClass(), "login_dialog_message")){
            dialogMessage = crossIntentStorage.popString(getClass(), "login_dialog_message");
        }
        if(crossIntentStorage.keyExists(getClass(), "login_dialog_title")){
            dialogTitle = crossIntentStorage.popString(getClass(), "login_dialog_title");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These key names must match the ones read back in onCreate.
        outState.putString("login_dialog_message", dialogMessage);
        outState.putString("login_dialog_title", dialogTitle);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String buttonText = OktaApp.getOktaApp().getStringResource(R.string.ok);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AppDialogTheme);
        builder.setMessage(dialogMessage)
                // Set action button
                .setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        //Do nothing
                    }
                })
                .setTitle(dialogTitle);

        return builder.create();
    }
}
