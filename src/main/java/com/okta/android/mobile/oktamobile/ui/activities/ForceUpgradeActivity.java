package com.okta.android.mobile.oktamobile.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.okta.android.mobile.oktamobile.OktaApp;
import com.okta.android.mobile.oktamobile.R;
import com.okta.android.mobile.oktamobile.manager.AppStoreManager;
import com.okta.lib.android.common.utilities.Log;

import javax.inject.Inject;

/**
 * Prompts the user to upgrade through the Play store. When the upgrade is forced, the cancel
 * button is hidden.
 */
public class ForceUpgradeActivity extends Activity {

    /**
     * This is the activity level TAG used in logging.
     */
    protected static final String TAG = ForceUpgradeActivity.class.getSimpleName();

    /**
     * Manager class used to launch the app in the Play store.
     */
    @Inject
    AppStoreManager appStoreManager;

    /**
     * Key for extras in the intent containing the {@link #message} of the upgrade.
     */
    private static final String UPGRADE_MESSAGE_KEY = "upgradeMessage";

    /**
     * Key for extras in the intent containing the {@link #isForced}.
     */
    private static final String UPGRADE_TYPE_KEY = "upgradeTypeKey";

    /**
     * User readable version of the upgrade.
     */
    private String message;

    /**
     * Flag to determine if the upgrade type is forced.
     */
    private boolean isForced;

    /**
     * Creates an Intent to launch this activity.
     *
     * @param context The context of the caller
     * @param message Message concerning the force upgrade
     * @param isForced Is the update forced
     * @return The launch intent
     */
    public static Intent getLaunchIntent(Context context, String message, boolean isForced) {
        Bundle bundle = new Bundle();
        bundle.putString(UPGRADE_MESSAGE_KEY, message);
        bundle.putBoolean(UPGRADE_TYPE_KEY, isForced);

        Intent intent = new Intent(context, ForceUpgradeActivity.class);
        intent.putExtras(bundle);
        // A forced upgrade starts a new task and clears the existing one, so the app's earlier
        // screens are no longer behind this prompt.
        if (isForced) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }

        return intent;
    }

    /**
     * Initializes the ui for this activity.
     */
    private void initUI() {
        Log.d(TAG, "Initializing UI");
        setContentView(R.layout.activity_force_upgrade);

        TextView messageView = findViewById(R.id.force_upgrade_description);
        // A null or empty message keeps the description text defined in the layout.
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        }

        Context context = this;

        Button forceAcceptButton = findViewById(R.id.force_upgrade_accept);
        forceAcceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the store entry for this app's own package name.
                appStoreManager.startPlayStore(context, context.getPackageName());
            }
        });

        Button forceCancelButton = findViewById(R.id.force_upgrade_cancel);
        if (isForced) {
            // The cancel button is hidden and never gets a listener, so a forced prompt has no
            // cancel action.
            forceCancelButton.setVisibility(View.GONE);
        } else {
            forceCancelButton.setOnClickListener(v -> {
                Log.i(TAG, "Optional upgrade prompt canceled");
                finish();
            });
        }
    }

    /**
     * Pulls out the data from the intent into member data for use in the activity.
     *
     * @param intent The intent that was used to start this activity.
     */
    private void pullDataFromIntent(Intent intent) {
        Log.v(TAG, "Pulling data from intent");
        Bundle bundle = intent.getExtras();

        if (bundle == null) {
            Log.e(TAG, "Tried to start force upgrade activity with no settings");
            finish();
            return;
        }

        Log.d(TAG, "Successfully found launch bundle");
        message = bundle.getString(UPGRADE_MESSAGE_KEY);
        // getBoolean returns false for a missing key, so a bundle without the flag is treated as
        // an optional upgrade.
        isForced = bundle.getBoolean(UPGRADE_TYPE_KEY);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((OktaApp) getApplication()).getComponent().inject(this);

        Log.v(TAG, "onCreate");
        pullDataFromIntent(getIntent());
        initUI();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent consistent with the newest launch. The UI is then rebuilt from
        // the new extras.
        setIntent(intent);

        Log.v(TAG, "onNewIntent");
        pullDataFromIntent(intent);
        initUI();
    }
}
