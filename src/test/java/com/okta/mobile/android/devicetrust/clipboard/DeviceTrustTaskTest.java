/*
 * Runs DeviceTrustTask.call with the OAuth client and the JWT helper replaced by anonymous
 * subclasses. fetchUserConsent returns whatever JSON the test placed in consentResponse, and
 * authorizeOAuthTransaction records the allow flag it is given. The tests change only the consent
 * response and the consent listener, then read authorizedWith to see what the task decided. The
 * task data includes an encrypted clip and an enrollment id hint, so call goes on to both client
 * methods.
 */
package com.okta.mobile.android.devicetrust.clipboard;

import static org.junit.Assert.assertEquals;

import com.okta.lib.android.networking.api.external.client.DeviceTrustOAuthClient;
import com.okta.lib.android.networking.api.external.model.ManagementHintType;
import com.okta.lib.android.networking.framework.token.JWTToken;
import com.okta.mobile.android.devicetrust.clipboard.data.AppConsentData;
import com.okta.mobile.android.devicetrust.clipboard.data.DeviceTrustData;
import com.okta.mobile.android.devicetrust.clipboard.data.EncryptedClipboardData;
import com.okta.mobile.android.devicetrust.helper.JwtHelper;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The consent request in the server's decrypted clipboard data reaches the user, and the answer
 * goes into the authorization.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceTrustTaskTest {

    /**
     * JSON the task receives as its consent answer; each test sets it before calling call.
     */
    private String consentResponse;
    /**
     * Boolean rather than boolean, so it stays null unless authorizeOAuthTransaction was called.
     */
    private Boolean authorizedWith;

    /**
     * Only the allow flag is recorded; URL, scope, JWT and state are ignored, so the tests do not
     * check them.
     */
    private final DeviceTrustOAuthClient client = new DeviceTrustOAuthClient(null, null) {
        @Override
        public String fetchUserConsent(String baseUrl, String clientId, String scope, JWTToken jwt,
                                       String appName, String state) {
            return consentResponse;
        }

        @Override
        public void authorizeOAuthTransaction(String baseUrl, String id, String scope,
                                              ManagementHintType managementHintType,
                                              String redirectUri, JWTToken jwt, String appName,
                                              String state, Boolean allow) {
            authorizedWith = allow;
        }
    };

    private final JwtHelper jwtHelper = new JwtHelper(null, null) {
        @Override
        public String getJwtWithClaim(String subject, String deviceId, String issuer,
                                      String audience, Map extraClaims) {
            // A fixed string in the three-part JWT shape; the client double never reads it.
            return "header.payload.signature";
        }
    };

    @Test
    public void userAnswersServersConsentRequest() throws Exception {
        // An appConsent object, even an empty one, is what makes the task ask the listener.
        consentResponse = "{\"userCode\":\"ABC123\",\"appConsent\":{}}";
        List<AppConsentData> asked = new ArrayList<>();

        DeviceTrustTask task = task();
        task.setUserConsentListener(consent -> {
            asked.add(consent);
            // The future is already complete with false, so call does not wait and the refusal
            // reaches the authorization as allow=false.
            return CompletableFuture.completedFuture(false);
        });
        task.call();

        // One prompt for the one consent request.
        assertEquals(1, asked.size());
        assertEquals(Boolean.FALSE, authorizedWith);
    }

    @Test
    public void noConsentRequestMeansGranted() throws Exception {
        // No appConsent field and no listener set: the task must grant without asking.
        consentResponse = "{\"userCode\":\"ABC123\"}";

        task().call();

        assertEquals(Boolean.TRUE, authorizedWith);
    }

    /**
     * Fresh task data holding an enrollment id hint and an encrypted clip read from the same JSON
     * shape the clipboard test copies.
     */
    private DeviceTrustTask task() {
        DeviceTrustData data = new DeviceTrustData();
        data.setBaseUrl("https://example.com");
        data.setUserId("user-1");
        data.setAppName("app");
        data.setSerialNumber("serial-1");
        data.addManagementHint(ManagementHintType.OMM_ENROLLMENT_ID, "enrollment-1");
        data.setEncryptedClipboardData(new Gson().fromJson(
                "{\"userCode\":\"ABC123\",\"data\":\"ZW5jcnlwdGVk\",\"vendor\":\"OMM\"}",
                EncryptedClipboardData.class));
        DeviceTrustTask task = new DeviceTrustTask(client, jwtHelper);
        task.setDeviceTrustData(data);
        return task;
    }
}
