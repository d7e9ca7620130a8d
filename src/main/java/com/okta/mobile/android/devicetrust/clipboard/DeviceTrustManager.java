/*
 * Watches the clipboard for device trust handoff text and turns each new matching clip into a
 * background DeviceTrustTask. registerDeviceTrustClipboardListener must run first: it validates
 * and stores the DeviceTrustData that each later clip is merged into, then hooks the listener. On
 * a change, the first plain-text item is read, skipped if it matches the previous clip's hash, and
 * parsed as JSON or else as the legacy key=value form. If the management hint rules pass, a copy
 * of the data goes to a shared thread pool and the clipboard is emptied. syncSession submits to
 * the same pool.
 */
package com.okta.mobile.android.devicetrust.clipboard;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.okta.lib.android.common.utilities.Log;
import com.okta.lib.android.networking.api.external.model.ManagementHintType;
import com.okta.lib.android.networking.framework.exception.ValidationException;
import com.okta.mobile.android.devicetrust.clipboard.data.DeviceTrustData;
import com.okta.mobile.android.devicetrust.clipboard.data.EncryptedClipboardData;
import com.okta.mobile.android.devicetrust.clipboard.data.Vendor;
import com.okta.mobile.android.devicetrust.exception.ClipboardFormattingException;
import com.okta.mobile.android.devicetrust.exception.DeviceTrustException;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.inject.Inject;
import javax.inject.Provider;

public class DeviceTrustManager {
    private static final String TAG = DeviceTrustManager.class.getSimpleName();

    private final Provider<DeviceTrustTask> deviceTrustTaskProvider;
    private final Provider<SessionSyncTask> sessionSyncTaskProvider;
    private final ClipboardManager clipboardManager;

    private DeviceTrustData deviceTrustData;
    private Future lastFuture;
    private ExecutorService threadPool;

    private Future preconditionFuture;
    private UserConsentListener userConsentListener;

    private int lastHashCodeOfClip;
    private ClipboardManager.OnPrimaryClipChangedListener listener =
            new ClipboardManager.OnPrimaryClipChangedListener() {
                @Override
                public void onPrimaryClipChanged() {
                    try {
                        // A ValidationException here only means no DeviceTrustData was registered,
                        // so it is logged rather than escaping the clipboard callback.
                        checkClipboardForDTData();
                    } catch (ValidationException e) {
                        Log.w(TAG, "Have not set device trust data  yet");
                    }
                }
            };

    // Constructors
    @Inject
    public DeviceTrustManager(Provider<DeviceTrustTask> deviceTrustTaskProvider,
                              Provider<SessionSyncTask> sessionSyncTaskProvider,
                              ClipboardManager clipboardManager) {
        this.deviceTrustTaskProvider = deviceTrustTaskProvider;
        this.sessionSyncTaskProvider = sessionSyncTaskProvider;
        this.clipboardManager = clipboardManager;

        // A cached pool creates threads on demand, so approval and sync jobs submitted close
        // together can run at the same time rather than in turn.
        threadPool = Executors.newCachedThreadPool();
    }

    // Class methods
    private void approveDTSession(DeviceTrustData deviceTrustData) {
        // A task is taken from the provider for each approval, so each job carries its own data,
        // precondition and consent listener.
        DeviceTrustTask deviceTrustTask = deviceTrustTaskProvider.get();
        deviceTrustTask.setDeviceTrustData(deviceTrustData);
        // A finished precondition is cleared both here and in the task, so this and later tasks
        // skip it. An unfinished one is handed over, and the task blocks on it before signing.
        if (preconditionFuture != null && preconditionFuture.isDone()) {
            Log.i(TAG, "Precondition has already completed");
            setPreconditionFuture(null);
        }
        deviceTrustTask.setPreconditionFuture(preconditionFuture);
        deviceTrustTask.setUserConsentListener(userConsentListener);

        Log.i(TAG, "Adding device trust job to queue");
        lastFuture = threadPool.submit(deviceTrustTask);
    }

