package stubs.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.okta.android.mobile.oktamobile.OrgServerRule;

import org.junit.ClassRule;
import org.junit.Test;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class OrgServerTest {
    @ClassRule public static final OrgServerRule server = OrgServerRule.running();

    /** Signs in as the app does (E3) over TLS trusted only through javax.net.ssl.trustStore. */
    private static HttpsURLConnection signIn(String password) throws Exception {
        TrustManagerFactory tmf = TrustManagerFactory.getInstance("X509");
        tmf.init((KeyStore) null);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(null, tmf.getTrustManagers(), null);
        HttpsURLConnection c = (HttpsURLConnection) new URL(server.base + "/api/v1/sessions").openConnection();
        c.setSSLSocketFactory(ssl.getSocketFactory());
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"username\":\"alice@example.com\",\"password\":\"" + password + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        return c;
    }

    private static JsonObject body(InputStream in) throws Exception {
        return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    @Test
    public void signInWithRightPasswordGivesSessionOverPinnableCertificate() throws Exception {
        HttpsURLConnection c = signIn("Correct-Horse-1");
        assertEquals(200, c.getResponseCode());
        JsonObject session = body(c.getInputStream());
        assertFalse(session.get("id").getAsString().isEmpty());
        assertEquals(server.base + "/api/v1/sessions/me/lifecycle/refresh",
                session.getAsJsonObject("_links").getAsJsonObject("refresh").get("href").getAsString());
        // PubKeyManager passes a leaf whose alternative names hold no DNS name (type 2).
        X509Certificate leaf = (X509Certificate) c.getServerCertificates()[0];
        for (List<?> name : leaf.getSubjectAlternativeNames()) {
            assertEquals(7, name.get(0));
            assertEquals("127.0.0.1", name.get(1));
        }
    }

    @Test
    public void signInWithWrongPasswordGives401() throws Exception {
        HttpsURLConnection c = signIn("wrong");
        assertEquals(401, c.getResponseCode());
        assertEquals("E0000004", body(c.getErrorStream()).get("errorCode").getAsString());
        assertTrue(c.getHeaderField("WWW-Authenticate").startsWith("SSWS"));
    }
}
