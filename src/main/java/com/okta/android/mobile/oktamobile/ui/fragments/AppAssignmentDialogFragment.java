package com.okta.android.mobile.oktamobile.ui.fragments;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.okta.android.mobile.oktamobile.OktaApp;
import com.okta.android.mobile.oktamobile.R;
import com.okta.android.mobile.oktamobile.callbackinterface.AsyncCallback;
import com.okta.android.mobile.oktamobile.client.appassignment.AppAssignment;
import com.okta.android.mobile.oktamobile.framework.OktaActivity;
import com.okta.android.mobile.oktamobile.manager.AppAssignmentManager;

import javax.inject.Inject;

/**
 * The app assignment dialog fragment.
 */
public class AppAssignmentDialogFragment extends DialogFragment {

    // The members below are considered globals since their views will need to be accessed by
    // different event listeners.

    /**
     * Appassignment object ID.
     **/
    private String appAssignmentId;
    /**
     * Username used to sign in to the app assignment.
     **/
    private String userName;
    /**
     * Whether the username can be edited.
     **/
    private boolean usernameEditable;
    /**
     * Whether the password can be edited.
     **/
    private boolean passwordEditable;
    /**
     * username text label view.
     **/
    private TextView usernameLabel;
    /**
     * password text label view.
     **/
    private TextView passwordLabel;
    /**
     * username input view.
     **/
    private TextView userNameInput;
    /**
     * Editable username input view.
     **/
    private EditText usernameInputEditable;
    /**
     * password input view.
     **/
    private EditText passwordInput;

    /**
     * The app assignment manager.
     */
    @Inject
    AppAssignmentManager appAssignmentManager;

    /**
     * Create a new Dialog Fragment instance.
     *
     * @param appAssignment the app assignment to show in the dialog
     * @return A new fragment for displaying app assignments.
     */
    public static final AppAssignmentDialogFragment newInstance(
            final AppAssignment appAssignment) {
        // Values travel in the arguments Bundle so they survive fragment recreation. The four keys
        // must match the strings read back in onCreate.
        final AppAssignmentDialogFragment f = new AppAssignmentDialogFragment();
        Bundle bundle = new Bundle(4);
        bundle.putString("APP_ASSIGNMENT_ID", appAssignment.getId());
        bundle.putString("APP_ASSIGNMENT_USERNAME",
                appAssignment.getProfile().getUsername());
        // The metadata flags decide which fields onCreateDialog shows and whether Save or Done is
        // offered.
        bundle.putBoolean("APP_ASSIGNMENT_USERNAME_EDITABLE",
                appAssignment.getMetadata()
                        .getUsername()
                        .isEditable());
        bundle.putBoolean("APP_ASSIGNMENT_PASSWORD_EDITABLE",
                appAssignment.getMetadata()
                        .getPassword()
                        .isEditable());
        f.setArguments(bundle);
        return f;
    }

    /**
     * Hides or shows either the plain Textview field or the Edittext field based on
     * input value.
     *
     * @param editable show editable field if true, else Textview label
     */
    private void showCorrectUserNameField(boolean editable) {
        // Exactly one of the two username views is visible after this call.
        if (editable) {
            userNameInput.setVisibility(View.GONE);
            usernameInputEditable.setVisibility(View.VISIBLE);
        } else {
            userNameInput.setVisibility(View.VISIBLE);
            usernameInputEditable.setVisibility(View.GONE);
        }
    }

    /**
     * Handles the username/password fields being editable and when then should be updated
     * (The "Save button is pressed").
     *
     * @param appAssignmentId app assignment id
     * @param username        new username
     * @param password        new password
     */
    public void handleCredentialUpdate(final String appAssignmentId,
                                       final String username,
                                       final String password) {
        String savingText = getContext().getResources().getString(R.string.appsetting_saving);
        // The cast requires the hosting activity to be an OktaActivity.
        final OktaActivity activity = (OktaActivity) getActivity();
        // Show an alert window to the user.
        activity.showCustomProgressDialogue(savingText);
        // The progress dialog is dismissed on both success and error. No other result reaches the
        // user from here.
        appAssignmentManager.updateAppAssignment(appAssignmentId,
                username,
                password,
                new AsyncCallback<Void>() {
                    @Override
                    public void onSuccess(final Void result) {
                        activity.dismissCustomProgressDialogue();
                    }

                    @Override
                    public void onError(final Void aVoid) {
                        activity.dismissCustomProgressDialogue();
                    }
                }
        );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Tell dagger to inject the activity to the fields that request it
        ((OktaApp) getActivity().getApplicationContext()).getComponent().inject(this);

        // Get args from extras
        appAssignmentId = getArguments().getString("APP_ASSIGNMENT_ID");
        userName = getArguments().getString("APP_ASSIGNMENT_USERNAME");
        // getBoolean returns false for a missing key, so an absent flag means read-only.
        usernameEditable = getArguments().getBoolean("APP_ASSIGNMENT_USERNAME_EDITABLE");
        passwordEditable = getArguments().getBoolean("APP_ASSIGNMENT_PASSWORD_EDITABLE");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.LightDialogTheme);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // A null parent is passed because the AlertDialog supplies the parent for the custom view.
        View view = inflater.inflate(R.layout.dialog_appassignment, null);
        builder.setView(view)
                .setTitle(R.string.settings);

        TextView noFieldsMessage = (TextView) view.findViewById(R.id.appassignment_no_fields);
        usernameLabel = (TextView) view.findViewById(R.id.appassignment_username_label);
        passwordLabel = (TextView) view.findViewById(R.id.appassignment_password_label);
        userNameInput = (TextView) view.findViewById(R.id.appassignment_username_input);
        usernameInputEditable = (EditText) view.findViewById(R.id.appassignment_username_input_editable);
        passwordInput = (EditText) view.findViewById(R.id.appassignment_password_input);

        showCorrectUserNameField(usernameEditable);

        if (!usernameEditable) {
            // A read-only username is shown as a hint. A null or empty one hides both the field
            // and its label.
            userNameInput.setHint(userName);
            if (userName == null || userName.isEmpty()) {
                userNameInput.setVisibility(View.GONE);
                usernameLabel.setVisibility(View.GONE);
            }
        } else {
            // Set the username into the text field if editable
            usernameInputEditable.setText(userName);
        }

        // A read-only password is hidden entirely.
        if (!passwordEditable) {
            passwordLabel.setVisibility(View.GONE);
            passwordInput.setVisibility(View.GONE);
        }

        // With no editable fields only a "done" button is shown, otherwise "save" and "cancel".
        if (!usernameEditable && !passwordEditable) {
            noFieldsMessage.setVisibility(View.VISIBLE);
            // The one button - done - closes the dialog
            builder.setNegativeButton(R.string.done, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    AppAssignmentDialogFragment.this.getDialog().cancel();
                }
            });
        } else {
            builder.setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // When the username is not editable, this field was never filled, so
                            // an empty string is sent. The password is likewise empty unless
                            // typed.
                            String username = usernameInputEditable.getText().toString();
                            final String password = passwordInput.getText().toString();

                            // Update the server with the new appassignment credentials.
                            handleCredentialUpdate(appAssignmentId, username, password);
                        }
                    }
            )
                    // This cancel button should close the window immediately, without doing anything else.
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            AppAssignmentDialogFragment.this.getDialog().cancel();
                        }
                    });
        }

        // Create the AlertDialog object and return it
        return builder.create();
    }
}