    /**
     * Merges one clip into the registered deviceTrustData in place. Any parse failure returns
     * without approving and leaves the clipboard as it is.
     */
    private void checkClipForOktaData(String clip, ClipboardManager clipboardManager) {
        Gson gson = new Gson();

        try {
            // Non-JSON text such as "userCode=A;externalKey=B" makes Gson throw
            // JsonSyntaxException, which routes it to the legacy parser. JSON lacking data or
            // userCode stops here.
            EncryptedClipboardData encryptedClip = gson.fromJson(clip, EncryptedClipboardData.class);
            if (encryptedClip == null ||  // checking for non-existed encrypted clip
                    TextUtils.isEmpty(encryptedClip.getData()) ||
                    TextUtils.isEmpty(encryptedClip.getUserCode())) { // checking for existed clip without data
                Log.d(TAG, "Failed to find necessary data in clipboard");
                Log.i(TAG, "Failed to parse clipboard from old formatting");
                return;
            }
            deviceTrustData.setEncryptedClipboardData(encryptedClip);
        } catch (JsonSyntaxException e) {
            Log.i(TAG,
                    "Clipboard did not match our expected formatting, checking old formatting");
            try {
                parseOldClipboardFormat(clip);
            } catch (ClipboardFormattingException cfe) {
                Log.i(TAG, "Failed to parse clipboard from old formatting: " + cfe.getMessage());
                return;
            }
        }
        // Approval needs a management hint. With one, it is refused only when the hint type is not
        // MANAGED_APP_CONFIG and the vendor is OTHER, so MANAGED_APP_CONFIG with vendor OTHER
        // still passes.
        if (TextUtils.isEmpty(deviceTrustData.getManagementHint())) {
            Log.w(TAG, "No management hint provided",
                    new IllegalArgumentException("No management hint provided"));
        } else if (deviceTrustData.getManagementHintType() != ManagementHintType.MANAGED_APP_CONFIG &&
                deviceTrustData.getVendor() == Vendor.OTHER) {
            Log.w(TAG, "No managed app config provided and vendor was \"other\"",
                    new IllegalArgumentException("No managed app config provided and vendor was \"other\""));
        } else {
            // The task gets a copy of this object. Setters run by a later clip do not change the
            // data that an already queued task reads.
            approveDTSession(copyOf(deviceTrustData));

            // clear clipboard
            ClipData clipData = ClipData.newPlainText(null, "");
            // Empties the clip so it is not handled again. If that change fires the listener, the
            // empty-text check in checkClipboardForDTData stops it.
            clipboardManager.setPrimaryClip(clipData);
        }
    }

