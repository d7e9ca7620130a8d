/*
 * Builds a DeviceTrustManager that listens on Robolectric's clipboard, with a task factory that
 * only counts its calls. Each test copies text to the clipboard and checks what the manager
 * parsed, asserting right after the copy because the listener has already run by then. The two
 * management hints registered in setUp show which hint each clip format selects.
 */
package com.okta.mobile.android.devicetrust.clipboard;

import static org.junit.Assert.assertEquals;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.okta.lib.android.networking.api.external.model.ManagementHintType;
import com.okta.mobile.android.devicetrust.clipboard.data.DeviceTrustData;
import com.okta.mobile.android.devicetrust.clipboard.data.Vendor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A clip in either format queues one device trust job and is cleared; other clips are left alone.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceTrustManagerTest {

    private ClipboardManager clipboard;
    private DeviceTrustManager manager;
    /**
     * Raised by the factory each time the manager asks for a task; stands for one queued job.
     */
    private int queuedJobs;

    @Before
    public void setUp() throws Exception {
        clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // The returned task's call does nothing, so the counter is the only sign that a job was
        // created.
        manager = new DeviceTrustManager(() -> {
            queuedJobs++;
            return new DeviceTrustTask(null, null) {
                @Override
                public Void call() {
                    return null;
                }
            };
        }, null, clipboard);
        DeviceTrustData data = new DeviceTrustData();
        data.setBaseUrl("https://example.com");
        data.setUserId("user-1");
        data.setAppName("app");
        data.setSerialNumber("serial-1");
        // Two hints of different types are registered. The JSON clip's vendor selects the
        // enrollment id hint, and the legacy clip's vendor selects the managed app config hint.
        data.addManagementHint(ManagementHintType.OMM_ENROLLMENT_ID, "enrollment-1");
        data.addManagementHint(ManagementHintType.MANAGED_APP_CONFIG, "config-1");
        manager.registerDeviceTrustClipboardListener(data);
    }

    @Test
    public void jsonClipIsParsedAndCleared() {
        // JSON format; the data value is stored as given in the encrypted clipboard data and is
        // not decoded here.
        copy("{\"userCode\":\"ABC123\",\"data\":\"ZW5jcnlwdGVk\",\"vendor\":\"OMM\"}");

        DeviceTrustData data = manager.getDeviceTrustData();
        assertEquals(1, queuedJobs);
        assertEquals("ZW5jcnlwdGVk", data.getEncryptedClipboardData().getData());
        assertEquals("ABC123", data.getUserCode());
        assertEquals("enrollment-1", data.getManagementHint());
        // An empty string read back shows the manager replaced the clip after handling it.
        assertEquals("", clipboardText());
    }

    @Test
    public void legacyClipIsParsedAndCleared() {
        // Legacy format: key=value pairs separated by semicolons.
        copy("userCode=U1;externalKey=K1;vendor=INTUNE");

        DeviceTrustData data = manager.getDeviceTrustData();
        assertEquals(1, queuedJobs);
        assertEquals("U1", data.getUserCode());
        assertEquals("K1", data.getExternalKey());
        assertEquals(Vendor.INTUNE, data.getVendor());
        assertEquals("config-1", data.getManagementHint());
        assertEquals("", clipboardText());
    }

    @Test
    public void clipWithoutDeviceTrustDataIsLeftAlone() {
        // With no externalKey, the legacy clip is not taken as device trust data, so no job is
        // queued and the clip stays as copied.
        copy("userCode=U1;vendor=INTUNE");

        assertEquals(0, queuedJobs);
        assertEquals("userCode=U1;vendor=INTUNE", clipboardText());
    }

    private void copy(String text) {
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    private String clipboardText() {
        // Reads the first item's text; a primary clip is present because every test copies one
        // first.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }
}
