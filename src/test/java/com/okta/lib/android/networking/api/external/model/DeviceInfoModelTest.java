/*
 * Checks the JSON that the device and upgrade models write and read. A built DeviceInfoModel is
 * turned into text with toString and parsed back. A builder with no push token must fail
 * validation. Two server answers are read into their models with plain Gson. Each test makes its
 * own builder or parser, so the tests share no state.
 */
package com.okta.lib.android.networking.api.external.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.okta.lib.android.networking.api.internal.model.AppUpgradeSettingsModel;
import com.okta.lib.android.networking.framework.exception.ValidationException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoModelTest {

    /**
     * Returns a builder with every value the tests rely on already set, so a test can change one
     * value and check one validation rule.
     */
    private static DeviceInfoModel.Builder complete() {
        return DeviceInfoModel.Builder.getBuilder().setBaseUrl("https://acme.example.com").setPushToken("push1")
                .setClientId("client1").setUserId("user1").setAppName("OktaMobile").setOsVersion("14")
                .setSerialNumber("guid1").setDeviceName("Pixel");
    }

    /** The registration body as the server reads it: "name", enum names, no local-only fields. */
    @Test
    public void registrationBodyHasTheServersFieldNames() {
        // toString serves as the request body; parsing it back lets each field be checked by name
        // rather than by its place in the text.
        JsonObject json = JsonParser.parseString(complete().build().toString()).getAsJsonObject();

        assertEquals("Pixel", json.get("name").getAsString());
        // The builder never sets platform or deviceType, so these values come from the model
        // itself and are written as enum constant names.
        assertEquals("ANDROID", json.get("platform").getAsString());
        assertEquals("SMARTPHONE", json.get("deviceType").getAsString());
        // baseUrl and userId are set on the builder but must stay out of the body.
        assertFalse(json.has("baseUrl"));
        assertFalse(json.has("userId"));
    }

    @Test
    public void missingPushTokenStopsTheBuild() {
        try {
            // Only the push token is cleared on an otherwise complete builder, so the failure can
            // come from that check alone.
            complete().setPushToken(null).build();
            // Reached only if build accepted the null push token.
            fail();
        } catch (ValidationException e) {
            assertEquals("Push token was empty", e.getMessage());
        }
    }

    @Test
    public void sessionSyncAnswerIsMapped() {
        // The enum constant in result and the nested objects under configuration both map through
        // plain Gson, with no custom type adapter registered.
        DeviceTrustSessionSyncResponseModel model = new Gson().fromJson("{\"result\":\"INVALID_MANAGEMENT_HINT\","
                + "\"configuration\":{\"enrollmentUrl\":\"https://mdm.example\",\"vendorConfiguration\":{\"name\":\"Vendor\"}}}",
                DeviceTrustSessionSyncResponseModel.class);

        assertEquals(DeviceTrustVerificationResult.INVALID_MANAGEMENT_HINT, model.getResult());
        assertEquals("https://mdm.example", model.getConfiguration().getEnrollmentUrl());
        assertEquals("Vendor", model.getConfiguration().getVendorConfiguration().getName());
    }

    @Test
    public void upgradeAnswerIsMapped() {
        AppUpgradeSettingsModel model = new Gson().fromJson("{\"status\":\"FORCE_UPGRADE\",\"message\":\"Update\"}",
                AppUpgradeSettingsModel.class);

        assertEquals(AppUpgradeSettingsModel.UpgradeType.FORCE_UPGRADE, model.getStatus());
        assertEquals("Update", model.getMessage());
    }
}