    /**
     * Deep copy made by a JSON round trip. Fields Gson skips, such as transient or static ones,
     * come back with default values.
     */
    private DeviceTrustData copyOf(DeviceTrustData data) {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(data), DeviceTrustData.class);
    }

    /**
     * Returns quietly when there is no clipboard service, no clip, no items, no plain-text MIME
     * type or empty text. It throws only when no DeviceTrustData is registered.
     */
    private void checkClipboardForDTData() throws ValidationException {
        if (clipboardManager == null) {
            Log.e(TAG, "Could not find clipboard manager");
            return;
        }

        if (deviceTrustData == null) {
            throw new ValidationException("Unable to check for device trust without device info");
        }

        if (!clipboardManager.hasPrimaryClip()) {
            Log.i(TAG, "Nothing detected in clipboard");
            return;
        }

        ClipData clipData = clipboardManager.getPrimaryClip();
        if (clipData.getItemCount() <= 0) {
            Log.w(TAG, "clip data has no items");
            return;
        }

        ClipDescription desc = clipData.getDescription();
        ClipData.Item clip = clipData.getItemAt(0);
        if (desc.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
            if (clip != null && clip.getText() != null && !TextUtils.isEmpty(clip.getText().toString())) {
                String clipString = clip.getText().toString();
                Log.d(TAG, "Found text in clipboard");

                // Check if we have already seen this clip data
                if (lastHashCodeOfClip != clipString.hashCode()) {
                    lastHashCodeOfClip = clipString.hashCode();

                    checkClipForOktaData(clipString, clipboardManager);
                }
            }
        }
    }

    // Parses the legacy semicolon-separated "key=value" clipboard format
    private void parseOldClipboardFormat(String clip) throws ClipboardFormattingException {
        if (!clip.contains("userCode=") || !clip.contains("externalKey=")) {
            Log.d(TAG, "Ignoring clip. It didn't match our formatting");
            throw new ClipboardFormattingException("Ignoring clip. It didn't match our formatting");
        }

        String userCode = null;
        String externalKey = null;
        String vendor = null;
        // "userCode=U1;externalKey=K9;vendor=V" splits into three segments giving U1, K9 and V. An
        // unknown segment such as "x=1" is only logged, and a repeated key keeps its last value.
        String[] clipSplit = clip.split(";");
        for (String clipSegment : clipSplit) {
            if (clipSegment.startsWith("userCode=")) {
                userCode = clipSegment.replace("userCode=", "");
                Log.d(TAG, "Got user code from clipboard");
            } else if (clipSegment.startsWith("externalKey=")) {
                externalKey = clipSegment.replace("externalKey=", "");
                Log.d(TAG, "Got external key from clipboard");
            } else if (clipSegment.startsWith("vendor=")) {
                vendor = clipSegment.replace("vendor=", "");
                Log.d(TAG, "Got vendor from clipboard");
            } else {
                Log.d(TAG, "unrecognized clip data segment");
            }
        }

        if (TextUtils.isEmpty(userCode) || TextUtils.isEmpty(externalKey)) {
            Log.d(TAG, "Failed to find necessary data in clipboard");
            throw new ClipboardFormattingException("Failed to find all necessary data in clipboard");
        }

        // The values are written into the registered object, and vendor is passed as null when no
        // vendor segment was found.
        deviceTrustData.setUserCode(userCode);
        deviceTrustData.setExternalKey(externalKey);
        deviceTrustData.setVendor(vendor);
    }

    // public getters
    public DeviceTrustData getDeviceTrustData() {
        return deviceTrustData;
    }

    // public setters
    public void registerDeviceTrustClipboardListener(DeviceTrustData deviceTrustData)
            throws ValidationException, DeviceTrustException {
        // The data is stored before the clipboard check, so it stays set even when this method
        // then throws DeviceTrustException.
        setDeviceTrustData(deviceTrustData);

        if (clipboardManager == null) {
            throw new DeviceTrustException("Unable to find clipboard manager");
        }
        Log.i(TAG, "Registering clipboard listener");
        clipboardManager.addPrimaryClipChangedListener(listener);
    }

    /**
     * Use setter to pass in data required for device trust. Will be used when clipboard check happens.
     * @param deviceTrustData
     * @throws ValidationException
     */
    public void setDeviceTrustData(DeviceTrustData deviceTrustData) throws ValidationException {
        // Validation runs before the assignment, so invalid data leaves the previous data in
        // place. A null argument throws NullPointerException.
        deviceTrustData.validate();
        this.deviceTrustData = deviceTrustData;
    }

    public void setPreconditionFuture(Future preconditionFuture) {
        this.preconditionFuture = preconditionFuture;
    }

    public void setUserConsentListener(UserConsentListener userConsentListener) {
        this.userConsentListener = userConsentListener;
    }

    public void syncSession(DeviceTrustData deviceTrustData, SessionSyncListener listener) {
        // Uses the caller's data rather than the registered data, and does not validate it before
        // submitting.
        SessionSyncTask sessionSyncTask = sessionSyncTaskProvider.get();
        sessionSyncTask.setListener(listener);
        sessionSyncTask.setDeviceTrustData(deviceTrustData);

        Log.i(TAG, "Adding device trust session sync job to queue");
        lastFuture = threadPool.submit(sessionSyncTask);
    }

    public void unregisterDeviceTrustClipboardListener() throws DeviceTrustException {
        if (clipboardManager == null) {
            throw new DeviceTrustException("Unable to find clipboard manager");
        }

        Log.i(TAG, "Removing clipboard listener");
        clipboardManager.removePrimaryClipChangedListener(listener);
    }
}
