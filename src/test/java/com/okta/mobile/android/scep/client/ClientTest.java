/*
 * Enrols a device through the SCEP Client against ScepCa, served over a local HttpServer on a free
 * port. setUp builds a fresh RSA key pair, a self-signed device certificate and the server for
 * each test, and tearDown stops the server. Before enrolling, a test changes the CA's reply status
 * or nonce, or has the callback reject the CA certificate. The request is a PKCS#10 request signed
 * with the device key.
 */
package com.okta.mobile.android.scep.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.common.io.ByteStreams;
import com.okta.mobile.android.scep.transaction.TransactionException;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URL;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.cert.X509CertSelector;
import java.security.cert.X509Certificate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.spongycastle.asn1.x500.X500Name;
import org.spongycastle.operator.jcajce.JcaContentSignerBuilder;
import org.spongycastle.pkcs.PKCS10CertificationRequest;
import org.spongycastle.pkcs.jcajce.JcaPKCS10CertificationRequestBuilder;

import stubs.server.ScepCa;

/**
 * Enrolment against the SCEP CA stand-in (stubs.server.ScepCa), served in-process.
 */
@RunWith(RobolectricTestRunner.class)
public class ClientTest {
  private ScepCa ca;
  private KeyPair clientKeys;
  private X509Certificate identity;
  private HttpServer server;
  private URL url;

  @Before
  public void setUp() throws Exception {
    KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
    generator.initialize(2048);
    ca = new ScepCa();
    clientKeys = generator.generateKeyPair();
    // CN=device is both subject and issuer name, and the device's own private key signs, giving a
    // self-signed identity for the enrolment.
    identity = ScepCa.certificate(new X500Name("CN=device"), clientKeys.getPublic(), new X500Name("CN=device"), clientKeys.getPrivate());

    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/scep", exchange -> {
      String query = exchange.getRequestURI().getQuery();
      byte[] body;
      try {
        // The regex keeps only the value of the operation parameter: for
        // operation=PKIOperation&message=x it gives PKIOperation. The raw request body goes along
        // with it.
        body = ca.answer(query.replaceAll(".*operation=([^&]*).*", "$1"), ByteStreams.toByteArray(exchange.getRequestBody()));
      } catch (Exception e) {
        // The handler may not throw the checked exceptions that answer declares, so they are
        // wrapped in an unchecked one.
        throw new RuntimeException(e);
      }
      // Every answer goes out with status 200 and its exact length; an enrolment failure is
      // carried in the body, as the failure test shows.
      exchange.sendResponseHeaders(200, body.length);
      exchange.getResponseBody().write(body);
      exchange.close();
    });
    server.start();
    url = new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/scep");
  }

  @After
  public void tearDown() {
    server.stop(0);
  }

  @Test
  public void enrolmentReturnsTheCertificateTheCaIssued() throws Exception {
    EnrollmentResponse response = client(true).enrol(identity, clientKeys.getPrivate(), csr());

    assertTrue(response.isSuccess());
    X509CertSelector selector = new X509CertSelector();
    selector.setSubjectPublicKey(clientKeys.getPublic());
    // The issued certificate is picked from the returned store by the client's public key.
    X509Certificate issued = (X509Certificate) response.getCertStore().getCertificates(selector).iterator().next();
    // verify throws unless the certificate was signed with the CA's private key.
    issued.verify(ca.keys.getPublic());
    assertEquals(ca.cert.getSubjectX500Principal(), issued.getIssuerX500Principal());
  }

  @Test
  public void failureStatusIsReportedAsFailure() throws Exception {
    // The CA replies with status 2, which the client is expected to report as a failure.
    ca.replyStatus = "2";

    EnrollmentResponse response = client(true).enrol(identity, clientKeys.getPrivate(), csr());

    assertTrue(response.isFailure());
  }

  @Test(expected = TransactionException.class)
  public void replyToAnotherRequestIsRejected() throws Exception {
    // The CA answers with a nonce other than the request's, and the client must reject the reply
    // with a TransactionException.
    ca.replyWithOtherNonce = true;

    client(true).enrol(identity, clientKeys.getPrivate(), csr());
  }

  @Test
  public void untrustedCaStopsTheEnrolment() throws Exception {
    try {
      client(false).enrol(identity, clientKeys.getPrivate(), csr());
      fail();
    } catch (ClientException expected) {
      // No PKI operation reached the CA: once the CA certificate is refused, the client stops
      // before sending its request.
      assertEquals(0, ca.pkiOperations);
    }
  }

  private Client client(boolean trustCa) {
    // The callback receives the CA certificate the client fetched. Matching signatures shows it is
    // the CA's own, and the returned flag decides whether the client goes on.
    return new Client(url, new DefaultCallbackHandler(certificate -> {
      assertArrayEquals(ca.cert.getSignature(), certificate.getSignature());
      return trustCa;
    }));
  }

  /**
   * A PKCS#10 request for the device's name and public key, signed with SHA256withRSA by its
   * private key.
   */
  private PKCS10CertificationRequest csr() throws Exception {
    return new JcaPKCS10CertificationRequestBuilder(identity.getSubjectX500Principal(), clientKeys.getPublic())
        .build(new JcaContentSignerBuilder("SHA256withRSA").build(clientKeys.getPrivate()));
  }

}
